package org.globus.wsrf.impl.security.authentication.wssec;

/**
 * Stand-in for the Globus WSRF container's WS-Security constants (not served): the namespaces of
 * the WS-Security headers.
 */
public interface WSConstants {

	public static final String WSSE_NS = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd";

	public static final String WSU_NS = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd";
}

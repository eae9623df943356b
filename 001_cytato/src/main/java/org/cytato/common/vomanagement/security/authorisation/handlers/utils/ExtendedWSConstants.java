/*
 * Adds the SAML 1.0 assertion namespace and element name to the inherited WS-Security constants,
 * so the request engine can recognise assertion elements in a header.
 */
package org.cytato.common.vomanagement.security.authorisation.handlers.utils;

import org.globus.wsrf.impl.security.authentication.wssec.WSConstants;

public interface ExtendedWSConstants extends WSConstants {

	/**
	 * SAML namespace
	 */
	public static final String SAML_ASSERTION_NS = 
			"urn:oasis:names:tc:SAML:1.0:assertion";

	/**
	 * Assertion element local name
	 */
	public static final String SAML_ASSERTION_LN = "Assertion";


}

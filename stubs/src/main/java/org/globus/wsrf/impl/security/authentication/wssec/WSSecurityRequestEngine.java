package org.globus.wsrf.impl.security.authentication.wssec;

import javax.xml.rpc.handler.MessageContext;
import javax.xml.soap.SOAPHeaderElement;

import org.w3c.dom.Element;

/**
 * Stand-in for the Globus WSRF container's WS-Security request engine (not served). A subclass
 * processes each wsse:Security header of an incoming message. The container's own signature,
 * encryption, user name token and timestamp processing is not rebuilt: those steps refuse the
 * message.
 */
public abstract class WSSecurityRequestEngine {

	public abstract void processSecurityHeader(Element securityNode, MessageContext msgCtx, String actor, SOAPHeaderElement msgId, boolean doTimestamp) throws Exception;

	protected boolean handleSignatureElement(Element signature, MessageContext msgCtx, boolean doTimestamp) throws Exception {
		throw new UnsupportedOperationException("signature processing is not rebuilt in this stand-in");
	}

	protected void handleEncryptionElement(Element encrypted, MessageContext msgCtx) throws Exception {
		throw new UnsupportedOperationException("encryption processing is not rebuilt in this stand-in");
	}

	protected void handleUsernameElement(Element token, MessageContext msgCtx) throws Exception {
		throw new UnsupportedOperationException("user name token processing is not rebuilt in this stand-in");
	}

	protected void processTimestampHeader(Element timestamp, MessageContext msgCtx, SOAPHeaderElement msgId) throws Exception {
		throw new UnsupportedOperationException("timestamp processing is not rebuilt in this stand-in");
	}

	protected void normalize(Element element) {
		element.normalize();
	}
}

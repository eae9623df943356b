package org.cytato.common.vomanagement.security.authorisation.handlers;

import javax.xml.rpc.handler.MessageContext;
import javax.xml.rpc.handler.soap.SOAPMessageContext;

import org.cytato.common.vomanagement.security.authorisation.handlers.utils.SAMLAssertionWSSecurityRequestEngine;
import org.globus.wsrf.impl.security.authentication.wssec.WSSecurityBasicHandler;

/**
 * Incoming requests go through the shared SAML-aware engine. Responses always pass through
 * untouched.
 */
public class SAMLAssertionWSSecurityHandler extends WSSecurityBasicHandler {
	
	/**
	 * @param ctx the message context
	 * @return the result of the security processing
	 */
	public boolean handleRequest(MessageContext ctx) {
		return handleMessage((SOAPMessageContext)ctx, SAMLAssertionWSSecurityRequestEngine.getEngine());
	}
	
	/**
	 * @param ctx the message context
	 * @return always true
	 */
	public boolean handleResponse(MessageContext ctx) {
		return true;
	}
}

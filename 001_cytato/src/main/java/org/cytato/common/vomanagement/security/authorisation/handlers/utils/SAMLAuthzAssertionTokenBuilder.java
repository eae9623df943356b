/*
 * Adds a given SAML assertion to a SOAP envelope as a WS-Security token, together with a security
 * token reference that points to it by assertion ID. buildMessage converts the envelope to a DOM
 * document, inserts the assertion and the reference into the security header, and converts the
 * result back to a SOAP message; build returns only the envelope of that message.
 */
package org.cytato.common.vomanagement.security.authorisation.handlers.utils;

import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPMessage;

import org.apache.ws.security.WSSConfig;
import org.apache.ws.security.message.WSBaseMessage;
import org.apache.ws.security.message.WSSAddSAMLToken;
import org.apache.ws.security.message.token.SecurityTokenReference;
import org.apache.ws.security.util.WSSecurityUtil;
import org.globus.wsrf.impl.security.util.EnvelopeConverter;
import org.opensaml.SAMLAssertion;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SAMLAuthzAssertionTokenBuilder extends WSBaseMessage {
		
	SAMLAssertion assertion;
	
	public SAMLAuthzAssertionTokenBuilder(SAMLAssertion assertion) {
		this.assertion = assertion;
	}
	
	public SOAPEnvelope build(SOAPEnvelope env) 
			throws Exception {
		return buildMessage(env).getSOAPPart().getEnvelope();
	}
	
    public SOAPMessage buildMessage(SOAPEnvelope env) 
    		throws Exception {
    	
    	Document doc = 
    		EnvelopeConverter.getInstance().toDocument(env);
    	
    	WSSAddSAMLToken samlToken = new WSSAddSAMLToken();
		doc = samlToken.build(doc, this.assertion);
		
    	// The reference is created against the document returned by the token step, so its element
    	// belongs to the same DOM it is appended into.
    	SecurityTokenReference secRef = 
    		new SecurityTokenReference(doc);
    	secRef.setSAMLKeyIdentifier(this.assertion.getId());
    	
    	Element ste = secRef.getElement();    
    	Element secElement = insertSecurityHeader(doc);
    	WSSecurityUtil.appendChildElement(doc, secElement, ste);
    	
    	return EnvelopeConverter.getInstance().toSOAPMessage(doc);
    }
}

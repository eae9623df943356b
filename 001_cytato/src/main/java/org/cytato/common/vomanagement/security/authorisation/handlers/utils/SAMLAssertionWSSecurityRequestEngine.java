/*
 * Processes the WS-Security header of incoming requests, extending the inherited engine so that a
 * SAML 1.0 assertion found in the header is parsed and stored in the message context. One shared
 * instance is handed out by getEngine. processSecurityHeader walks the header's children and
 * dispatches each recognised element to its handler. It then checks the timestamp when the message
 * type calls for it, and finally removes the header unless the message is being routed.
 */
package org.cytato.common.vomanagement.security.authorisation.handlers.utils;

import javax.xml.rpc.handler.MessageContext;
import javax.xml.soap.SOAPHeaderElement;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ws.security.WSSecurityException;
import org.globus.wsrf.impl.security.authentication.Constants;
import org.globus.wsrf.impl.security.authentication.wssec.WSSecurityRequestEngine;
import org.opensaml.SAMLAssertion;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SAMLAssertionWSSecurityRequestEngine extends WSSecurityRequestEngine {
	private static Log log =  
        LogFactory.getLog(SAMLAssertionWSSecurityRequestEngine.class.getName());

	/**
	 * Created lazily by the synchronized getEngine; the private constructor keeps other code from
	 * creating more instances.
	 */
	private static SAMLAssertionWSSecurityRequestEngine engine;

	public static synchronized SAMLAssertionWSSecurityRequestEngine 
			getEngine() {
		if (engine == null) {
    		engine = new SAMLAssertionWSSecurityRequestEngine();
		}
		return engine;
	}

	private SAMLAssertionWSSecurityRequestEngine() { }
	
	public void processSecurityHeader(Element securityNode,
										MessageContext msgCtx, 
										String actor, 
										SOAPHeaderElement msgId, 
										boolean doTimestamp
										) throws Exception {
		
        if (log.isDebugEnabled()) {
            log.debug("Processing WS-Security header for '" + actor + "' actor."
                      + " request (so process timestamp) " + doTimestamp);
        }
    
        Element timestamp = null;
        
        // go through securityNode children  
        NodeList children = securityNode.getChildNodes();
        
        int len = children.getLength();
		String ns = null;
		String ln = null;
        // Children are checked in document order, and namespace and name comparisons ignore case;
        // a Signature that fails verification stops processing with FAILED_CHECK before any later
        // child is seen.
        for (int i=0; i < len; i++) {
			Node child = children.item(i);
			ns = child.getNamespaceURI();
			ln = child.getLocalName();
			if ("http://www.w3.org/2000/09/xmldsig#".equalsIgnoreCase(ns) &&
					"Signature".equalsIgnoreCase(ln)) {
				log.debug("Found signature element");
				if (!handleSignatureElement((Element)child, msgCtx, doTimestamp)) {
					throw new WSSecurityException(WSSecurityException.FAILED_CHECK);
				}
			} else if ("http://www.w3.org/2001/04/xmlenc#".equalsIgnoreCase(ns)) {
				log.debug("Found encryption element");
				handleEncryptionElement((Element)child, msgCtx);
			} else if ("UsernameToken".equalsIgnoreCase(ln)) {
				log.debug("Found user name token");
				handleUsernameElement((Element)child, msgCtx);
			} else if (ExtendedWSConstants.SAML_ASSERTION_LN.equalsIgnoreCase(
					ln) && ExtendedWSConstants.SAML_ASSERTION_NS.equalsIgnoreCase(ns)) {
				log.debug("Found SAML Assertion");
				handleSAMLAssertionElement((Element)child, msgCtx);
			} else if (ExtendedWSConstants.WSU_NS.equalsIgnoreCase(ns) &&
					"Timestamp".equalsIgnoreCase(ln)) {
				log.debug("Found timestamp element");
				// Each Timestamp found overwrites the previous one, so only the last is checked
				// below; the variable stays null if the header has none.
				timestamp = (Element)child;
				normalize(timestamp);
			} else {
				// Unrecognised elements are only logged; text and other non-element nodes are
				// skipped without a message.
				if (child.getNodeType() == Node.ELEMENT_NODE) {
					log.debug(child.getLocalName() + " " 
							+ child.getNamespaceURI());
				}
			}
        }
            
			// The timestamp handed to processTimestampHeader may still be null here if the header
			// carried none.
			if (doTimestamp) { 
				log.debug("Secure message, timestamp might be required");
				// the timestamp is processed only if signature or encryption
				// is required for the message
				if (constantSet(msgCtx.getProperty("org.globus.security.secMsg.msg.type"), 
						Constants.SIGNATURE) ||
						constantSet(msgCtx.getProperty("org.globus.security.secMsg.msg.type"), 
								Constants.ENCRYPTION)) {
					processTimestampHeader(timestamp, 
						msgCtx, msgId);
				}
			}

            // remove the processed security header, unless the actor is ""
            // and the message is being routed
            boolean removeElement = !("".equals(actor) && 
            		Boolean.TRUE.equals(msgCtx.getProperty(
            				"org.globus.ogsa.router")));
            
            // For example, actor "" with the router property set to Boolean.TRUE keeps the header,
            // while any non-empty actor, or a missing or false router property, removes it.
            if (removeElement) {
            	securityNode.getParentNode().removeChild(securityNode);
            	log.debug("Security Header removed");
            } else {
            	log.debug("Header not removed");
            }
            
	}

    /**
     * Returns true only when the property is present and equal to the constant, so a missing
     * property counts as unset.
     */
    private boolean constantSet(Object msgVal, Object propValue) {
    	if (msgVal != null && msgVal.equals(propValue)) {
    		return true;
    	}
    	return false;
    }

	private void handleSAMLAssertionElement(Element assertionElement, 
			MessageContext context) throws Exception {
		if (assertionElement != null) {
			log.debug("Generating assertion object...");
			// Parsing the element can throw, and the exception propagates out of
			// processSecurityHeader; a second assertion in the same header overwrites the first
			// under this context key.
			SAMLAssertion assertion = new SAMLAssertion(assertionElement);
			context.setProperty(
					"org.globus.security.authorization.samlAssertion", 
					assertion);
			log.debug("Assertion object inserted in the context");
		} else {
			log.error("Assertion element null");
		}
	}
}

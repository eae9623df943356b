/*
 * Builds SOAP messages with and without a SAML assertion in a WS-Security header and runs
 * SAMLAssertionWSSecurityHandler on them. The handler must return true, store any assertion it
 * finds under the context property, and remove the Security header in both cases.
 */
package org.cytato.common.vomanagement.security.authorisation.handlers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.xml.soap.SOAPMessage;

import org.apache.axis.Message;
import org.apache.axis.MessageContext;
import org.apache.axis.message.SOAPEnvelope;
import org.apache.axis.server.AxisServer;
import org.cytato.common.vomanagement.security.authorisation.handlers.utils.SAMLAuthzAssertionTokenBuilder;
import org.cytato.common.vomanagement.security.authorisation.utils.AssertionGenerator;
import org.junit.Test;
import org.opensaml.SAMLAssertion;

public class SAMLAssertionWSSecurityHandlerTest {

	/**
	 * The context property key under which the handler leaves the extracted assertion.
	 */
	static final String ASSERTION = "org.globus.security.authorization.samlAssertion";

	static SOAPMessage messageWithAssertion(String user) throws Exception {
		AssertionGenerator generator = new AssertionGenerator();
		generator.setUserId(user);
		generator.addRole("admin");
		// The assertion is generated unsigned and placed by the token builder into a fresh
		// envelope.
		return new SAMLAuthzAssertionTokenBuilder(generator.generate()).buildMessage(new SOAPEnvelope());
	}

	private static MessageContext handled(SOAPMessage message) {
		MessageContext context = new MessageContext(new AxisServer());
		context.setMessage(message);
		// Every test goes through here, so a handler returning false fails all of them.
		assertTrue(new SAMLAssertionWSSecurityHandler().handleRequest(context));
		return context;
	}

	@Test
	public void takesTheAssertionOutOfTheHeader() throws Exception {
		SOAPMessage message = messageWithAssertion("testuser");
		// Confirms the message holds the assertion before handling, so a later pass cannot come
		// from an empty header.
		assertTrue(((Message) message).getSOAPPartAsString().contains("<Assertion AssertionID="));
		MessageContext context = handled(message);
		SAMLAssertion assertion = (SAMLAssertion) context.getProperty(ASSERTION);
		assertTrue(assertion.toString(), assertion.toString().contains("testuser"));
		assertFalse(context.getCurrentMessage().getSOAPPartAsString().contains("Security"));
	}

	@Test
	public void aHeaderWithoutAssertionLeavesTheContextEmpty() throws Exception {
		String envelope = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Header>"
				+ "<wsse:Security xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\"/>"
				+ "</soapenv:Header><soapenv:Body/></soapenv:Envelope>";
		MessageContext context = handled(new Message(envelope));
		assertNull(context.getProperty(ASSERTION));
		// An empty Security header is still removed, and no property is set since nothing was
		// found.
		assertFalse(context.getCurrentMessage().getSOAPPartAsString().contains("Security"));
	}
}

/*
 * Sends an XACML request over SOAP through the standard SAAJ API and turns the reply into a
 * ResponseCtx. Callers set the target URL and the body document, then call sendMessage.
 * sendMessage wraps the document via generateSoapMessage, posts it on a new connection and takes
 * the first XACML 2.0 Response element from the reply body.
 */
package org.cytato.common.vomanagement.security.authorisation.control.impl.xacml.utils.soap;

import com.sun.xacml.ParsingException;
import com.sun.xacml.ctx.ResponseCtx;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPConnection;
import javax.xml.soap.SOAPConnectionFactory;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPFactory;
import javax.xml.soap.SOAPMessage;

import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.common.vomanagement.security.authorisation.control.impl.xacml.utils.messages.ResponseContextFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SoapConnectionEngine implements LowLevelSoapConnectionEngine {

	private String targetUrl;

	private Document bodyDocument;

	private CYTATOLog logger = new CYTATOLog(this);

	/**
	 * The URL is kept as a plain string and is checked only when the connection sends to it.
	 */
	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}


	public void setBodyDocument(Document bodyDocument) {
		this.bodyDocument  = bodyDocument;
	}

	public ResponseCtx sendMessage() throws Exception {

		logger.debug("Sending authorization request to "+targetUrl);

		SOAPMessage soapMessage = generateSoapMessage(bodyDocument);

		logger.debug("soap message generated");

		SOAPConnection conn = SOAPConnectionFactory.newInstance().createConnection();

		logger.debug("soap connection created");

		// call blocks until the endpoint answers and returns the reply message.
		SOAPMessage response = conn.call(soapMessage,targetUrl );

		logger.debug("response received");

		SOAPBody resBody = response.getSOAPBody();

		logger.debug("body received");

		NodeList responseNodes = resBody.getElementsByTagNameNS("urn:oasis:names:tc:xacml:2.0:context:schema:os", "Response");


		logger.debug("Response object obtained");

		// The connection is closed before throwing so that the no-Response path does not leave it
		// open.
		if (responseNodes.getLength() == 0){
			conn.close();
			throw new ParsingException("No Response nodes");
		}

		ResponseCtx responseCtx=ResponseContextFactory.generateResponseCtx((Element) responseNodes.item(0));

		logger.debug("response context created");

		conn.close();

		return responseCtx;
	}

	private SOAPMessage generateSoapMessage(Document document) throws Exception {

		logger.debug("Generating soap message");

		Element xacmlQueryElement = document.getDocumentElement();


		SOAPMessage soapmsg = MessageFactory.newInstance().createMessage();
		SOAPFactory sf = SOAPFactory.newInstance();

		// createElement builds a SOAP element from the request's root element, and that element
		// becomes the single child of the body.
		SOAPElement bodyelement = sf.createElement(xacmlQueryElement);

		logger.debug("Query Element added");

		soapmsg.getSOAPBody().addChildElement(bodyelement);

		// saveChanges brings the message's headers in line with the body just added, before the
		// message is returned.
		soapmsg.saveChanges();

		logger.debug("Message completed");

		return soapmsg;

	}







}

package org.globus.wsrf.impl.security.util;

import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPMessage;

import org.apache.axis.Message;
import org.apache.axis.utils.XMLUtils;
import org.w3c.dom.Document;

/**
 * Stand-in for the Globus WSRF container's envelope converter (not served): turns an Axis SOAP
 * envelope into a DOM document and a DOM document back into an Axis message.
 */
public class EnvelopeConverter {

	private static final EnvelopeConverter instance = new EnvelopeConverter();

	public static EnvelopeConverter getInstance() {
		return instance;
	}

	public Document toDocument(SOAPEnvelope envelope) throws Exception {
		return ((org.apache.axis.message.SOAPEnvelope) envelope).getAsDocument();
	}

	public SOAPMessage toSOAPMessage(Document document) throws Exception {
		return new Message(XMLUtils.DocumentToString(document));
	}
}

package org.globus.wsrf.impl.security.authentication.wssec;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.rpc.JAXRPCException;
import javax.xml.rpc.handler.GenericHandler;
import javax.xml.rpc.handler.soap.SOAPMessageContext;

import org.globus.wsrf.impl.security.util.EnvelopeConverter;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the Globus WSRF container's basic WS-Security handler (not served): it hands each
 * wsse:Security header of the incoming message to the engine, on a DOM copy of the envelope that
 * then replaces the message, so that the headers the engine removes are gone from it. The
 * container's own signature, encryption and timestamp processing is not rebuilt.
 */
public abstract class WSSecurityBasicHandler extends GenericHandler {

	public QName[] getHeaders() {
		return new QName[0];
	}

	protected boolean handleMessage(SOAPMessageContext ctx, WSSecurityRequestEngine engine) {
		try {
			Document document = EnvelopeConverter.getInstance().toDocument(ctx.getMessage().getSOAPPart().getEnvelope());
			NodeList found = document.getElementsByTagNameNS(WSConstants.WSSE_NS, "Security");
			if (found.getLength() == 0) return true;
			List<Element> headers = new ArrayList<Element>();
			for (int i = 0; i < found.getLength(); i++) headers.add((Element) found.item(i));
			for (Element header : headers)
				engine.processSecurityHeader(header, ctx, header.getAttributeNS(document.getDocumentElement().getNamespaceURI(), "actor"), null, true);
			ctx.setMessage(EnvelopeConverter.getInstance().toSOAPMessage(document));
			return true;
		} catch (Exception e) {
			throw new JAXRPCException(e);
		}
	}
}

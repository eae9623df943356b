/*
 * Checks that AttachmentUtils.copyAttachments carries a text attachment from one Axis message into
 * another that has none, keeping its content.
 */
package org.cytato.common.vomanagement.security.authorisation.handlers.utils;

import static org.junit.Assert.assertEquals;

import javax.xml.soap.AttachmentPart;

import org.apache.axis.Message;
import org.junit.Test;

public class AttachmentUtilsTest {

	@Test
	public void copiesAttachmentsBetweenAxisMessages() throws Exception {
		String envelope = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body/></soapenv:Envelope>";
		Message source = new Message(envelope);
		AttachmentPart part = source.createAttachmentPart();
		part.setContent("attached", "text/plain");
		part.setContentId("a1");
		source.addAttachmentPart(part);
		Message destination = new Message(envelope);
		AttachmentUtils.copyAttachments(source, destination);
		// Exactly one attachment must arrive, so a copy that drops or duplicates parts fails here.
		assertEquals(1, destination.countAttachments());
		assertEquals("attached", ((AttachmentPart) destination.getAttachments().next()).getContent());
	}
}

/*
 * Copies SOAP attachments and their send type from one message to another when both are Axis
 * messages; the public method checks the types and hands the work to the private overload.
 */
package org.cytato.common.vomanagement.security.authorisation.handlers.utils;

import javax.xml.soap.SOAPMessage;

import org.apache.axis.AxisFault;

public class AttachmentUtils {
	public static void copyAttachments(SOAPMessage source, SOAPMessage destination) {
		// Any other SOAPMessage implementation makes this a no-op, and an AxisFault raised while
		// copying is not passed to the caller.
		if ((source instanceof org.apache.axis.Message) &&
			(destination instanceof org.apache.axis.Message)) {
			try {
				copyAttachments((org.apache.axis.Message) source, 
						(org.apache.axis.Message) destination);
			} catch (AxisFault ignore) {
			}
		}
	}
	 
 	private static void copyAttachments(org.apache.axis.Message source, 
				org.apache.axis.Message destination) throws AxisFault { 
		org.apache.axis.attachments.Attachments attach =
			source.getAttachmentsImpl();
		// If either message has no attachments implementation, the destination is left unchanged.
		if (attach != null) { 
			org.apache.axis.attachments.Attachments newAttach = 
			destination.getAttachmentsImpl(); 
			if (newAttach != null) { 
				newAttach.setSendType(
					attach.getSendType()); 
				newAttach.setAttachmentParts(
					attach.getAttachments()); 
			} 
		}
	}
}

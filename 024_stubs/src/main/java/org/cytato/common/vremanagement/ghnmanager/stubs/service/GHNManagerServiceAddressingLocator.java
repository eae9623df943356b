/*
 * Turns a WS-Addressing endpoint reference into a port proxy. The reference's address is turned
 * into a URL and passed to the inherited URL-based lookup. The address and the reference
 * properties are then set on the stub as shared addressing headers.
 */
package org.cytato.common.vremanagement.ghnmanager.stubs.service;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.rpc.Stub;

import org.apache.axis.message.addressing.AddressingHeaders;
import org.apache.axis.message.addressing.AttributedURI;
import org.apache.axis.message.addressing.EndpointReferenceType;
import org.cytato.common.vremanagement.ghnmanager.stubs.GHNManagerPortType;

public class GHNManagerServiceAddressingLocator extends GHNManagerServiceLocator implements GHNManagerServiceAddressing {
	@Override
	public GHNManagerPortType getGHNManagerPortTypePort(EndpointReferenceType eprType)
			throws javax.xml.rpc.ServiceException {
		AttributedURI address = eprType.getAddress();
		// A missing address is rejected here, and a malformed one is wrapped in a ServiceException
		// below, so callers only have to handle ServiceException.
		if (address == null)
			throw new javax.xml.rpc.ServiceException("No address in EndpointReference");
		URL portAddress;
		try {
			portAddress = new URL(address.toString());
		} catch (MalformedURLException e) {
			throw new javax.xml.rpc.ServiceException(e);
		}
		GHNManagerPortType port = getGHNManagerPortTypePort(portAddress);
		// If the inherited lookup returns null, the header setup is skipped and null is returned
		// as is.
		if (port != null) {
			// The headers set To to the reference's own address, not to the parsed URL.
			AddressingHeaders headers = new AddressingHeaders();
			headers.setTo(address);
			headers.setReferenceProperties(eprType.getProperties());
			((Stub) port)._setProperty("org.apache.axis.message.addressing.SHARED_HEADERS",
					headers);
		}
		return port;
	}
}

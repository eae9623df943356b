/*
 * Resolves a WS-Addressing endpoint reference into a factory stub. The reference's address is
 * parsed into a URL and handed to the inherited URL-based lookup. The stub that comes back is then
 * given addressing headers carrying that address and the reference properties.
 */
package org.cytato.contentmanagement.contentmanager.stubs.service;

import javax.xml.rpc.Stub;

import org.apache.axis.message.addressing.AddressingHeaders;
import org.apache.axis.message.addressing.AttributedURI;
import org.apache.axis.message.addressing.EndpointReferenceType;

public class FactoryServiceAddressingLocator extends org.cytato.contentmanagement.contentmanager.stubs.service.FactoryServiceLocator implements org.cytato.contentmanagement.contentmanager.stubs.service.FactoryServiceAddressing {

	public org.cytato.contentmanagement.contentmanager.stubs.FactoryPortType getFactoryPortTypePort(EndpointReferenceType eprefs) throws javax.xml.rpc.ServiceException {
		AttributedURI address = eprefs.getAddress();
		// A reference without an address cannot be resolved, so it fails before any URL is built.
		if (address == null) throw new javax.xml.rpc.ServiceException("No address in EndpointReference");
		java.net.URL endpoint;
		try { endpoint = new java.net.URL(address.toString()); } 
		catch (java.net.MalformedURLException e) {
			throw new javax.xml.rpc.ServiceException(e);
		}
		org.cytato.contentmanagement.contentmanager.stubs.FactoryPortType _stub = getFactoryPortTypePort(endpoint);
		// A null stub from the URL lookup is passed straight through with no headers attached.
		if( _stub == null )
			return null;
		else {
			AddressingHeaders headers = new AddressingHeaders();  
			headers.setTo(address);
			headers.setReferenceProperties( eprefs.getProperties () );
			((Stub)_stub)._setProperty("org.apache.axis.message.addressing.SHARED_HEADERS", headers);
			return _stub;
		}
	}
	
}

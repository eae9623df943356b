/*
 * Resolves a WS-Addressing endpoint reference into a write manager stub. The address is converted
 * to a URL for the inherited lookup. The resulting stub is then given shared addressing headers,
 * so the destination and the reference properties travel with its calls.
 */
package org.cytato.contentmanagement.contentmanager.stubs.service;

import javax.xml.rpc.Stub;

import org.apache.axis.message.addressing.AddressingHeaders;
import org.apache.axis.message.addressing.AttributedURI;
import org.apache.axis.message.addressing.EndpointReferenceType;

public class WritemanagerServiceAddressingLocator extends org.cytato.contentmanagement.contentmanager.stubs.service.WritemanagerServiceLocator implements org.cytato.contentmanagement.contentmanager.stubs.service.WritemanagerServiceAddressing {

    public org.cytato.contentmanagement.contentmanager.stubs.WriteManagerPortType getWriteManagerPortTypePort(EndpointReferenceType eprefs) throws javax.xml.rpc.ServiceException {
    	AttributedURI address = eprefs.getAddress();
        // With no address there is nothing to build a URL from, so this is reported as a
        // ServiceException.
        if( address == null )
            throw new javax.xml.rpc.ServiceException("No address in EndpointReference");
        java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(address.toString());
        } catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        org.cytato.contentmanagement.contentmanager.stubs.WriteManagerPortType _stub = getWriteManagerPortTypePort(endpoint);
        // A null stub is returned as it is, and headers are set only on a real stub.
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

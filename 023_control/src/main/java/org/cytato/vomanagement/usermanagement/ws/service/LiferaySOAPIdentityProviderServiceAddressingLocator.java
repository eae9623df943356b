/*
 * An Axis Service that makes an identity provider stub for the address of an endpoint reference,
 * passing itself as the service through which the stub creates its calls. A malformed address
 * becomes a ServiceException, and no connection is made here.
 */
package org.cytato.vomanagement.usermanagement.ws.service;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.rpc.ServiceException;

import org.apache.axis.client.Service;
import org.apache.axis.message.addressing.EndpointReferenceType;
import org.cytato.vomanagement.usermanagement.ws.LiferaySOAPIdentityProviderPortType;

/**
 * Gives the port of the identity provider at the address of an endpoint reference.
 */
public class LiferaySOAPIdentityProviderServiceAddressingLocator extends Service {

	private static final long serialVersionUID = 1L;

	public LiferaySOAPIdentityProviderPortType getLiferaySOAPIdentityProviderPortTypePort(EndpointReferenceType reference) throws ServiceException {
		try {
			return new LiferaySOAPIdentityProviderPortTypeStub(new URL(reference.getAddress().toString()), this);
		} catch (MalformedURLException e) {
			throw new ServiceException(e);
		}
	}
}

package org.cytato.vomanagement.usermanagement.ws;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The port of the identity provider service.
 */
public interface LiferaySOAPIdentityProviderPortType extends Remote {

	/** The namespace of the service's messages. */
	public static final String NAMESPACE = "http://ws.usermanagement.vomanagement.cytato.org/";

	/**
	 * @return the users whose custom field (arg0) has the value (arg1), each with its roles
	 */
	public ListGroupsAndRolesByUserCustomFieldResponse listGroupsAndRolesByUserCustomField(ListGroupsAndRolesByUserCustomField parameters) throws RemoteException;
}

/*
 * Extends the JAX-RPC Service with a way to read the port's address and to get a
 * GHNManagerPortType proxy, with no argument or for a given URL.
 */
package org.cytato.common.vremanagement.ghnmanager.stubs.service;

import org.cytato.common.vremanagement.ghnmanager.stubs.GHNManagerPortType;

public interface GHNManagerService extends javax.xml.rpc.Service {
	public java.lang.String getGHNManagerPortTypePortAddress();

	public GHNManagerPortType getGHNManagerPortTypePort() throws javax.xml.rpc.ServiceException;

	public GHNManagerPortType getGHNManagerPortTypePort(java.net.URL portAddress)
			throws javax.xml.rpc.ServiceException;
}

/*
 * Declares the seven remote operations of the GHN manager: adding or removing a scope, adding an
 * RI to a scope or removing it, activating or deactivating an RI, and shutting down. Clients call
 * them through the proxy that the service locators return.
 */
package org.cytato.common.vremanagement.ghnmanager.stubs;

import java.rmi.RemoteException;

import org.cytato.common.core.faults.CYTATOUnrecoverableFault;
import org.cytato.common.core.types.VOID;

/**
 * Remote endpoint of the GHN manager. Every operation can fail with a transport-level
 * RemoteException or a CYTATOUnrecoverableFault.
 */
public interface GHNManagerPortType extends java.rmi.Remote {
	public boolean addScope(AddScopeInputParams parameters) throws RemoteException, CYTATOUnrecoverableFault;

	public boolean removeScope(java.lang.String scope) throws java.rmi.RemoteException, CYTATOUnrecoverableFault;

	public boolean addRIToScope(ScopeRIParams params) throws java.rmi.RemoteException, CYTATOUnrecoverableFault;

	public boolean removeRIFromScope(ScopeRIParams params) throws java.rmi.RemoteException, CYTATOUnrecoverableFault;

	public boolean activateRI(RIData riData) throws java.rmi.RemoteException, CYTATOUnrecoverableFault;

	public boolean deactivateRI(RIData riData) throws java.rmi.RemoteException, CYTATOUnrecoverableFault;

	/**
	 * Unlike the six operations above, which return a boolean, shutdown returns the shared VOID
	 * type.
	 */
	public VOID shutdown(ShutdownOptions shutdownOptions) throws java.rmi.RemoteException, CYTATOUnrecoverableFault;
}

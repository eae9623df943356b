/*
 * A JAX-RPC service interface that hands out write manager port stubs, either at the service's own
 * address or at a caller-supplied URL.
 */
package org.cytato.contentmanagement.contentmanager.stubs.service;

public interface WritemanagerService extends javax.xml.rpc.Service {
    public java.lang.String getWriteManagerPortTypePortAddress();

    public org.cytato.contentmanagement.contentmanager.stubs.WriteManagerPortType getWriteManagerPortTypePort() throws javax.xml.rpc.ServiceException;

    /**
     * The caller's URL overrides the address the service reports.
     */
    public org.cytato.contentmanagement.contentmanager.stubs.WriteManagerPortType getWriteManagerPortTypePort(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}

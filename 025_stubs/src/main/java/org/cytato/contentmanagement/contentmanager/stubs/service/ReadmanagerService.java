/*
 * A JAX-RPC service interface that hands out read manager port stubs, either at the service's own
 * address or at a caller-supplied URL.
 */
package org.cytato.contentmanagement.contentmanager.stubs.service;

public interface ReadmanagerService extends javax.xml.rpc.Service {
    public java.lang.String getReadManagerPortTypePortAddress();

    public org.cytato.contentmanagement.contentmanager.stubs.ReadManagerPortType getReadManagerPortTypePort() throws javax.xml.rpc.ServiceException;

    /**
     * The caller's URL overrides the address the service reports.
     */
    public org.cytato.contentmanagement.contentmanager.stubs.ReadManagerPortType getReadManagerPortTypePort(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}

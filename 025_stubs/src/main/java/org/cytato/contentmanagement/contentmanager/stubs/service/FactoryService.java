/*
 * A JAX-RPC service interface that hands out factory port stubs, either at its own address or at a
 * given URL.
 */
package org.cytato.contentmanagement.contentmanager.stubs.service;

public interface FactoryService extends javax.xml.rpc.Service {
    public java.lang.String getFactoryPortTypePortAddress();

    public org.cytato.contentmanagement.contentmanager.stubs.FactoryPortType getFactoryPortTypePort() throws javax.xml.rpc.ServiceException;

    /**
     * Uses the given URL in place of the address the service reports.
     */
    public org.cytato.contentmanagement.contentmanager.stubs.FactoryPortType getFactoryPortTypePort(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}

/*
 * Extends the factory service with a lookup by WS-Addressing endpoint reference instead of a plain
 * URL.
 */
package org.cytato.contentmanagement.contentmanager.stubs.service;

import javax.xml.rpc.ServiceException;

import org.apache.axis.message.addressing.EndpointReferenceType;
import org.cytato.contentmanagement.contentmanager.stubs.FactoryPortType;

public interface FactoryServiceAddressing extends FactoryService {
    public FactoryPortType getFactoryPortTypePort(EndpointReferenceType eprefs) throws ServiceException;
}

/*
 * Adds a write manager stub lookup that takes a WS-Addressing endpoint reference rather than a
 * URL.
 */
package org.cytato.contentmanagement.contentmanager.stubs.service;

import javax.xml.rpc.ServiceException;

import org.apache.axis.message.addressing.EndpointReferenceType;
import org.cytato.contentmanagement.contentmanager.stubs.WriteManagerPortType;

public interface WritemanagerServiceAddressing extends WritemanagerService {

    public WriteManagerPortType getWriteManagerPortTypePort(EndpointReferenceType eprefs) throws ServiceException;
}

/*
 * Adds a read manager stub lookup that takes a WS-Addressing endpoint reference rather than a URL.
 */
package org.cytato.contentmanagement.contentmanager.stubs.service;

import javax.xml.rpc.ServiceException;

import org.apache.axis.message.addressing.EndpointReferenceType;
import org.cytato.contentmanagement.contentmanager.stubs.ReadManagerPortType;

public interface ReadmanagerServiceAddressing extends ReadmanagerService {

    public ReadManagerPortType getReadManagerPortTypePort(EndpointReferenceType eprefs) throws ServiceException;
}

/*
 * Adds a way to get the port proxy from a WS-Addressing endpoint reference rather than from a bare
 * URL.
 */
package org.cytato.common.vremanagement.ghnmanager.stubs.service;

import org.apache.axis.message.addressing.EndpointReferenceType;
import org.cytato.common.vremanagement.ghnmanager.stubs.GHNManagerPortType;

public interface GHNManagerServiceAddressing extends GHNManagerService {
	public GHNManagerPortType getGHNManagerPortTypePort(EndpointReferenceType eprType) throws javax.xml.rpc.ServiceException;
}

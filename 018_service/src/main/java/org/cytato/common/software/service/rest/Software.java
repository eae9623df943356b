package org.cytato.common.software.service.rest;

import javax.ws.rs.Path;

/**
 * The software resource, found by the package scan of {@link org.cytato.common.software.service.ResourceInitializer}.
 */
@Path("software")
public class Software {

}

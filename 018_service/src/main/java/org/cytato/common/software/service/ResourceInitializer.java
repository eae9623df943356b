/*
 * Configures the Jersey application served from the root path.
 */
package org.cytato.common.software.service;

import javax.ws.rs.ApplicationPath;

import org.cytato.common.software.service.rest.Software;
import org.glassfish.jersey.server.ResourceConfig;

@ApplicationPath("/")
public class ResourceInitializer extends ResourceConfig {

	public ResourceInitializer() {
		// Registers the annotated classes found in Software's package, not only Software itself.
		packages(Software.class.getPackage().getName());
		
	}
}

/*
 * Parses the service XML into a ServiceConfiguration, requiring a name and choosing the
 * persistence folder.
 */
package org.cytato.common.ghn.service.configuration;

import java.io.File;
import java.io.InputStream;
import java.util.List;

import org.cytato.common.ghn.service.persistence.PersistenceManager;
import org.w3c.dom.Element;

/**
 * Reads a service configuration:
 * {@code <cytato-service><name>...</name><persistence location="..."/></cytato-service>}, the
 * persistence being optional (a folder named after the service in the temporary folder).
 */
public class ServiceConfigurationBinder {

	public ServiceConfiguration bind(InputStream stream) {
		Element root = Binding.root(stream);
		List<Element> names = Binding.children(root, "name");
		// Only the first name element counts; a missing or blank one stops binding.
		if (names.isEmpty() || names.get(0).getTextContent().trim().isEmpty()) throw new IllegalArgumentException("the service has no name");
		String name = names.get(0).getTextContent().trim();
		List<Element> persistence = Binding.children(root, "persistence");
		// With no persistence element, a service named svc gets the folder svc inside
		// java.io.tmpdir.
		File location = persistence.isEmpty() ? new File(System.getProperty("java.io.tmpdir"), name) : new File(persistence.get(0).getAttribute("location"));
		return new ServiceConfiguration(new ServiceConfiguration.Coordinates(name), new PersistenceManager(location));
	}
}

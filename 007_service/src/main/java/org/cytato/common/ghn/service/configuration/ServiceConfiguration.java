/*
 * Holds the service's name, wrapped in Coordinates, and the persistence manager that locates its
 * folder; both are set once by ServiceConfigurationBinder through the package-private
 * constructors.
 */
package org.cytato.common.ghn.service.configuration;

import org.cytato.common.ghn.service.persistence.PersistenceManager;

/**
 * The configuration of a service, from {@code WEB-INF/cytato-service.xml}.
 */
public class ServiceConfiguration {

	/** What identifies the service. */
	public static class Coordinates {

		/**
		 * The trimmed, non-blank name read from the first name element.
		 */
		private final String name;

		Coordinates(String name) {
			this.name = name;
		}

		public String name() {
			return name;
		}
	}

	private final Coordinates coordinates;
	private final PersistenceManager persistenceManager;

	ServiceConfiguration(Coordinates coordinates, PersistenceManager persistenceManager) {
		this.coordinates = coordinates;
		this.persistenceManager = persistenceManager;
	}

	public Coordinates coordinates() {
		return coordinates;
	}

	public PersistenceManager persistenceManager() {
		return persistenceManager;
	}
}

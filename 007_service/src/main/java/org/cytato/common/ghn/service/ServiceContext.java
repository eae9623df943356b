/*
 * Holds what a running service and its handlers share: the bound service configuration, a
 * lifecycle, an event hub and a set of properties. The manager creates one context per service,
 * and the request filter derives one per request through the copy constructor. The name and
 * persistence accessors read through to the configuration.
 */
package org.cytato.common.ghn.service;

import org.cytato.common.events.Hub;
import org.cytato.common.events.impl.DefaultHub;
import org.cytato.common.ghn.service.configuration.ServiceConfiguration;
import org.cytato.common.ghn.service.handlers.Properties;
import org.cytato.common.ghn.service.lifetime.DefaultLifecycle;
import org.cytato.common.ghn.service.lifetime.Lifecycle;
import org.cytato.common.ghn.service.persistence.PersistenceManager;

/**
 * Service runtime environment.
 *
 */
public class ServiceContext {

		private final ServiceConfiguration configuration;
		private final Properties properties;
		private final Hub hub;
		private final Lifecycle lifecycle;
		
		/**
		 * Fresh hub, a lifecycle named after the service and reporting to that hub, and empty
		 * properties.
		 */
		public ServiceContext(ServiceConfiguration configuration) {
				this.configuration=configuration;
				this.hub=new DefaultHub();
				this.lifecycle=new DefaultLifecycle(hub, configuration.coordinates().name());
				this.properties=new Properties();
		}
		
		/**
		 * Uses the given parts as they are.
		 */
		public ServiceContext(ServiceConfiguration configuration,Lifecycle lifecycle,Hub hub,Properties properties) {
				this.configuration=configuration;
				this.lifecycle=lifecycle;
				this.properties=properties;
				this.hub=hub;
		}
		
		/**
		 * Shares the source's configuration, lifecycle and hub but builds a new Properties from
		 * the source's, so the copy does not get the source's Properties object.
		 */
		public ServiceContext(ServiceContext context) {
				this(context.configuration(),context.lifecycle, context.hub(), new Properties(context.properties));
		}
		
		/**
		 * Read from the configuration on each call.
		 */
		public PersistenceManager persistence() {
				return configuration.persistenceManager();
		}
		
		public String serviceName() {
				return configuration.coordinates().name();
		}
		
		public ServiceConfiguration configuration() {
				return configuration;
		}
		
		public Properties properties() {
				return properties;
		}
		
		public Lifecycle lifecycle() {
				return lifecycle;
		}
		
		public Hub hub() {
				return hub;
		}

}

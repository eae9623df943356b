package org.cytato.common.ghn.service;

import java.util.Set;

import javax.servlet.ServletContainerInitializer;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;

/**
 * Servlet context initializer that registers a servlet context listener (@see LifetimeListener) 
 * if a cytaTo service configuration exists.
 *
 */
public class ServiceInitializer implements ServletContainerInitializer {

		@Override
		public void onStartup(Set<Class<?>> c, ServletContext ctx) throws ServletException {
				// The listener is added only for applications that ship a service descriptor.
				// Others are left untouched.
				if (isManagedService(ctx)) ctx.addListener(new LifetimeListener());
		}

		private boolean isManagedService(ServletContext ctx) {
				// Only the presence of the resource counts. Its content is not read here.
				if (ctx.getResourceAsStream("/WEB-INF/cytato-service.xml")!=null) return true;
				return false;
				
		}

}

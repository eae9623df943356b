/*
 * Ties a managed service's lifetime to its servlet context: on startup it creates a ServiceManager
 * and starts it, and on shutdown it stops that same manager. A context attribute marks the context
 * as handled, so a second initialization of the same context does nothing. Startup failures are
 * logged rather than rethrown, so the web application still deploys without service management.
 */
package org.cytato.common.ghn.service;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;
import javax.servlet.annotation.WebListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Servlet context listener that starts the service lifetime manager.
 *
 */
@WebListener
public class LifetimeListener implements ServletContextListener {
		
		private static Logger log = LoggerFactory.getLogger(LifetimeListener.class);
		
		private ServiceManager manager;
		/**
		 * Context attribute key; it is set after the first start attempt, whether or not that
		 * attempt succeeded, so a failed start is never retried on the same context.
		 */
		private static final String init_flag="app-initialized";
		
		@Override
		public void contextInitialized(ServletContextEvent sce) {
				//skip contexts that have already been initialized
				ServletContext ctx=sce.getServletContext();				
				if (ctx.getAttribute(init_flag) != null) return;
				// The manager is kept even if start fails, so contextDestroyed still calls stop on
				// it; ServiceManager.stop returns at once when no service context was created.
				manager=new ServiceManager();
				try	{
						log.info("managing application @ {} as a cytaTo service",ctx.getContextPath());
						manager.start(ctx);
				} catch (Throwable t) {
						log.error("cannot manage application @ "+ctx.getContextPath()+" as a cytaTo service ",t);
				}
				ctx.setAttribute(init_flag, true);
				
		}

		@Override
		public void contextDestroyed(ServletContextEvent sce) {
				// Null only when contextInitialized returned early because the context was already
				// flagged.
				if (manager==null) return; //nothing was started
				ServletContext ctx=sce.getServletContext();				
				try	{
						log.info("stopping management of application @ {} as a cytaTo service",ctx.getContextPath());
						manager.stop(ctx);
				} catch (Throwable t) {
						log.error("cannot stop management of application @ {} as a cytaTo service",ctx.getContextPath());
				}
				
		}

}

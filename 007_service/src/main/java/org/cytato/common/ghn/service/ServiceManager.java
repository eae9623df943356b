/*
 * Starts and stops one managed service within a servlet context. start reads the service and
 * lifecycle descriptors, builds the service context, forwards a start event through the lifetime
 * handlers, wraps each application servlet in a RequestFilter, adds a management servlet, and then
 * moves the lifecycle to ready. stop sends a stop event through the same lifetime handlers in
 * reverse order. start must come first, since stop does nothing until start has created the
 * context.
 */
package org.cytato.common.ghn.service;

import java.io.InputStream;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.servlet.FilterRegistration;
import javax.servlet.ServletContext;
import javax.servlet.ServletRegistration;

import org.cytato.common.ghn.service.configuration.LifecycleConfiguration;
import org.cytato.common.ghn.service.configuration.LifecycleConfigurationBinder;
import org.cytato.common.ghn.service.configuration.ServiceConfiguration;
import org.cytato.common.ghn.service.configuration.ServiceConfigurationBinder;
import org.cytato.common.ghn.service.events.StartServiceEvent;
import org.cytato.common.ghn.service.events.StopServiceEvent;
import org.cytato.common.ghn.service.extensions.ServiceLifetime;
import org.cytato.common.ghn.service.handlers.DefaultPipeline;
import org.cytato.common.ghn.service.handlers.LifetimeHandler;
import org.cytato.common.ghn.service.handlers.Pipeline;
import org.cytato.common.ghn.service.handlers.RequestHandler;
import org.cytato.common.ghn.service.lifetime.State;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Manages the lifetime of a service instance.
 *
 */
public class ServiceManager {

		private static Logger log = LoggerFactory.getLogger(ServiceManager.class);

		/**
		 * Kept from start so stop reaches the same handlers.
		 */
		private Pipeline<LifetimeHandler> ltPipeline;
		private ServiceContext context;

		
		/**
		 * A failure while reading either descriptor happens before the context exists, so it
		 * propagates without any lifecycle change.
		 */
		public void start(ServletContext ctx) throws RuntimeException {
				
				ServiceConfiguration configuration=readConfiguration(ctx);			
				LifecycleConfiguration lifecycleConfiguration=readLifecycleConfiguration(ctx);
	
				context=new ServiceContext(configuration);
				try {
						startLifetimeHandlers(ctx,lifecycleConfiguration);
						registerRequestHandlers(ctx,lifecycleConfiguration);
						registerManagementServlet(ctx);
						// Reached only after handlers, filters and the servlet are all in place.
						context.lifecycle().moveTo(State.ready);
				} catch (RuntimeException e) {
						// Any runtime failure after the context exists leaves the lifecycle failed
						// before it is rethrown.
						context.lifecycle().moveTo(State.failed);
						throw e;
				}
		}
		
		public void stop(ServletContext ctx) {
				// Null when start failed while reading configuration, or was never called.
				if (context==null) return;
				
				stopLifetimeHandlers(ctx);
				context.lifecycle().tryMoveTo(State.stopped);
		}
		

		/**
		 * Any binding failure, including a missing descriptor, surfaces as a RuntimeException.
		 */
		private ServiceConfiguration readConfiguration(ServletContext ctx) {
				try {
						ServiceConfigurationBinder binder=new ServiceConfigurationBinder();
						return binder.bind(ctx.getResourceAsStream("/WEB-INF/cytato-service.xml"));
				} catch (Throwable t) {
						throw new RuntimeException(t);
				}
		}
		
		
		/**
		 * The application's own lifecycle descriptor takes precedence; otherwise the default
		 * bundled on this library's classpath is used, and its absence is an
		 * IllegalStateException.
		 */
		private LifecycleConfiguration readLifecycleConfiguration(ServletContext ctx) {
				InputStream config=ctx.getResourceAsStream("/WEB-INF/cytato-service-lifecycle.xml");
				if (config==null) {
						log.info("using default lifecycle as the application does not include {}","/WEB-INF/cytato-service-lifecycle.xml");
						config=getClass().getResourceAsStream("/META-INF/default-lifecycle.xml");
						if (config==null) throw new IllegalStateException("invalid library distribution: cannot find /META-INF/default-lifecycle.xml");
				} else 
						log.info("using custom lifecycle configuration @ {}","/WEB-INF/cytato-service-lifecycle.xml");
					
				LifecycleConfigurationBinder binder=new LifecycleConfigurationBinder();
				return binder.bind(config);
	
		}
		
		private void registerRequestHandlers(ServletContext ctx,LifecycleConfiguration configuration) {
				List<RequestHandler> rqHandlers=configuration.requestHandlers();
				// One template, holding the manager's context, is shared by every filter created
				// below.
				Pipeline<RequestHandler> rqPipelineTemplate=new DefaultPipeline<RequestHandler>(rqHandlers,context);
				Collection<? extends ServletRegistration> servlets=ctx.getServletRegistrations().values();
				for (ServletRegistration servlet:servlets)  {
						String name=servlet.getName();
										
						// The container's default and jsp servlets are never wrapped, nor is a servlet
						// with no mapping.
						if (name.equals("default") || name.equals("jsp") || servlet.getMappings().isEmpty())  continue;
						
						// One filter per servlet, bound to all its URL patterns at once, so a request
						// that matches two of them passes the handlers once.
						// A null dispatcher set means REQUEST only, and false places it
						// before filters declared in web.xml.
						RequestFilter requestFilter=new RequestFilter(name,rqPipelineTemplate);
						// The filter name is the servlet name plus -filter, for example a servlet
						// named echo gives echo-filter.
						FilterRegistration.Dynamic filter=ctx.addFilter(name+"-filter",requestFilter);
						filter.addMappingForUrlPatterns(null, false, servlet.getMappings().toArray(new String[0]));

						
				}
		}
		
		private void registerManagementServlet(ServletContext ctx) {
				// The pattern is relative to the context path. A context path /app gives /app/lifetime.
				ctx.setAttribute(ServiceContext.class.getName(), context);
				// The servlet is named after the context's display name with -lifetime appended.
				ServletRegistration.Dynamic lifetime = ctx.addServlet(ctx.getServletContextName()+"-lifetime", ServiceLifetime.class);
				lifetime.addMapping("/lifetime");
		}
		
		private void startLifetimeHandlers(ServletContext ctx,LifecycleConfiguration configuration) {
				try {
						StartServiceEvent start=new StartServiceEvent(ctx);
						List<LifetimeHandler> ltHandlers=configuration.lifetimeHandlers();
						// The pipeline is stored before the event is forwarded, so even when a
						// handler fails here, stop later sends the stop event through these
						// handlers.
						ltPipeline=new DefaultPipeline<LifetimeHandler>(ltHandlers,context);
						ltPipeline.forward(start);
				} catch (RuntimeException e) {
						context.lifecycle().tryMoveTo(State.failed);
						throw e;
				}
		}
		
		private void stopLifetimeHandlers(ServletContext ctx) {
				// Null only if start failed before the lifetime pipeline was built.
				if (ltPipeline==null) return;
				StopServiceEvent stop=new StopServiceEvent(ctx);
				List<LifetimeHandler> reversedHandlers= ltPipeline.handlers();
				// Handlers started as A, B receive the stop event as B, A.
				Collections.reverse(reversedHandlers);
				Pipeline<LifetimeHandler>returnPipeline=new DefaultPipeline<LifetimeHandler>(reversedHandlers,context);
				returnPipeline.forward(stop);
		}


}

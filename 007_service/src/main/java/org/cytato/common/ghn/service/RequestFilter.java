/*
 * Wraps one servlet so each request passes through a chain of request handlers before the servlet
 * and, in reverse order, after it. The manager builds one pipeline template and hands it to every
 * filter; each request copies the template's context, so per-request properties stay apart while
 * configuration, lifecycle and hub are shared. init starts every handler once with the servlet
 * context, and destroy stops them.
 */
package org.cytato.common.ghn.service;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.cytato.common.ghn.service.events.RequestEvent;
import org.cytato.common.ghn.service.events.ResponseEvent;
import org.cytato.common.ghn.service.handlers.DefaultPipeline;
import org.cytato.common.ghn.service.handlers.Pipeline;
import org.cytato.common.ghn.service.handlers.RequestHandler;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Entry point of request and response handlers.
 *
 */
public class RequestFilter implements Filter {

		private static Logger log = LoggerFactory.getLogger(RequestFilter.class);
		
		/**
		 * Name of the wrapped servlet, carried into every request and response event.
		 */
		private final String servletName;
		
		/**
		 * Template only: its handlers are reused, but its context is copied for each request.
		 */
		private final Pipeline<RequestHandler> pipeline;
		private ServletContext ctx;
		
		public RequestFilter(String servletName,Pipeline<RequestHandler> pipeline) {
				this.servletName=servletName;
				this.pipeline=pipeline;
				
		}

		@Override
		public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
				throws IOException, ServletException {
				HttpServletRequest hrequest=(HttpServletRequest)request;
				HttpServletResponse hresponse=(HttpServletResponse)response;
				// A request whose query string is exactly wsdl, as in /svc?wsdl, skips all
				// handlers and goes straight to the servlet.
				String query=hrequest.getQueryString();
				
				if ("wsdl".equals(query)) {
						chain.doFilter(request,response);
						return;
				}
				
				try {				
						// The copy gives this request its own properties while sharing the
						// template's configuration, lifecycle and hub.
						ServiceContext requestContext=new ServiceContext(pipeline.context());
						Pipeline<RequestHandler> requestPipeline=new DefaultPipeline<RequestHandler>(pipeline.handlers(),requestContext);
						RequestEvent event=new RequestEvent(servletName,hrequest,ctx);
						log.info("managing request {} for application {}",event.uri(),pipeline.appName());
						requestPipeline.forward(event);
						
						// The servlet runs between the two passes; an exception here skips the
						// response pass.
						chain.doFilter(request,response);
					
						ResponseEvent responseEvent=new ResponseEvent(servletName,hrequest,hresponse,ctx);
						// With handlers A, B, C the request pass visits A, B, C and the response
						// pass visits C, B, A, both with the same requestContext, so properties
						// set on the way in are seen on the way out.
						Pipeline<RequestHandler>returnPipeline=flip(requestPipeline);
						returnPipeline.forward(responseEvent);
						
				} catch(Throwable t) {
						// Any failure in either pass or in the servlet itself reaches the
						// container as a ServletException.
						throw new ServletException("could not manage request for application "+pipeline.appName()+" (see cause)",t);
				}
		}

		@Override
		public void init(FilterConfig filterConfig) throws ServletException {
				try {
						ctx=filterConfig.getServletContext();
						// If any handler fails to start, filter initialization fails and later
						// handlers are not started.
						for (RequestHandler h:pipeline.handlers()) h.start(filterConfig.getServletContext());
				} catch (Throwable t) {
						throw new ServletException(t);
				}
		}

		@Override
		public void destroy() {
				for (RequestHandler h:pipeline.handlers()) {
						// Each handler is stopped on its own, so one failure is logged and the
						// rest are still stopped.
						try {h.stop();} catch (Throwable t ) { log.error("cannot terminate handler {} for application {} ",h.name(),pipeline.appName());}	
				}
				
		}
		
		/**
		 * Builds the return pipeline from the handler list in reverse order, keeping the given
		 * pipeline's context.
		 */
		Pipeline<RequestHandler> flip(Pipeline<RequestHandler> pipeline) {
				List<RequestHandler> reversedHandlers= pipeline.handlers();
				Collections.reverse(reversedHandlers);
				return new DefaultPipeline<RequestHandler>(reversedHandlers,pipeline.context());
				
		}

}

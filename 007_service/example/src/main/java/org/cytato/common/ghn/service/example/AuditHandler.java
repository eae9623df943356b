/*
 * Numbers each incoming request with a counter that all requests to this handler instance share,
 * records the number where later handlers and the servlet can read it, and logs the request going
 * in and its response coming out.
 */
package org.cytato.common.ghn.service.example;

import java.util.concurrent.atomic.AtomicInteger;

import org.cytato.common.ghn.service.ServiceContext;
import org.cytato.common.ghn.service.events.RequestEvent;
import org.cytato.common.ghn.service.events.ResponseEvent;
import org.cytato.common.ghn.service.handlers.RequestHandler;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The example's request handler: numbers each request in its properties and logs it going in and
 * coming out.
 */
public class AuditHandler extends RequestHandler {

	/**
	 * Package-visible so HelloServlet reads the request attribute under the same name.
	 */
	static final String REQUEST_ID = "request-id";

	private static Logger log = LoggerFactory.getLogger(AuditHandler.class);

	/**
	 * Atomic because requests on different threads share this handler; the first request gets 1.
	 */
	private final AtomicInteger count = new AtomicInteger();

	@Override
	public void onRequest(RequestEvent event, ServiceContext context) {
		int id = count.incrementAndGet();
		// The properties entry serves onResponse and other handlers; the request attribute serves
		// the servlet.
		context.properties().put(REQUEST_ID, id);
		event.request().setAttribute(REQUEST_ID, id);
		log.info("request {} to {} of {}", id, event.uri(), context.serviceName());
	}

	@Override
	public void onResponse(ResponseEvent event, ServiceContext context) {
		// Reads back the number that onRequest stored for this request.
		log.info("response {} from {} ({})", context.properties().get(REQUEST_ID), event.servletName(), event.response().getStatus());
	}
}

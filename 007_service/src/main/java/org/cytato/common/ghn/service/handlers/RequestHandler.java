package org.cytato.common.ghn.service.handlers;

import javax.servlet.ServletContext;

import org.cytato.common.ghn.service.ServiceContext;
import org.cytato.common.ghn.service.events.RequestEvent;
import org.cytato.common.ghn.service.events.ResponseEvent;

/**
 * Handles the requests to a service before its servlet, and the responses after it; a handler
 * overrides what it needs.
 */
public abstract class RequestHandler {

	public String name() {
		return getClass().getSimpleName();
	}

	/**
	 * DefaultPipeline.forward calls only onRequest and onResponse, never start or stop.
	 */
	public void start(ServletContext context) {
	}

	public void stop() {
	}

	public void onRequest(RequestEvent event, ServiceContext context) {
	}

	public void onResponse(ResponseEvent event, ServiceContext context) {
	}
}

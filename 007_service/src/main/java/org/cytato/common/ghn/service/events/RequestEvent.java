/*
 * Carries the servlet name, the HTTP request and the servlet context of one request to the
 * handlers; ResponseEvent extends it with the response, so an instanceof check for RequestEvent
 * also matches responses.
 */
package org.cytato.common.ghn.service.events;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

/**
 * A request to a servlet of a service.
 */
public class RequestEvent {

	private final String servletName;
	private final HttpServletRequest request;
	private final ServletContext context;

	public RequestEvent(String servletName, HttpServletRequest request, ServletContext context) {
		this.servletName = servletName;
		this.request = request;
		this.context = context;
	}

	public String servletName() {
		return servletName;
	}

	public HttpServletRequest request() {
		return request;
	}

	public ServletContext context() {
		return context;
	}

	public String uri() {
		return request.getRequestURI();
	}
}

package org.cytato.common.ghn.service.events;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The response of a servlet of a service to a request.
 */
public class ResponseEvent extends RequestEvent {

	/**
	 * As a subclass of RequestEvent, it must be tested for before RequestEvent wherever the two
	 * are told apart.
	 */
	private final HttpServletResponse response;

	public ResponseEvent(String servletName, HttpServletRequest request, HttpServletResponse response, ServletContext context) {
		super(servletName, request, context);
		this.response = response;
	}

	public HttpServletResponse response() {
		return response;
	}
}

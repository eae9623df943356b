package org.cytato.common.ghn.service.events;

import javax.servlet.ServletContext;

/**
 * The start of a service, in the servlet context of its application.
 */
public class StartServiceEvent {

	/**
	 * The web application's servlet context, not the service's ServiceContext.
	 */
	private final ServletContext context;

	public StartServiceEvent(ServletContext context) {
		this.context = context;
	}

	public ServletContext context() {
		return context;
	}
}

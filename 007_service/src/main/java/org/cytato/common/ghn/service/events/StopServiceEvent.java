package org.cytato.common.ghn.service.events;

import javax.servlet.ServletContext;

/**
 * The stop of a service, in the servlet context of its application.
 */
public class StopServiceEvent {

	/**
	 * The web application's servlet context, not the service's ServiceContext.
	 */
	private final ServletContext context;

	public StopServiceEvent(ServletContext context) {
		this.context = context;
	}

	public ServletContext context() {
		return context;
	}
}

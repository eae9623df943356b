/*
 * Logs when the service starts and stops; at start it also reports the application's context path
 * and the persistence folder.
 */
package org.cytato.common.ghn.service.example;

import org.cytato.common.ghn.service.ServiceContext;
import org.cytato.common.ghn.service.events.StartServiceEvent;
import org.cytato.common.ghn.service.events.StopServiceEvent;
import org.cytato.common.ghn.service.handlers.LifetimeHandler;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The example's lifetime handler: logs the start and the stop of the service, with its folder.
 */
public class StartupHandler extends LifetimeHandler {

	private static Logger log = LoggerFactory.getLogger(StartupHandler.class);

	@Override
	public void onStart(StartServiceEvent event, ServiceContext context) {
		// Calling location() also creates the persistence folder if it is missing, so this log
		// line has that side effect.
		log.info("starting {} at {}, state kept in {}", context.serviceName(), event.context().getContextPath(), context.persistence().location());
	}

	@Override
	public void onStop(StopServiceEvent event, ServiceContext context) {
		log.info("stopping {}", context.serviceName());
	}
}

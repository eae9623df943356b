package org.cytato.common.ghn.service.handlers;

import org.cytato.common.ghn.service.ServiceContext;
import org.cytato.common.ghn.service.events.StartServiceEvent;
import org.cytato.common.ghn.service.events.StopServiceEvent;

/**
 * Takes part in the start and the stop of a service; a handler overrides what it needs.
 */
public abstract class LifetimeHandler {

	/**
	 * The simple class name, so handlers of one class share a name.
	 */
	public String name() {
		return getClass().getSimpleName();
	}

	public void onStart(StartServiceEvent event, ServiceContext context) {
	}

	public void onStop(StopServiceEvent event, ServiceContext context) {
	}
}

/*
 * Holds a service's request handlers and lifetime handlers in configuration order; the getters
 * hand out copies, so callers cannot change the held lists through them.
 */
package org.cytato.common.ghn.service.configuration;

import java.util.ArrayList;
import java.util.List;

import org.cytato.common.ghn.service.handlers.LifetimeHandler;
import org.cytato.common.ghn.service.handlers.RequestHandler;

/**
 * The handlers of a service, in their order.
 */
public class LifecycleConfiguration {

	private final List<RequestHandler> requestHandlers;
	private final List<LifetimeHandler> lifetimeHandlers;

	/**
	 * Package-private, so only LifecycleConfigurationBinder builds it; the lists are kept as
	 * given, not copied.
	 */
	LifecycleConfiguration(List<RequestHandler> requestHandlers, List<LifetimeHandler> lifetimeHandlers) {
		this.requestHandlers = requestHandlers;
		this.lifetimeHandlers = lifetimeHandlers;
	}

	public List<RequestHandler> requestHandlers() {
		return new ArrayList<RequestHandler>(requestHandlers);
	}

	public List<LifetimeHandler> lifetimeHandlers() {
		return new ArrayList<LifetimeHandler>(lifetimeHandlers);
	}
}

package org.cytato.common.ghn.service.handlers;

import java.util.List;

import org.cytato.common.ghn.service.ServiceContext;

/**
 * Handlers that an event passes through, in their order, with the context they share.
 */
public interface Pipeline<T> {

	/**
	 * @return a copy of the handlers, in their order
	 */
	List<T> handlers();

	/**
	 * The same context for every handler and every event the pipeline forwards.
	 */
	ServiceContext context();

	String appName();

	/**
	 * Passes the event to each handler in turn; a handler that fails stops it.
	 */
	void forward(Object event);
}

package org.cytato.common.events;

import java.util.function.Consumer;

/**
 * Delivers the events posted to it to its subscribers.
 */
public interface Hub {

	void subscribe(Consumer<Object> subscriber);

	/**
	 * Which thread delivers the event, and in what order, is left to the implementation.
	 */
	void post(Object event);
}

package org.cytato.common.core.utils.events;

/**
 * Receives the events of the topics it subscribed to.
 */
public interface CYTATOConsumer<T, P> {

	/**
	 * Called on the notifying thread, outside the producer's lock.
	 */
	public void onEvent(T topic, P event);
}

package org.cytato.common.events.impl;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import org.cytato.common.events.Hub;

/**
 * Delivers each event, in the poster's thread, to the subscribers in the order they subscribed.
 */
public class DefaultHub implements Hub {

	/**
	 * Copy-on-write: a post iterates a snapshot, so a subscriber added during a post misses that
	 * event.
	 */
	private final List<Consumer<Object>> subscribers = new CopyOnWriteArrayList<Consumer<Object>>();

	@Override
	public void subscribe(Consumer<Object> subscriber) {
		subscribers.add(subscriber);
	}

	@Override
	public void post(Object event) {
		// A subscriber that throws stops delivery to those after it.
		for (Consumer<Object> subscriber : subscribers) subscriber.accept(event);
	}
}

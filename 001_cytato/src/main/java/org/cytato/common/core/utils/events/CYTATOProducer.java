/*
 * Keeps, per topic, an insertion-ordered set of consumers and delivers each notified event to them
 * in subscription order. A consumer subscribed twice to one topic is held once. Subscribe and
 * unsubscribe change the map under the instance lock, while notify holds that lock only to copy
 * the set.
 */
package org.cytato.common.core.utils.events;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Notifies the consumers subscribed to a topic of its events.
 */
public class CYTATOProducer<T, P> {

	private final Map<T, Set<CYTATOConsumer<T, P>>> consumers = new HashMap<T, Set<CYTATOConsumer<T, P>>>();

	@SafeVarargs
	public final synchronized void subscribe(CYTATOConsumer<T, P> consumer, T... topics) {
		for (T topic : topics) {
			if (!consumers.containsKey(topic)) consumers.put(topic, new LinkedHashSet<CYTATOConsumer<T, P>>());
			consumers.get(topic).add(consumer);
		}
	}

	@SafeVarargs
	public final synchronized void unsubscribe(CYTATOConsumer<T, P> consumer, T... topics) {
		for (T topic : topics)
			if (consumers.containsKey(topic)) consumers.get(topic).remove(consumer);
	}

	public void notify(T topic, P event) {
		Set<CYTATOConsumer<T, P>> subscribed;
		synchronized (this) {
			// Consumers are called outside the lock on a snapshot, so a consumer may subscribe or
			// unsubscribe during delivery without a ConcurrentModificationException; an unknown
			// topic delivers to nobody.
			subscribed = consumers.containsKey(topic) ? new LinkedHashSet<CYTATOConsumer<T, P>>(consumers.get(topic)) : new LinkedHashSet<CYTATOConsumer<T, P>>();
		}
		for (CYTATOConsumer<T, P> consumer : subscribed) consumer.onEvent(topic, event);
	}
}

/*
 * Keeps the service state, guards each move with State.canMoveTo, and announces every accepted
 * move by logging it and posting the new state to the hub.
 */
package org.cytato.common.ghn.service.lifetime;

import org.cytato.common.events.Hub;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A lifecycle that starts created and posts each state it moves to on the hub.
 */
public class DefaultLifecycle implements Lifecycle {

	private static Logger log = LoggerFactory.getLogger(DefaultLifecycle.class);

	private final Hub hub;
	private final String name;
	private State state = State.created;

	public DefaultLifecycle(Hub hub, String name) {
		this.hub = hub;
		this.name = name;
	}

	@Override
	public synchronized State state() {
		return state;
	}

	@Override
	public void moveTo(State next) {
		if (!tryMoveTo(next)) throw new IllegalStateException("service " + name + " cannot move from " + state() + " to " + next);
	}

	@Override
	public boolean tryMoveTo(State next) {
		// Only the check and the change hold the lock; the log line and the post run outside it,
		// in the moving thread, so slow subscribers do not keep other callers of state() waiting.
		synchronized (this) {
			if (!state.canMoveTo(next)) return false;
			state = next;
		}
		log.info("service {} is {}", name, next);
		hub.post(next);
		return true;
	}
}

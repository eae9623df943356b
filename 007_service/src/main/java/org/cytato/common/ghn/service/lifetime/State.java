package org.cytato.common.ghn.service.lifetime;

/**
 * The states of a service, with the states each may move to.
 */
public enum State {

	created, ready, failed, stopped;

	/**
	 * stopped is final, failed may move to itself, and created may skip ready.
	 */
	public boolean canMoveTo(State next) {
		switch (this) {
		case created:
			return next != created;
		case ready:
			return next == failed || next == stopped;
		case failed:
			return next == failed || next == stopped;
		default:
			return false;
		}
	}
}

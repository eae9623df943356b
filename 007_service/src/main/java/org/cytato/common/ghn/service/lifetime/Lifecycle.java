package org.cytato.common.ghn.service.lifetime;

/**
 * The lifecycle of a service.
 */
public interface Lifecycle {

	/**
	 * Which moves are allowed is decided by State.canMoveTo.
	 */
	State state();

	/**
	 * @throws IllegalStateException if the current state cannot move to the one given
	 */
	void moveTo(State next);

	/**
	 * @return whether it moved, as {@link #moveTo(State)} but without failing
	 */
	boolean tryMoveTo(State next);
}

package org.cytato.common.health.api;

import java.util.Objects;

/**
 * The state of a Context in a host.
 *
 * <p> A component hosting Contexts can do some work when a Context is instantiated for it in a
 * host that requires a tuning of the host for that Context. This tuning may fail or it may
 * succeed, so there are several states: {@link #pending}, {@link #active},
 * {@link #degraded}, and {@link #inactive}. The first two are simple states. The other two
 * require an explanation.</p>
 *
 * <p> The explanation is the reason why those states are present, for example the cause of an
 * exception when the tuning is being done for a Context in a host.</p>
 */
public final class ContextState {
	
	/** States of a Context in a host. */
	public static final String PENDING = "pending";
	public static final String ACTIVE = "active";
	public static final String DEGRADED = "degraded";
	public static final String INACTIVE = "inactive";
	
	/**
	 * Pending and active carry no reason, so one shared instance of each is enough; equals
	 * compares by value and reason, not by identity, so callers must not rely on ==.
	 */
	private static final ContextState PENDING_STATE = new ContextState(PENDING, null);
	private static final ContextState ACTIVE_STATE = new ContextState(ACTIVE, null);
	
	private final String value;
	private final String reason;
	
	private ContextState(String value, String reason) {
		this.value = value;
		this.reason = reason;
	}
	
	/**
	 * Returns the shared pending state.
	 *
	 * @return the pending state.
	 */
	public static ContextState pending() {
		return PENDING_STATE;
	}
	
	/**
	 * Returns the shared active state.
	 *
	 * @return the active state.
	 */
	public static ContextState active() {
		return ACTIVE_STATE;
	}
	
	/**
	 * Creates a degraded state with a reason.
	 * 
	 * @param reason the reason why is degraded.
	 * @return the degraded state.
	 */
	public static ContextState degraded(String reason) {
		// A degraded or inactive state always has a non-null reason, while pending and active
		// always have a null one, so a null reason means one of the two simple states.
		return new ContextState(DEGRADED, Objects.requireNonNull(reason, "a degraded state needs its reason"));
	}
	
	/**
	 * Creates an inactive state with a reason.
	 * 
	 * @param reason the reason why is inactive.
	 * @return the inactive state.
	 */
	public static ContextState inactive(String reason) {
		return new ContextState(INACTIVE, Objects.requireNonNull(reason, "an inactive state needs its reason"));
	}
	
	/**
	 * Returns the value of this state.
	 *
	 * @return the value.
	 */
	public String getValue() {
		return value;
	}
	
	/**
	 * Returns the reason of this state, if it is degraded or inactive.
	 *
	 * @return the optional reason.
	 */
	public String getReason() {
		return reason;
	}
	
	/**
	 * Checks if a Context is working with this state in a host, either fully active or degraded.
	 *
	 * @return whether it is working or not.
	 */
	public boolean isWorking() {
		// Degraded still counts as working, because the Context is usable with a reduced tuning;
		// only pending and inactive are not working.
		return ACTIVE.equals(value) || DEGRADED.equals(value);
	}
	
	@Override
	public boolean equals(Object other) {
		if(this == other) return true;
		if(!(other instanceof ContextState)) return false;
		ContextState state = (ContextState) other;
		// Value is never null because every state is built from one of the constants, so only the
		// reason needs a null-safe comparison.
		return value.equals(state.value) && Objects.equals(reason, state.reason);
	}
	
	@Override
	public int hashCode() {
		return Objects.hash(value, reason);
	}
	
	@Override
	public String toString() {
		// For example, degraded("disk full") prints as "degraded: disk full", while the shared
		// active state prints just "active".
		return (reason == null) ? value : value + ": " + reason;
	}
	
}

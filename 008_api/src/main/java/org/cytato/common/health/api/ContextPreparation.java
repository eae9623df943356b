package org.cytato.common.health.api;

/**
 * The preparation of a Context in a host.
 *
 * <p> A component hosting Contexts can do some work when a Context is instantiated for it in a
 * host that requires a tuning of the host for that Context. It can be verified if the preparation
 * has been done, and if not, this can be done. This interface defines the two methods required
 * for this purpose.</p>
 */
public interface ContextPreparation {
	
	/**
	 * Prepares the Context.
	 * 
	 * @return the state of the Context after the preparation.
	 */
	ContextState prepare();
	
	/**
	 * Verifies if the Context has been prepared, and in this case, which is its state.
	 *
	 * @return the current state of the Context.
	 */
	ContextState state();
	
}

/*
 * Declares a contract that resolves an authority string for a given scope argument.
 */
package org.cytato.common.uri.ap;

public interface ScopedAuthorityProvider {

	String authorityIn(String scope) throws IllegalArgumentException, IllegalStateException;
	
}

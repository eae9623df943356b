/*
 * Implements the scoped authority lookup contract, taking one scope string per call.
 */
package org.cytato.common.uri.ap;

public class ISAP implements ScopedAuthorityProvider {

	@Override
	public String authorityIn(String scope) {
		throw new RuntimeException("aint' ready yet");
	}

}

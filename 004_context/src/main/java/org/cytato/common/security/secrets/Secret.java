package org.cytato.common.security.secrets;

/**
 * A secret that a caller acts with, in a context.
 */
public abstract class Secret {

	/**
	 * @return the full name of the context of the secret
	 */
	public abstract String getContext();
}

package org.cytato.common.context;

import org.cytato.common.security.providers.SecretManagerProvider;

/**
 * The Class ContextUtility.
 */
public class ContextUtility {

	
	/**
	 * Gets the current context full name.
	 *
	 * @return the current context full name
	 */
	public static String getCurrentContextFullName() {
		// Resolved on every call from the provider; nothing is cached here.
		return SecretManagerProvider.get().getContext();
	}
	
}

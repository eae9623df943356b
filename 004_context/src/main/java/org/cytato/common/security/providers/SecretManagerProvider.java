package org.cytato.common.security.providers;

import org.cytato.common.security.secrets.Secret;

/**
 * Holds the secret of the current thread.
 */
public class SecretManagerProvider {

	/**
	 * Each thread sees only the secret it set itself; a pooled thread keeps it until reset is
	 * called.
	 */
	private static final ThreadLocal<Secret> secret = new ThreadLocal<Secret>();

	private SecretManagerProvider() {
	}

	/**
	 * @return the secret of the current thread, or null if none is set
	 */
	public static Secret get() {
		return secret.get();
	}

	public static void set(Secret value) {
		secret.set(value);
	}

	public static void reset() {
		secret.remove();
	}
}

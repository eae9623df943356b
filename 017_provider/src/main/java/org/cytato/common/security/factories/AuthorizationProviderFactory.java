package org.cytato.common.security.factories;

import org.cytato.common.security.credentials.Credentials;

/**
 * Makes a provider for the credentials of a client.
 */
public interface AuthorizationProviderFactory<T extends AuthorizationProvider> {

	/**
	 * T lets the caller get the provider's own type without a cast.
	 */
	T connect(Credentials credentials);
}

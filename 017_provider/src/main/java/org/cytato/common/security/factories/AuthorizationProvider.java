package org.cytato.common.security.factories;

import java.util.Set;

import org.cytato.common.security.credentials.Credentials;
import org.cytato.common.security.secrets.Secret;

/**
 * Gives the contexts a client is a member of and its secret for each.
 */
public interface AuthorizationProvider {

	Set<String> getContexts();

	/**
	 * The default provider throws a RuntimeException for a context the client is not a member of.
	 */
	Secret getSecretForContext(String context);

	@Deprecated
	Credentials getCredentials();
}

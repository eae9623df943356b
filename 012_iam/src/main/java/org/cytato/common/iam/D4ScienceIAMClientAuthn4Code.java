/*
 * Authenticates by exchanging an OAuth authorization code, with the client credentials, redirect
 * URL and code verifier, at the realm's token endpoint. The resulting tokens go to the parent
 * constructor. Keycloak errors are rethrown as D4ScienceIAMClientException.
 */
package org.cytato.common.iam;

import org.cytato.common.keycloak.KeycloakClient;
import org.cytato.common.keycloak.KeycloakClientException;
import org.cytato.common.keycloak.model.TokenResponse;

public class D4ScienceIAMClientAuthn4Code extends D4ScienceIAMClientAuthn{
	
	protected D4ScienceIAMClientAuthn4Code(D4ScienceIAMClient d4ScienceIAMClient, String clientId, String clientSecret, String code, String redirectUrl, String codeVerifier) throws D4ScienceIAMClientException {
		// The exchange runs in a static helper because Java allows no instance code before
		// super(). If the exchange throws, no object is created.
		super(d4ScienceIAMClient, performCodeAuthn(d4ScienceIAMClient, clientId, clientSecret, code, redirectUrl, codeVerifier));
	}
	
	private static TokenResponse performCodeAuthn(D4ScienceIAMClient d4ScienceIAMClient, String clientId, String clientSecret, String code, String redirectUrl, String codeVerifier) throws D4ScienceIAMClientException {
		final KeycloakClient keycloakClient = d4ScienceIAMClient.getKeycloakClient();
		try {
			return keycloakClient.exchangeAuthorizationCode(
					keycloakClient.getTokenEndpointURL(d4ScienceIAMClient.getRealmBaseURL()), clientId, clientSecret,
					code, redirectUrl, codeVerifier);
		}
		catch (KeycloakClientException e) {
			throw new D4ScienceIAMClientException(e);
		}
	}
}

/*
 * Keeps a realm base URL and one token client. It turns a client id and secret into tokens by a
 * client credentials request to the realm's token endpoint, optionally restricted to a context.
 */
package org.cytato.common.iam;

import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.cytato.common.keycloak.KeycloakClient;
import org.cytato.common.keycloak.KeycloakClientException;

/**
 * A client of the IAM realm at a base URL.
 */
public class D4ScienceIAMClient {

	private final KeycloakClient keycloakClient = new KeycloakClient();

	private final URL realmBaseURL;

	private D4ScienceIAMClient(URL realmBaseURL) {
		this.realmBaseURL = realmBaseURL;
	}

	public static D4ScienceIAMClient newInstance(URL realmBaseURL) {
		return new D4ScienceIAMClient(realmBaseURL);
	}

	public KeycloakClient getKeycloakClient() {
		return keycloakClient;
	}

	public URL getRealmBaseURL() {
		return realmBaseURL;
	}

	public D4ScienceIAMClientAuthn authenticate(String clientId, String clientSecret) throws D4ScienceIAMClientException {
		// No context means no audience parameter in the request.
		return authenticate(clientId, clientSecret, null);
	}

	/**
	 * @param context the context the token is asked for, or null for one of the client itself
	 */
	public D4ScienceIAMClientAuthn authenticate(String clientId, String clientSecret, String context) throws D4ScienceIAMClientException {
		try {
			// The context is URL-encoded here and encoded again as a form value, so the audience
			// the endpoint decodes is still encoded: /a/b arrives as %2Fa%2Fb.
			return new D4ScienceIAMClientAuthn4Tokens(this, keycloakClient.queryOIDCTokenWithAudience(keycloakClient.getTokenEndpointURL(realmBaseURL), clientId, clientSecret,
					context == null ? null : URLEncoder.encode(context, StandardCharsets.UTF_8)));
		} catch (KeycloakClientException e) {
			// Token client failures surface as this client's own checked exception.
			throw new D4ScienceIAMClientException(e);
		}
	}
}

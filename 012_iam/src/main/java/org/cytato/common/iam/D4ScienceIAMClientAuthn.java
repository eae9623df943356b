package org.cytato.common.iam;

import org.cytato.common.keycloak.model.AccessToken;
import org.cytato.common.keycloak.model.TokenResponse;

/**
 * The tokens a client obtained from the IAM.
 */
public abstract class D4ScienceIAMClientAuthn {

	private final D4ScienceIAMClient d4ScienceIAMClient;

	private final TokenResponse tokenResponse;

	protected D4ScienceIAMClientAuthn(D4ScienceIAMClient d4ScienceIAMClient, TokenResponse tokenResponse) {
		this.d4ScienceIAMClient = d4ScienceIAMClient;
		this.tokenResponse = tokenResponse;
	}

	public String getAccessTokenString() {
		return tokenResponse.getAccessToken();
	}

	public AccessToken getAccessToken() throws Exception {
		// The token is decoded again on every call, and nothing is kept.
		return JwtPayloadReader.accessToken(getAccessTokenString());
	}

	/**
	 * @return the context the access token is restricted to (its only audience, URL-encoded), or
	 * null if it is not restricted to one
	 */
	public String getContext() throws Exception {
		String[] audience = getAccessToken().getAudience();
		// No audience, or more than one, gives null. A single audience is returned as it is, still
		// URL-encoded.
		return audience != null && audience.length == 1 ? audience[0] : null;
	}
}

/*
 * Wraps a token response the caller already holds, so no token request is made.
 */
package org.cytato.common.iam;

import org.cytato.common.keycloak.model.TokenResponse;

public class D4ScienceIAMClientAuthn4Tokens extends D4ScienceIAMClientAuthn{
	
	protected D4ScienceIAMClientAuthn4Tokens(D4ScienceIAMClient d4ScienceIAMClient, TokenResponse tokenResponse) {
		super(d4ScienceIAMClient, tokenResponse);
	}
}

/*
 * Maps only the access_token field of the token endpoint's JSON answer, and ignores unknown
 * fields.
 */
package org.cytato.common.keycloak.model;

import org.cytato.com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import org.cytato.com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The answer of the token endpoint.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TokenResponse {

	@JsonProperty("access_token")
	private String accessToken;

	/**
	 * Null when the answer had no access_token.
	 */
	public String getAccessToken() {
		return accessToken;
	}
}

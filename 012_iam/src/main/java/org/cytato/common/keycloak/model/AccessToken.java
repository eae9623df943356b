package org.cytato.common.keycloak.model;

import java.util.Map;
import java.util.Set;

import org.cytato.com.fasterxml.jackson.annotation.JsonFormat;
import org.cytato.com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import org.cytato.com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The claims of an access token that the clients read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AccessToken {

	/** The roles given for one resource. */
	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class Access {

		@JsonProperty("roles")
		private Set<String> roles;

		public Set<String> getRoles() {
			return roles;
		}
	}

	/**
	 * A Long, so a missing "exp" stays null instead of becoming 0.
	 */
	@JsonProperty("exp")
	private Long exp;

	@JsonProperty("aud")
	@JsonFormat(with = JsonFormat.Feature.ACCEPT_SINGLE_VALUE_AS_ARRAY)
	private String[] audience;

	/**
	 * Keyed by resource name. Other claims are ignored.
	 */
	@JsonProperty("resource_access")
	private Map<String, Access> resourceAccess;

	/**
	 * @return the expiry, in epoch seconds
	 */
	public Long getExp() {
		return exp;
	}

	public String[] getAudience() {
		return audience;
	}

	public Map<String, Access> getResourceAccess() {
		return resourceAccess;
	}
}

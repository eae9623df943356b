package org.cytato.common.iam;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.cytato.common.keycloak.model.TokenIntrospectionResponse;

/**
 * Lightweight view of a Keycloak/OIDC token-introspection result,
 * exposing the fields a resource server normally needs through typed accessors,
 * while retaining the additional claims reported by the server.
 *
 * <p>When the response is missing or the token is inactive, all typed fields are
 * empty and {@link #isActive()} {@code == false}.
 */
public class IntrospectionResult {

	private final boolean active;

	private final String subject;
	private final String preferredUsername;
	private final String issuer;
	private final String[] audience;
	private final String authorizedParty;
	private final String clientId;
	private final String tokenType;
	private final String scope;
	private final Long expiry;
	private final Long issuedAt;
	private final String email;

	private final Map<String, Set<String>> resourceAccessRoles;
	private final Set<String> realmRoles;

	/* unmodifiable copy of the additional (non typed) claims reported by the server */
	private final Map<String, Object> claims;

	private IntrospectionResult(boolean active, TokenIntrospectionResponse r) {
		this.active = active;
		// The additional claims are copied even for an inactive token, so getClaims() may be
		// non-empty while every typed field is cleared.
		final Map<String, Object> other = r == null ? Collections.emptyMap() : r.getOtherClaims();
		this.claims = Collections.unmodifiableMap(new LinkedHashMap<String, Object>(other));

		if (r != null && active) {
			this.subject = r.getSubject();
			this.issuer = r.getIssuer();
			// Cloned here and again in getAudience(), so neither the response nor callers can
			// change the stored array.
			this.audience = r.getAudience() == null ? new String[0] : r.getAudience().clone();
			this.authorizedParty = r.getIssuedFor();
			this.expiry = r.getExp();
			this.issuedAt = r.getIat();
			// preferred_username wins; username is used only when the former is missing or empty.
			this.preferredUsername = text(other.get("preferred_username"), other.get("username"));
			this.clientId = text(other.get("client_id"));
			// The token_type claim takes precedence over the response's own type.
			this.tokenType = text(other.get("token_type"), r.getType());
			this.scope = text(other.get("scope"));
			this.email = text(other.get("email"));
			this.resourceAccessRoles = resourceRoles(other.get("resource_access"));
			this.realmRoles = realmRoles(other.get("realm_access"));
		} else {
			this.subject = null;
			this.preferredUsername = null;
			this.issuer = null;
			this.audience = new String[0];
			this.authorizedParty = null;
			this.clientId = null;
			this.tokenType = null;
			this.scope = null;
			this.expiry = null;
			this.issuedAt = null;
			this.email = null;
			this.resourceAccessRoles = Collections.emptyMap();
			this.realmRoles = Collections.emptySet();
		}
	}

	static IntrospectionResult of(TokenIntrospectionResponse response) {
		// A null active flag counts as inactive; only Boolean.TRUE gives an active result.
		final boolean active = response != null && Boolean.TRUE.equals(response.getActive());
		return new IntrospectionResult(active, response);
	}

	/**
	 * Returns the string form of the first candidate that is non-null and non-empty, e.g. ("", 42)
	 * gives "42"; null if none qualifies.
	 */
	private static String text(Object... candidates) {
		for (Object c : candidates)
			if (c != null && !String.valueOf(c).isEmpty())
				return String.valueOf(c);
		return null;
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Set<String>> resourceRoles(Object resourceAccess) {
		// Clients with no roles are dropped, e.g. {a:{roles:[]}, b:{roles:["user"]}} keeps only b.
		final Map<String, Set<String>> result = new LinkedHashMap<>();
		if (resourceAccess instanceof Map)
			for (Map.Entry<?, ?> e : ((Map<?, ?>) resourceAccess).entrySet()) {
				final Set<String> roles = rolesOf(e.getValue());
				if (!roles.isEmpty())
					result.put(String.valueOf(e.getKey()), roles);
			}
		return Collections.unmodifiableMap(result);
	}

	@SuppressWarnings("unchecked")
	private static Set<String> realmRoles(Object realmAccess) {
		return realmAccess instanceof Map ? rolesOf(realmAccess) : Collections.emptySet();
	}

	@SuppressWarnings("unchecked")
	private static Set<String> rolesOf(Object access) {
		// Insertion order is kept and duplicates collapse; null roles are skipped, and a missing
		// or non-collection roles entry gives an empty set.
		final Set<String> roles = new LinkedHashSet<>();
		if (access instanceof Map) {
			final Object list = ((Map<?, ?>) access).get("roles");
			if (list instanceof Collection)
				for (Object role : (Collection<?>) list)
					if (role != null)
						roles.add(String.valueOf(role));
		}
		return Collections.unmodifiableSet(roles);
	}

	/** @return {@code true} if the token is currently active/valid. */
	public boolean isActive() {
		return active;
	}

	/** @return the {@code sub} claim, or {@code null} if absent or inactive. */
	public String getSubject() {
		return subject;
	}

	/** @return the {@code preferred_username} (or {@code username}) claim, if reported. */
	public String getPreferredUsername() {
		return preferredUsername;
	}

	/** @return the {@code iss} claim, or {@code null} if absent or inactive. */
	public String getIssuer() {
		return issuer;
	}

	/** @return the {@code aud} claim as a copy of the audience array (empty if absent/inactive). */
	public String[] getAudience() {
		return audience.clone();
	}

	/**
	 * The {@code azp} (authorized party / issued-for) claim — the OIDC client that
	 * the token was issued to.
	 * @return the authorized party, or {@code null} if absent or inactive.
	 */
	public String getAuthorizedParty() {
		return authorizedParty;
	}

	/**
	 * The {@code client_id} claim.
	 * @return the client id, or {@code null} if absent or inactive.
	 */
	public String getClientId() {
		return clientId;
	}

	/** @return the {@code token_type} claim (or the response's token type), if reported. */
	public String getTokenType() {
		return tokenType;
	}

	/** @return the raw {@code scope} claim (space-separated) as a single string. */
	public String getScope() {
		return scope;
	}

	/**
	 * Tokenised view of {@link #getScope()}: the space-separated scopes as a
	 * list (empty if no scope was reported).
	 * @return the individual scopes, in server reported order.
	 */
	public List<String> getScopes() {
		// A new list is built on each call, so callers may modify it.
		final List<String> result = new ArrayList<>();
		if (scope != null)
			for (String s : scope.trim().split("\\s+"))
				if (!s.isEmpty())
					result.add(s);
		return result;
	}

	/** @return the {@code exp} claim (token-expiry, epoch seconds), or {@code null}. */
	public Long getExpiry() {
		return expiry;
	}

	/** @return the {@code iat} claim (token-creation, epoch seconds), or {@code null}. */
	public Long getIssuedAt() {
		return issuedAt;
	}

	/** @return the {@code email} claim, or {@code null}. */
	public String getEmail() {
		return email;
	}

	/**
	 * @return the {@code resource_access} roles keyed by resource/client id, e.g.
	 * {@code {"D4Science":["user","admin"]}} — an immutable, possibly empty map.
	 */
	public Map<String, Set<String>> getResourceAccessRoles() {
		return resourceAccessRoles;
	}

	/** @return the {@code realm_access} roles (immutable, possibly empty). */
	public Set<String> getRealmRoles() {
		return realmRoles;
	}

	/**
	 * @return the unmodifiable map of the additional claims reported by the server
	 * that are not mapped to typed fields of the response.
	 */
	public Map<String, Object> getClaims() {
		return claims;
	}

	@Override
	public String toString() {
		// Subject and authorized party are printed only for an active token.
		return "IntrospectionResult[active=" + active + (active ? ", sub=" + subject + ", azp=" + authorizedParty : "")
				+ "]";
	}

}

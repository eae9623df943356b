/*
 * Maps an access token to the user name, roles and scope taken from an AuthorizationEntry, stored
 * through the couchdb connector's Entity base. Only getters follow construction, so a mapping
 * stays as built.
 */
package org.cytato.common.authorizationservice.util;

import java.util.List;

import org.cytato.common.authorization.library.AuthorizationEntry;
import org.cytato.common.couchdb.connector.Entity;

public class TokenMappingEntity extends Entity {

	// for deserialization only
	protected TokenMappingEntity() {
	}

	public TokenMappingEntity(final String token, AuthorizationEntry entry) {
		// The token is passed to the Entity constructor as well as kept in its own field.
		super(token);
		this.token = token;
		this.userName = entry.getUserName();
		this.roles = entry.getRoles();
		this.scope = entry.getScope();
	}

	public String getToken() {
		return token;
	}

	public String getUserName() {
		return userName;
	}

	public List<String> getRoles() {
		return roles;
	}

	public String getScope() {
		return scope;
	}

	@Override
	public String toString() {
		return "TokenMappingEntity [token=" + token + ", userName=" + userName + ", roles=" + roles + ", scope=" + scope + ", get_id()=" + get_id() + ", get_rev()=" + get_rev() + "]";
	}

	private String token;
	private String userName;
	private List<String> roles;
	private String scope;

}

/*
 * Holds one role's complete name, null when the identity provider's answer lacked it.
 */
package org.cytato.vomanagement.usermanagement.ws;

public class RoleModel {

	private final String completeName;

	public RoleModel(String completeName) {
		this.completeName = completeName;
	}

	public String getCompleteName() {
		return completeName;
	}
}

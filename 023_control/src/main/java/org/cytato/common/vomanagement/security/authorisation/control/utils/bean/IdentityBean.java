package org.cytato.common.vomanagement.security.authorisation.control.utils.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A user as the identity provider knows it: its id and roles.
 */
public class IdentityBean {

	private String userId;
	private final List<String> roles = new ArrayList<String>();

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Returns the live list, so a caller's changes show in the bean.
	 */
	public List<String> getRoles() {
		return roles;
	}

	public void addRole(String role) {
		roles.add(role);
	}
}

/*
 * Pairs a user with its role array; the stub gives a null user when the answer had no userModel
 * element, and an empty array when there were no roles.
 */
package org.cytato.vomanagement.usermanagement.ws;

/**
 * A user with its roles.
 */
public class UserModelRoleListCoupleWrapper {

	private final UserModel userModel;
	private final RoleModel[] roleModels;

	public UserModelRoleListCoupleWrapper(UserModel userModel, RoleModel[] roleModels) {
		this.userModel = userModel;
		this.roleModels = roleModels;
	}

	public UserModel getUserModel() {
		return userModel;
	}

	public RoleModel[] getRoleModels() {
		return roleModels;
	}
}

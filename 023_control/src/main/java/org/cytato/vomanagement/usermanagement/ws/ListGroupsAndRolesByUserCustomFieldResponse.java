/*
 * Holds the users with their roles from the identity provider's answer; the array is stored and
 * returned as is, not copied.
 */
package org.cytato.vomanagement.usermanagement.ws;

public class ListGroupsAndRolesByUserCustomFieldResponse {

	private final UserModelRoleListCoupleWrapper[] _return;

	public ListGroupsAndRolesByUserCustomFieldResponse(UserModelRoleListCoupleWrapper[] _return) {
		this._return = _return;
	}

	public UserModelRoleListCoupleWrapper[] get_return() {
		return _return;
	}
}

/*
 * Holds a user's screen name, null when the answer lacked it.
 */
package org.cytato.vomanagement.usermanagement.ws;

public class UserModel {

	private final String screenName;

	public UserModel(String screenName) {
		this.screenName = screenName;
	}

	public String getScreenName() {
		return screenName;
	}
}

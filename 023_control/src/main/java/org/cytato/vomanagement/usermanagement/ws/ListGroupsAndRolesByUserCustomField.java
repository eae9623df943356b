package org.cytato.vomanagement.usermanagement.ws;

/**
 * The request: the name of a custom field of the users (arg0) and its value (arg1).
 */
public class ListGroupsAndRolesByUserCustomField {

	/**
	 * Sent as the text of the request's arg0 and arg1 elements, in that order.
	 */
	private String arg0;
	private String arg1;

	public String getArg0() {
		return arg0;
	}

	public void setArg0(String arg0) {
		this.arg0 = arg0;
	}

	public String getArg1() {
		return arg1;
	}

	public void setArg1(String arg1) {
		this.arg1 = arg1;
	}
}

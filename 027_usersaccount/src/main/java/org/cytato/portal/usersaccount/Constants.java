/*
 * Defines one shared string constant naming an infrastructure role.
 */
package org.cytato.portal.usersaccount;

public class Constants {

	/**
	 * Static final with a literal value, so it is a compile-time constant.
	 */
	public final static String AUTORISED_INFRA_ROLE = "Infrastructure-Manager";
}

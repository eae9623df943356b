/*
 * A checked failure of the token client, with a message and optionally the cause.
 */
package org.cytato.common.keycloak;

public class KeycloakClientException extends Exception {

	private static final long serialVersionUID = 1L;

	public KeycloakClientException(String message) {
		super(message);
	}

	public KeycloakClientException(String message, Throwable cause) {
		super(message, cause);
	}
}

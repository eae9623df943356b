/*
 * A bean holding a client's id and secret, set and read through plain accessors.
 */
package org.cytato.common.security.provider;

import org.cytato.common.security.credentials.Credentials;
import org.cytato.common.validator.annotations.NotEmpty;

/**
 * The id and secret of a client.
 */
public class SimpleCredentials implements Credentials {

	/**
	 * The setters check nothing; the annotations mark both fields as required to be non-empty.
	 */
	@NotEmpty
	private String clientID;

	@NotEmpty
	private String secret;

	public String getClientID() {
		return clientID;
	}

	public void setClientID(String clientID) {
		this.clientID = clientID;
	}

	public String getSecret() {
		return secret;
	}

	public void setSecret(String secret) {
		this.secret = secret;
	}
}

package org.cytato.common.core.security;

/**
 * Credentials a service call is made with.
 */
public interface SecurityCredentials {

	/**
	 * Declares Exception because exporting a credential can fail; the object form declares none.
	 */
	public String getCredentialsAsString() throws Exception;

	public Object getCredentialsAsObject();
}

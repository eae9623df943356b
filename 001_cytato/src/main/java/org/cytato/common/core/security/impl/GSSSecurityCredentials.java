/*
 * Wraps a GSSCredential as SecurityCredentials, giving it back either as the credential object
 * itself or exported to a string.
 */
package org.cytato.common.core.security.impl;

import org.cytato.common.core.security.SecurityCredentials;
import org.gridforum.jgss.ExtendedGSSCredential;
import org.ietf.jgss.GSSCredential;

/**
 * GSI credentials.
 */
public class GSSSecurityCredentials implements SecurityCredentials {

	private final GSSCredential credential;

	public GSSSecurityCredentials(GSSCredential credential) {
		this.credential = credential;
	}

	/**
	 * @return the credential exported in its opaque (PEM) form
	 */
	public String getCredentialsAsString() throws Exception {
		// The cast requires the wrapped credential to be an ExtendedGSSCredential, else
		// ClassCastException; the exported bytes are decoded with the platform charset.
		return new String(((ExtendedGSSCredential) credential).export(ExtendedGSSCredential.IMPEXP_OPAQUE));
	}

	public Object getCredentialsAsObject() {
		return credential;
	}
}

/*
 * Wraps a SAML assertion as security credentials. The string form is the assertion's toString, and
 * both object getters return the same wrapped instance, which the constructor stores without
 * checking.
 */
package org.cytato.common.vomanagement.security.authorisation.core.impl;

import org.cytato.common.core.security.SecurityCredentials;
import org.opensaml.SAMLAssertion;

public class SAMLSecurityCredentials implements SecurityCredentials {
	
	private SAMLAssertion internalAssertion;
	
	public SAMLSecurityCredentials(SAMLAssertion assertion) {
		
		this.internalAssertion = assertion;
	}

	public String getCredentialsAsString() throws Exception {
		
		return internalAssertion.toString();
	}

	public Object getCredentialsAsObject() {
		
		return internalAssertion;
	}
	
	public SAMLAssertion getAssertion() {
		
		return internalAssertion;
	}

}

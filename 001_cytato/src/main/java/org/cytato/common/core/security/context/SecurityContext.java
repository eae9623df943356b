package org.cytato.common.core.security.context;

import org.gridforum.jgss.ExtendedGSSManager;
import org.ietf.jgss.GSSCredential;
import org.ietf.jgss.GSSException;

/**
 * The security settings of this node.
 */
public class SecurityContext {

	/**
	 * @return the node's default GSI credential, found where the GSI configuration of this node
	 * says (its proxy file, or its certificate and key)
	 * @throws IllegalStateException if the node has none
	 */
	public GSSCredential getDefaultCredentials() {
		try {
			// INITIATE_AND_ACCEPT: the credential serves both for making calls and for accepting
			// them.
			return ExtendedGSSManager.getInstance().createCredential(GSSCredential.INITIATE_AND_ACCEPT);
		} catch (GSSException e) {
			// Made unchecked so callers need no GSSException handling; the cause is kept.
			throw new IllegalStateException("the node has no default credentials", e);
		}
	}
}

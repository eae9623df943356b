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
	 * @throws GSSException if the node has none
	 */
	public GSSCredential getDefaultCredentials() throws GSSException {
		return ExtendedGSSManager.getInstance().createCredential(GSSCredential.INITIATE_AND_ACCEPT);
	}
}

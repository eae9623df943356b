package org.cytato.common.core.security;

import java.util.Map;

import org.cytato.common.core.contexts.CYTATOServiceContext;
import org.cytato.common.core.faults.CYTATOException;

/**
 * Decides whether a call to a service may go on.
 */
public interface CYTATOServiceAuthorizationController {

	/**
	 * This is called before authoriseCall. An implementation may refuse a context that lacks its
	 * settings.
	 */
	public void initialise(CYTATOServiceContext context, CYTATOServiceSecurityManager securityManager) throws Exception;

	/**
	 * @param parameters the call's parameters, among them its "MESSAGE_CONTEXT"
	 * @throws CYTATOException if the call may not go on
	 */
	public void authoriseCall(Map<String, Object> parameters) throws CYTATOException;
}

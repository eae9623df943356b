/*
 * Holds one SecurityContext created eagerly with the singleton, so every getInstance caller gets
 * the same context object.
 */
package org.cytato.common.core.security.context;

/**
 * Gives the security context of this node.
 */
public class SecurityContextFactory {

	private static final SecurityContextFactory instance = new SecurityContextFactory();

	private final SecurityContext context = new SecurityContext();

	public static SecurityContextFactory getInstance() {
		return instance;
	}

	public SecurityContext getSecurityContext() {
		return context;
	}
}

package org.cytato.common.core.security;

import java.rmi.Remote;

import org.cytato.common.core.contexts.CYTATOServiceContext;
import org.cytato.common.core.utils.events.CYTATOConsumer;
import org.ietf.jgss.GSSCredential;

/**
 * Keeps the security configuration and the credentials of a service on its behalf.
 */
public interface CYTATOServiceSecurityManager {

	/** How the messages to another service are protected. */
	public static enum AuthMode { NONE, INTEGRITY, PRIVACY }

	/** Whether credentials are delegated to another service. */
	public static enum DelegationMode { NONE, LIMITED, FULL }

	/** How callers are authenticated. */
	public static enum AuthMethod { TRANSPORT, MESSAGE }

	/** The topics of the lifetime of the manager. */
	public static enum LifetimeTopic { POLICYUPDATE }

	/** An event of the lifetime of the manager. */
	public static class LifetimeEvent {
	}

	/** A subscriber to the lifetime of the manager. */
	public static interface LifetimeConsumer extends CYTATOConsumer<LifetimeTopic, Object> {
	}

	public boolean isSecurityEnabled();

	public void useCredentials(SecurityCredentials credentials) throws Exception;

	/**
	 * Sets the credentials for calls made on the given thread rather than on the current one.
	 */
	public void useCredentials(Thread thread, SecurityCredentials... credentials) throws Exception;

	/**
	 * A bare GSSCredential can also be given to useCredentials(SecurityCredentials), wrapped in
	 * GSSSecurityCredentials.
	 */
	@Deprecated
	public void useCredentials(GSSCredential credentials) throws Exception;

	public SecurityCredentials getCredentials();

	public SecurityCredentials getServiceCredentials() throws Exception;

	public SecurityCredentials getCallerCredentials() throws Exception;

	/**
	 * Applies the credentials in use and both modes to a stub, so it must come before the stub's
	 * calls.
	 */
	public void setSecurity(Remote service, AuthMode authMode, DelegationMode delegationMode) throws Exception;

	public void propagateCallerCredentials(boolean propagateCallerCredentials);

	public void setAuthMethod(AuthMethod method);

	public void initialise(CYTATOServiceContext context) throws Exception;

	/**
	 * A consumer given several topics receives each of them; unsubscribe removes only the topics
	 * it names.
	 */
	public void subscribe(LifetimeConsumer consumer, LifetimeTopic... topics);

	public void unsubscribe(LifetimeConsumer consumer, LifetimeTopic... topics);

	public CYTATOAuthzPolicy getPolicy();

	public boolean needServiceCredentials();
}

package org.cytato.common.core.security;

/**
 * The authorisation policy of a service, as its security manager gives it.
 */
public interface CYTATOAuthzPolicy {

}

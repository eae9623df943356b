package org.cytato.common.security.credentials;

/**
 * What a client authenticates with.
 */
public interface Credentials {

}

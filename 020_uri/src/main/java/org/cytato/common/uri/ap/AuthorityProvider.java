/*
 * Declares a contract that supplies one authority string, taking no arguments.
 */
package org.cytato.common.uri.ap;

public interface AuthorityProvider {

	String authority();

}

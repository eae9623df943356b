/*
 * Declares a contract that turns an ordered list of string parts into a URI.
 */
package org.cytato.common.uri;

import java.net.URI;
import java.util.List;

public interface Mint {

	URI mint(List<String> parts) throws IllegalArgumentException, IllegalStateException;

}

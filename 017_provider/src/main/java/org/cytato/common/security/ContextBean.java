package org.cytato.common.security;

/**
 * The full name of a context: "/" followed by one or more names separated by "/".
 */
public class ContextBean {

	private final String fullName;

	/**
	 * @throws IllegalArgumentException if the name is no context
	 */
	public ContextBean(String fullName) {
		// "/a" and "/a/b" pass. "/", "a/b", "/a/", "/a b" and null throw.
		if (fullName == null || !fullName.matches("(/[^/\\s]+)+")) throw new IllegalArgumentException("invalid context " + fullName);
		this.fullName = fullName;
	}

	@Override
	public String toString() {
		return fullName;
	}
}

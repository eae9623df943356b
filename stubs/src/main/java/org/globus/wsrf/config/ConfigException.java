package org.globus.wsrf.config;

/**
 * Stand-in for the Globus WSRF container's configuration exception (not served).
 */
public class ConfigException extends Exception {

	private static final long serialVersionUID = 1L;

	public ConfigException(String message) {
		super(message);
	}
}

package org.globus.wsrf.impl.security.authentication;

/**
 * Stand-in for the Globus WSRF container's security constants (not served): the message and
 * transport protection kinds that callers put into call and message context properties.
 */
public class Constants {

	public static final Integer SIGNATURE = Integer.valueOf(1);

	public static final Integer ENCRYPTION = Integer.valueOf(2);
}

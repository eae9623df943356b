/*
 * A checked exception that only wraps the cause of a failed authentication.
 */
package org.cytato.common.iam;

public class D4ScienceIAMClientException extends Exception {

	private static final long serialVersionUID = 1L;

	public D4ScienceIAMClientException(Throwable cause) {
		super(cause);
	}
}

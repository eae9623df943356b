/*
 * Checked exception built from either a message or a wrapped cause.
 */
package org.cytato.common.core.faults;

public class CYTATOException extends Exception {

	private static final long serialVersionUID = 1L;

	public CYTATOException(String message) {
		super(message);
	}

	public CYTATOException(Throwable cause) {
		super(cause);
	}
}

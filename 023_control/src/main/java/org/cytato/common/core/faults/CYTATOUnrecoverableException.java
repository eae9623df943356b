package org.cytato.common.core.faults;

/**
 * A failure that retrying the same call cannot mend.
 */
public class CYTATOUnrecoverableException extends CYTATOException {

	private static final long serialVersionUID = 1L;

	public CYTATOUnrecoverableException(String message) {
		super(message);
	}

	/**
	 * Its message becomes the cause's toString: the cause's class name and message.
	 */
	public CYTATOUnrecoverableException(Throwable cause) {
		super(cause);
	}
}

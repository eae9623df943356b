package org.cytato.common.vomanagement.security.authorisation.core;

/**
 * Exception thrown in case of problems during the policy evaluation.
 * 
 *
 */
public class PolicyEvaluationException extends Exception {

	/**
	 * Only this exception declares a serialVersionUID; the serialization exception relies on the
	 * computed default.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Default constructor.
	 */
	public PolicyEvaluationException() {
		super();
	}
	
	/**
	 * Constructor with message.
	 * 
	 * @param message error message.
	 */
	public PolicyEvaluationException(String message) {
		super(message);
	}
	
	/**
	 * Constructor with cause.
	 * 
	 * @param cause {@link Throwable} cause of this exception.
	 */
	public PolicyEvaluationException(Throwable cause) {
		super(cause);
	}
	
	/**
	 * Constructor with cause and message.
	 * 
	 * @param message error message.
	 * @param cause {@link Throwable} cause of this exception.
	 */
	public PolicyEvaluationException(String message, Throwable cause) {
		super(message, cause);
	}
}

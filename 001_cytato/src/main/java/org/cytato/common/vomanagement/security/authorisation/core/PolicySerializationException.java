package org.cytato.common.vomanagement.security.authorisation.core;

/**
 * Exception thrown in case of problems during the serialization/deserialization
 * of a policy object.
 * 
 *
 */
public class PolicySerializationException extends Exception {
		
	/**
	 * Default constructor.
	 */
	public PolicySerializationException() {
		super();
	}
	
	/**
	 * Constructor with message.
	 * 
	 * @param message error message.
	 */
	public PolicySerializationException(String message) {
		super(message);
	}
	
	/**
	 * Constructor with cause.
	 * 
	 * @param cause {@link Throwable} cause of this exception.
	 */
	public PolicySerializationException(Throwable cause) {
		super(cause);
	}
	
	/**
	 * Constructor with cause and message.
	 * 
	 * @param message error message.
	 * @param cause {@link Throwable} cause of this exception.
	 */
	public PolicySerializationException(String message, Throwable cause) {
		super(message, cause);
	}
}

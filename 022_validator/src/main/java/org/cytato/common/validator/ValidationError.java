package org.cytato.common.validator;

/**
 * A field that failed a check, with the reason.
 */
public class ValidationError {

	private final String field;
	private final String message;

	public ValidationError(String field, String message) {
		this.field = field;
		this.message = message;
	}

	@Override
	public String toString() {
		// Gives, for example, "Outer.id is null": the field's path, a space, then the reason.
		return field + " " + message;
	}
}

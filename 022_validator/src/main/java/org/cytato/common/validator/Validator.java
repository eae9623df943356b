/*
 * Declares one validation contract that takes any object and returns the list of errors it finds.
 */
package org.cytato.common.validator;

import java.util.List;

public interface Validator {
	public List<ValidationError> validate(Object toValidate);
}

/*
 * Decides whether a field value has content for the NotEmpty annotation, and supplies the text
 * used when the check fails.
 */
package org.cytato.common.validator.annotations.validators;

import java.lang.reflect.Array;
import java.util.Map;

import org.cytato.common.validator.annotations.FieldValidator;
import org.cytato.common.validator.annotations.NotEmpty;

/**
 * {@link NotEmpty} logic.
 *
 */
public class NotEmptyValidator implements FieldValidator<NotEmpty>{

	@Override
	public Class<NotEmpty> annotation() {
		return NotEmpty.class;
	}

	@Override
	public boolean isValid(Object toValidate) {
		if(toValidate==null)return false;
		if(toValidate.getClass().isArray()) return Array.getLength(toValidate)>0;
		// Asks only whether the iterator yields a first element, so the whole collection is never
		// walked.
		if(toValidate instanceof Iterable) return ((Iterable)toValidate).iterator().hasNext();
		if(toValidate instanceof Map) return ((Map)toValidate).size()>0;
		if(toValidate instanceof String) return !((String)toValidate).isEmpty();
		// Values of any other type count as not empty.
		return true;
	}


	@Override
	public String getErrorSuffix() {
		return "is empty";
	}

}

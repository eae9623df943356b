package org.cytato.common.validator.annotations;

import java.lang.annotation.Annotation;

/**
 * Basic interface for field validation logic.
 *
 * 
 * @param <T> the associated {@link Annotation}
 */
public interface FieldValidator<T extends Annotation> {

	Class<T> annotation();
	
	/**
	 * Receives the field value, which may be null; true means it passes.
	 */
	boolean isValid(Object toValidate);
	
	String getErrorSuffix();
}

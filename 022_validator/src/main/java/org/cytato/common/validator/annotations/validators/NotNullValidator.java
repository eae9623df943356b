/*
 * Accepts any non-null value for the NotNull annotation and supplies the suffix used when the
 * value is null.
 */
package org.cytato.common.validator.annotations.validators;

import org.cytato.common.validator.annotations.FieldValidator;
import org.cytato.common.validator.annotations.NotNull;

/**
 * {@link NotNull} logic.
 *
 */
public class NotNullValidator implements FieldValidator<NotNull> {
	
	@Override
	public String getErrorSuffix() {
		return "is null";
	}


	@Override
	public Class<NotNull> annotation() {
		return NotNull.class;
	}

	@Override
	public boolean isValid(Object toValidate) {
		// Empty strings and empty collections pass this check.
		return toValidate!=null;
	}

}

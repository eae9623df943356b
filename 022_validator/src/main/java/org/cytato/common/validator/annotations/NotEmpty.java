package org.cytato.common.validator.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.cytato.common.validator.annotations.validators.NotEmptyValidator;

/**
 * Annotation to add "not empty" validation logic to a field.<br>
 * The type of the property can be {@link String}, an array, a {@link java.util.Map} or an {@link Iterable} object
 *
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
@ValidityChecker(managed=NotEmptyValidator.class)
public @interface NotEmpty {
	
}

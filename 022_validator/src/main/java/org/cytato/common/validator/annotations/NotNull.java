package org.cytato.common.validator.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.cytato.common.validator.annotations.validators.NotNullValidator;

/**
 * Used as field decorator to trigger "null" validation on the field.
 *
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
@ValidityChecker(managed=NotNullValidator.class)
public @interface NotNull {

}

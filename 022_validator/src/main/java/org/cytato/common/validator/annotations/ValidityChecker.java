package org.cytato.common.validator.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Meta-annotation used for validation pairing. Each annotation defining validation logic will put this on the top of the hierarchy.
 *
 */
@Target(ElementType.ANNOTATION_TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface ValidityChecker {
	
	/**
	 * Validator class run for fields carrying the annotation this decorates; the wildcard does not
	 * force a match with that annotation.
	 */
	Class<? extends FieldValidator<?>> managed();

	
	
}

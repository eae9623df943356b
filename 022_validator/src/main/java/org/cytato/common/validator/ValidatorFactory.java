/*
 * Builds a Validator that reads an object's fields by reflection and collects one ValidationError
 * per failed check. Any field annotation whose annotation type carries ValidityChecker names a
 * FieldValidator class, and that class's error suffix becomes the message. Error paths start at
 * the object's simple class name and grow by one field name for each IsValid field that is
 * descended into.
 */
package org.cytato.common.validator;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.cytato.common.validator.annotations.FieldValidator;
import org.cytato.common.validator.annotations.IsValid;
import org.cytato.common.validator.annotations.ValidityChecker;

public class ValidatorFactory {

	private ValidatorFactory() {
	}

	/**
	 * Each validate call on the returned Validator starts a fresh error list, so one validator can
	 * be reused across objects.
	 */
	public static Validator validator() {
		return toValidate -> {
			List<ValidationError> errors = new ArrayList<ValidationError>();
			// The root path is the simple class name, so field id of an Outer is reported as
			// Outer.id.
			validate(toValidate, toValidate.getClass().getSimpleName(), errors);
			return errors;
		};
	}

	/**
	 * Checks the fields of the class and of its superclasses; a field marked {@link IsValid} is
	 * checked in its turn, its errors named by its path.
	 */
	private static void validate(Object toValidate, String path, List<ValidationError> errors) {
		// Walks up from the runtime class, checking a class's own fields before inherited ones;
		// fields declared by Object are never read.
		for (Class<?> type = toValidate.getClass(); type != null && type != Object.class; type = type.getSuperclass())
			for (Field field : type.getDeclaredFields()) {
				Object value;
				try {
					// setAccessible lets private fields be read; a failure here or in get becomes
					// an IllegalArgumentException naming the field's path.
					field.setAccessible(true);
					value = field.get(toValidate);
				} catch (Exception e) {
					throw new IllegalArgumentException("cannot read " + path + "." + field.getName(), e);
				}
				for (Annotation annotation : field.getAnnotations()) {
					ValidityChecker checker = annotation.annotationType().getAnnotation(ValidityChecker.class);
					if (checker == null) continue;
					FieldValidator<?> fieldValidator;
					try {
						// The checker class needs a no-argument constructor, and a new instance is
						// made for every annotated field, so none is shared between fields.
						fieldValidator = checker.managed().getDeclaredConstructor().newInstance();
					} catch (Exception e) {
						throw new IllegalStateException("cannot create " + checker.managed().getName(), e);
					}
					if (!fieldValidator.isValid(value)) errors.add(new ValidationError(path + "." + field.getName(), fieldValidator.getErrorSuffix()));
				}
				// A null nested value is skipped, so a null IsValid field reports nothing unless
				// it also carries a check such as NotNull.
				if (field.isAnnotationPresent(IsValid.class) && value != null) validate(value, path + "." + field.getName(), errors);
			}
	}
}

/*
 * Checks that the validator reports failed checks on an object's own fields and on a nested
 * IsValid object, and reports nothing once every check passes.
 */
package org.cytato.common.validator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.cytato.common.validator.annotations.IsValid;
import org.cytato.common.validator.annotations.NotEmpty;
import org.cytato.common.validator.annotations.NotNull;
import org.junit.Test;

public class ValidatorFactoryTest {

	static class Inner {
		@NotEmpty
		List<String> names = new ArrayList<String>();
	}

	static class Outer {
		@NotNull
		Object id;
		@NotEmpty
		String secret;
		@IsValid
		Inner inner = new Inner();
	}

	@Test
	public void validatesAnnotatedAndNestedFields() {
		Outer outer = new Outer();
		List<ValidationError> errors = ValidatorFactory.validator().validate(outer);
		// Outer.inner.names comes last because the nested object is checked when its field is
		// reached, after id and secret.
		assertEquals("[Outer.id is null, Outer.secret is empty, Outer.inner.names is empty]", errors.toString());
		outer.id = 1;
		outer.secret = "s";
		outer.inner.names.add("a");
		assertTrue(ValidatorFactory.validator().validate(outer).isEmpty());
	}
}

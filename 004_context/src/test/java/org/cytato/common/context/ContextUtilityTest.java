/*
 * Checks that the current context name is the URL-decoded audience claim of the JWT set as the
 * current thread's secret.
 */
package org.cytato.common.context;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.cytato.common.security.providers.SecretManagerProvider;
import org.cytato.common.security.secrets.JWTSecret;
import org.junit.Test;

public class ContextUtilityTest {

	@Test
	public void givesTheContextOfTheCurrentSecret() {
		// Only the second dot-separated part, the payload, is read to find the context, so the
		// other two parts are never parsed.
		String payload = Base64.getUrlEncoder().withoutPadding().encodeToString("{\"aud\":\"%2Fcytato%2Fdevsec\"}".getBytes(StandardCharsets.UTF_8));
		SecretManagerProvider.set(new JWTSecret("e30." + payload + ".sig"));
		try {
			assertEquals("/cytato/devsec", ContextUtility.getCurrentContextFullName());
		} finally {
			// Clears the thread's secret so later tests on this thread find none.
			SecretManagerProvider.reset();
		}
	}
}

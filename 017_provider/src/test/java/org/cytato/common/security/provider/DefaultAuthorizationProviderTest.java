/*
 * Reads authorization sections from temporary YAML files and checks the provider they yield. It
 * covers the default factory type and the messages for invalid sections. It also checks when
 * contexts are read again from a stub IAM server and that the last known contexts survive a
 * stopped server. Finally, it checks that secrets are given and reused only for contexts the
 * client belongs to.
 */
package org.cytato.common.security.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import org.cytato.common.security.factories.AuthorizationProvider;
import org.cytato.common.security.secrets.JWTSecret;
import org.cytato.common.security.secrets.Secret;
import org.cytato.stubs.IamServer;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class DefaultAuthorizationProviderTest {

	private static Path yaml(String text) throws Exception {
		Path file = Files.createTempFile("authorization", ".yaml");
		// The file is removed when the JVM exits, and writeString returns the same path.
		file.toFile().deleteOnExit();
		return Files.writeString(file, text);
	}

	private static AuthorizationProvider provider(int port) throws Exception {
		// No factory class is named, so the default one is expected.
		return AuthorizationSection.read(yaml("authorization:\n  factory:\n    endpoint: http://localhost:" + port + "/realms/cytato/protocol/openid-connect/token\n"
				+ "  credentials:\n    clientID: app\n    secret: s3cret\n"));
	}

	private static void readAgain(AuthorizationProvider provider) throws Exception {
		// Resetting this private timestamp to zero makes the cached contexts count as stale, so
		// the next getContexts asks the server again. The field's name and long type must match
		// for this to work.
		Field last = DefaultAuthorizationProvider.class.getDeclaredField("lastContextsReading");
		last.setAccessible(true);
		last.setLong(provider, 0);
	}

	@Test
	public void readsAProviderFromYamlWithDefaults() throws Exception {
		// Nothing listens on port 1; only the parsed credentials are checked.
		AuthorizationProvider provider = provider(1);
		assertTrue(provider instanceof DefaultAuthorizationProvider);
		assertEquals("app", ((SimpleCredentials) provider.getCredentials()).getClientID());
	}

	@Test
	public void refusesInvalidSections() throws Exception {
		String[] invalid = { "- a list", "other: {}", "authorization:\n  factory:\n    class: java.lang.String\n",
				"authorization:\n  factory:\n    endpoint: http://localhost/realms/r\n  credentials:\n    clientID: app\n    secret: ''\n",
				"authorization:\n  credentials:\n    clientID: app\n    secret: s\n" };
		// Each message is matched by contains, in the same order as the inputs.
		String[] messages = { "is not a map of sections", "has no authorization section", "is not a AuthorizationProviderFactory", "invalid credential", "invalid enpoint" };
		for (int i = 0; i < invalid.length; i++) {
			try {
				AuthorizationSection.read(yaml(invalid[i]));
				fail("accepted " + invalid[i]);
			} catch (IllegalArgumentException e) {
				assertTrue(e.getMessage(), e.getMessage().contains(messages[i]));
			}
		}
	}

	@Test
	public void readsContextsAfterTheRefreshAndKeepsTheLastKnown() throws Exception {
		HttpServer iam = IamServer.start(0, "cytato", "app:s3cret:/cytato/devsec,account");
		int port = iam.getAddress().getPort();
		AuthorizationProvider provider = provider(port);
		try {
			// Of the client's two entries, only the one starting with a slash is expected as a
			// context.
			assertEquals(Set.of("/cytato/devsec"), provider.getContexts());
		} finally {
			iam.stop(0);
		}
		iam = IamServer.start(port, "cytato", "app:s3cret:/cytato/devsec,/cytato/devsec/vre");
		try {
			// The new server's extra context is not seen until the timestamp is reset.
			assertEquals(Set.of("/cytato/devsec"), provider.getContexts());
			readAgain(provider);
			assertEquals(Set.of("/cytato/devsec", "/cytato/devsec/vre"), provider.getContexts());
		} finally {
			iam.stop(0);
		}
		// With the server stopped, a forced read still yields the last known set.
		readAgain(provider);
		assertEquals(Set.of("/cytato/devsec", "/cytato/devsec/vre"), provider.getContexts());
	}

	@Test
	public void givesASecretForAMemberContextOnly() throws Exception {
		HttpServer iam = IamServer.start(0, "cytato", "app:s3cret:/cytato/devsec");
		try {
			AuthorizationProvider provider = provider(iam.getAddress().getPort());
			Secret secret = provider.getSecretForContext("/cytato/devsec");
			assertTrue(secret instanceof JWTSecret);
			assertEquals("/cytato/devsec", secret.getContext());
			// A second request for the same context returns the cached instance.
			assertSame(secret, provider.getSecretForContext("/cytato/devsec"));
			try {
				// A context the client is not a member of ends in a RuntimeException that names
				// it.
				provider.getSecretForContext("/cytato/other");
				fail("a secret for a context the client is not a member of");
			} catch (RuntimeException e) {
				assertEquals("error getting access token for context /cytato/other", e.getMessage());
			}
		} finally {
			iam.stop(0);
		}
	}
}

/*
 * Builds a throwaway PKCS12 keystore with the JDK keytool, points AssertionGenerator's settings at
 * it, and checks that a signed assertion verifies with the keystore certificate, lasts the set
 * lifetime and survives a round trip through XML text.
 */
package org.cytato.common.vomanagement.security.authorisation.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;

import org.junit.Test;
import org.opensaml.SAMLAssertion;

public class AssertionGeneratorTest {

	/**
	 * Makes a keystore of its own with keytool and names it in the settings.
	 */
	public static KeyStore nodeKeystore() throws Exception {
		File file = File.createTempFile("node", ".p12");
		// Only the unique name is kept; keytool creates the file itself.
		file.delete();
		file.deleteOnExit();
		Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keystore", file.getPath(), "-storetype", "PKCS12",
				"-storepass", "secret", "-alias", "node", "-keyalg", "RSA", "-dname", "CN=node", "-validity", "2").inheritIO().start();
		// A non-zero keytool exit fails the test before any settings are changed.
		assertEquals(0, keytool.waitFor());
		// The alias setting is left unset, so the generator falls back to the keystore's first
		// alias, here the only one.
		System.setProperty(AssertionGenerator.KEYSTORE, file.getPath());
		System.setProperty(AssertionGenerator.KEYSTORE_PASSWORD, "secret");
		KeyStore store = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(file)) {
			store.load(in, "secret".toCharArray());
		}
		return store;
	}

	@Test
	public void signsWithTheNodeKeyForTheLifetimeSet() throws Exception {
		KeyStore store = nodeKeystore();
		AssertionGenerator generator = new AssertionGenerator();
		generator.setLifetimeSec(600);
		generator.setUserId("testuser");
		generator.addRole("admin");
		SAMLAssertion assertion = generator.generateSignedAssertion();
		assertion.verify(store.getCertificate("node"));
		// The 600 seconds set above give a 600000 ms window between NotBefore and NotOnOrAfter.
		assertEquals(600000, assertion.getNotOnOrAfter().getTime() - assertion.getNotBefore().getTime());
		// Parsing the string form back and verifying again shows the signature survives
		// serialisation.
		SAMLAssertion read = new SAMLAssertion(Utils.stringToElement(assertion.toString()));
		read.verify(store.getCertificate("node"));
		assertTrue(read.toString().contains("admin"));
	}
}

/*
 * Callers set the user id, roles and optionally the lifetime, then call generate or
 * generateSignedAssertion. The setters change this instance, so a generator reused for another
 * user keeps earlier roles unless setRoleList replaces them.
 */
package org.cytato.common.vomanagement.security.authorisation.utils;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.Key;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.xml.security.signature.XMLSignature;

import org.opensaml.SAMLAssertion;
import org.opensaml.SAMLAttribute;
import org.opensaml.SAMLAttributeStatement;
import org.opensaml.SAMLNameIdentifier;
import org.opensaml.SAMLSubject;

/**
 * Generates the SAML 1.1 identity assertion of a user: its id and roles, valid for a lifetime from
 * now. A signed assertion is signed with the node's key and certificate, from the keystore that
 * the settings {@value #KEYSTORE}, {@value #KEYSTORE_PASSWORD} and {@value #KEY_ALIAS} name.
 */
public class AssertionGenerator {

	public static final String KEYSTORE = "cytato.keystore";
	public static final String KEYSTORE_PASSWORD = "cytato.keystore.password";
	public static final String KEY_ALIAS = "cytato.keystore.alias";

	public static final String ISSUER = "cytato";
	public static final String ROLE_ATTRIBUTE = "role";
	public static final String ATTRIBUTE_NAMESPACE = "http://cytato-system.org/namespaces/security/attributes";

	/**
	 * Defaults to 3600 seconds; the value bounds both the assertion's validity window and the role
	 * attribute's lifetime.
	 */
	private int lifetimeSec = 3600;
	private String userId;
	private List<String> roles = new ArrayList<String>();

	public void setLifetimeSec(int lifetimeSec) {
		this.lifetimeSec = lifetimeSec;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void addRole(String role) {
		roles.add(role);
	}

	public void setRoleList(List<String> roles) {
		// Copies the list, so later changes to the caller's list do not reach the assertion.
		this.roles = new ArrayList<String>(roles);
	}

	public SAMLAssertion generate() throws Exception {
		Date now = new Date();
		// Sender-vouches confirmation: the issuer vouches for the named user rather than the user
		// proving a key of their own.
		SAMLSubject subject = new SAMLSubject(new SAMLNameIdentifier(userId, ISSUER, SAMLNameIdentifier.FORMAT_UNSPECIFIED), Collections.singleton(SAMLSubject.CONF_SENDER_VOUCHES), null, null);
		SAMLAttribute role = new SAMLAttribute(ROLE_ATTRIBUTE, ATTRIBUTE_NAMESPACE, null, lifetimeSec, roles);
		SAMLAttributeStatement statement = new SAMLAttributeStatement(subject, Collections.singleton(role));
		// Validity runs from now to now plus the lifetime; 1000L makes the multiplication long, so
		// 600 seconds gives 600000 ms and large lifetimes do not overflow int.
		return new SAMLAssertion(ISSUER, now, new Date(now.getTime() + lifetimeSec * 1000L), null, null, Collections.singleton(statement));
	}

	public SAMLAssertion generateSignedAssertion() throws Exception {
		String keystore = System.getProperty(KEYSTORE);
		if (keystore == null) throw new IllegalStateException("no keystore set: " + KEYSTORE);
		// A missing password setting becomes an empty char array, not null.
		char[] password = System.getProperty(KEYSTORE_PASSWORD, "").toCharArray();
		KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
		try (InputStream in = new FileInputStream(keystore)) {
			store.load(in, password);
		}
		// Without an alias setting the first alias the keystore lists is used; an empty keystore
		// makes nextElement throw NoSuchElementException.
		String alias = System.getProperty(KEY_ALIAS, store.aliases().nextElement());
		Key key = store.getKey(alias, password);
		SAMLAssertion assertion = generate();
		// Signs with RSA-SHA1 using that alias's key and embeds the alias's certificate so a
		// verifier can check the signature.
		assertion.sign(XMLSignature.ALGO_ID_SIGNATURE_RSA_SHA1, key, Collections.singleton(store.getCertificate(alias)));
		return assertion;
	}
}

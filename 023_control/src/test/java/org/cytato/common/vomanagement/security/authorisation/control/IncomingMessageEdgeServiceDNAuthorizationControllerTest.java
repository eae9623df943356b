/*
 * Tests the edge-service controller that authorises a call by the caller's X.500 DN: it looks the
 * DN up at an identity provider, stores a signed SAML assertion on the message context and then
 * applies the security manager's policy. A local HTTP identity provider answers the lookups, and a
 * keystore made once for the class signs the assertions. The tests cover a permitted and a denied
 * call, reuse of a cached assertion, and refusal of unknown DNs, of a missing context or subject
 * and of an unset identity service URL.
 */
package org.cytato.common.vomanagement.security.authorisation.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.security.auth.Subject;
import javax.security.auth.x500.X500Principal;

import org.apache.axis.MessageContext;
import org.apache.axis.server.AxisServer;
import org.cytato.common.core.contexts.CYTATOServiceContext;
import org.cytato.common.core.faults.CYTATOUnrecoverableException;
import org.cytato.common.core.security.CYTATOAuthzPolicy;
import org.cytato.common.vomanagement.security.authorisation.control.impl.policies.CYTATOPolicy;
import org.cytato.common.vomanagement.security.authorisation.control.impl.policies.CYTATOPolicyEvaluationResponse;
import org.cytato.common.vomanagement.security.authorisation.core.PolicyEvaluationResponse;
import org.cytato.common.vomanagement.security.authorisation.utils.AssertionGenerator;
import org.cytato.common.vomanagement.security.configuration.test.CYTATOTestSamlAssertionServiceSecurityManager;
import org.cytato.stubs.IdentityProviderServer;
import org.globus.gsi.gssapi.auth.AuthorizationException;
import org.globus.wsrf.config.ConfigException;
import org.junit.BeforeClass;
import org.junit.Test;
import org.opensaml.SAMLAssertion;

import com.sun.net.httpserver.HttpServer;

public class IncomingMessageEdgeServiceDNAuthorizationControllerTest {

	static final String ASSERTION = "org.globus.security.authorization.samlAssertion";

	/**
	 * Runs keytool from the running JDK to make a PKCS12 RSA key pair under alias node, valid for
	 * two days, and fails unless keytool exits with 0. The temp file is deleted first so keytool
	 * creates a new keystore instead of finding an existing empty file.
	 */
	@BeforeClass
	public static void nodeKeystore() throws Exception {
		File file = File.createTempFile("node", ".p12");
		file.delete();
		file.deleteOnExit();
		assertEquals(0, new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keystore", file.getPath(), "-storetype", "PKCS12", "-storepass", "secret",
				"-alias", "node", "-keyalg", "RSA", "-dname", "CN=node", "-validity", "2").start().waitFor());
		// As system properties these stay set for the rest of the JVM, so they serve every test of
		// the class.
		System.setProperty(AssertionGenerator.KEYSTORE, file.getPath());
		System.setProperty(AssertionGenerator.KEYSTORE_PASSWORD, "secret");
	}

	/**
	 * Configures the service name svc and the identity URL at the port the stub server actually
	 * bound, so the server can be started on port 0.
	 */
	private static IncomingMessageEdgeServiceDNAuthorizationController controller(HttpServer identity, CYTATOTestSamlAssertionServiceSecurityManager manager) throws Exception {
		IncomingMessageEdgeServiceDNAuthorizationController controller = new IncomingMessageEdgeServiceDNAuthorizationController();
		controller.initialise(new CYTATOServiceContext("svc", Collections.<String, Object>singletonMap(IncomingMessageEdgeServiceDNAuthorizationController.IDENTITY_SERVICE_URL,
				"http://localhost:" + identity.getAddress().getPort() + "/identity")), manager);
		return controller;
	}

	/**
	 * Fakes an incoming call: an Axis message context whose callerSubject holds one X500Principal
	 * for the DN, passed as MESSAGE_CONTEXT. The context is returned so the test can read the
	 * assertion the controller stored on it.
	 */
	private static MessageContext call(IncomingMessageEdgeServiceDNAuthorizationController controller, String dn) throws Exception {
		MessageContext context = new MessageContext(new AxisServer());
		Subject subject = new Subject();
		subject.getPrincipals().add(new X500Principal(dn));
		context.setProperty("callerSubject", subject);
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("MESSAGE_CONTEXT", context);
		controller.authoriseCall(parameters);
		return context;
	}

	@Test
	public void authorisesAKnownDNWithASignedAssertionAndThePolicy() throws Exception {
		// The record gives user jdoe, DN CN=John Doe,O=Cytato and roles admin and member, which
		// the assertion is then expected to carry.
		HttpServer identity = IdentityProviderServer.start(0, "jdoe|CN=John Doe,O=Cytato|admin;member");
		try {
			SAMLAssertion assertion = (SAMLAssertion) call(controller(identity, new CYTATOTestSamlAssertionServiceSecurityManager()), "CN=John Doe,O=Cytato").getProperty(ASSERTION);
			assertEquals("cytato", assertion.getIssuer());
			// The assertion text must show the user id, then both roles, then an XML signature
			// element; (?s) lets .* span line breaks.
			assertTrue(assertion.toString().matches("(?s).*>jdoe<.*>admin<.*>member<.*<ds:Signature.*"));
			// A manager whose policy denies every request, showing that the policy is applied
			// after the assertion is issued.
			CYTATOTestSamlAssertionServiceSecurityManager denying = new CYTATOTestSamlAssertionServiceSecurityManager() {
				@Override
				public CYTATOAuthzPolicy getPolicy() {
					return new CYTATOPolicy.CYTATONoPolicy() {
						@Override
						public PolicyEvaluationResponse evaluate(org.cytato.common.vomanagement.security.authorisation.core.PolicyEvaluationRequest request) {
							return new CYTATOPolicyEvaluationResponse(PolicyEvaluationResponse.RESPONSE.DENY);
						}
					};
				}
			};
			try {
				call(controller(identity, denying), "CN=John Doe,O=Cytato");
				fail("a call the policy does not permit");
			} catch (CYTATOUnrecoverableException e) {
				// The refusal message must name the subject attributes and end with the decision.
				assertTrue(e.getMessage(), e.getMessage().contains("userId=jdoe") && e.getMessage().endsWith("DENY"));
			}
		} finally {
			identity.stop(0);
		}
	}

	@Test
	public void usesTheCachedAssertionWithoutAskingAgain() throws Exception {
		HttpServer identity = IdentityProviderServer.start(0, "ann|CN=Ann,O=Cytato|member");
		IncomingMessageEdgeServiceDNAuthorizationController controller = controller(identity, new CYTATOTestSamlAssertionServiceSecurityManager());
		SAMLAssertion first = (SAMLAssertion) call(controller, "CN=Ann,O=Cytato").getProperty(ASSERTION);
		// Stopping the identity server means the second call can only succeed from the
		// controller's cache; equal assertion ids show the same assertion was reused.
		identity.stop(0);
		SAMLAssertion second = (SAMLAssertion) call(controller, "CN=Ann,O=Cytato").getProperty(ASSERTION);
		assertEquals(first.getId(), second.getId());
	}

	@Test
	public void refusesUnknownOrMissingCallersAndAMissingIdentityService() throws Exception {
		HttpServer identity = IdentityProviderServer.start(0, "jdoe|CN=John Doe,O=Cytato|admin");
		try {
			IncomingMessageEdgeServiceDNAuthorizationController controller = controller(identity, new CYTATOTestSamlAssertionServiceSecurityManager());
			try {
				// A DN the identity server doesn't know is refused, with an AuthorizationException
				// as the cause.
				call(controller, "CN=Nobody,O=Cytato");
				fail("an unknown DN");
			} catch (CYTATOUnrecoverableException e) {
				assertTrue(e.getCause() instanceof AuthorizationException);
			}
			MessageContext noSubject = new MessageContext(new AxisServer());
			// A null message context and a context without callerSubject are each refused with a
			// message of their own.
			for (Object context : new Object[] { null, noSubject }) {
				try {
					controller.authoriseCall(Collections.singletonMap("MESSAGE_CONTEXT", context));
					fail("a call without " + (context == null ? "message context" : "subject"));
				} catch (CYTATOUnrecoverableException e) {
					assertEquals(context == null ? "Unable to find message context" : "Unable to find calling subject", e.getMessage());
				}
			}
			CYTATOTestSamlAssertionServiceSecurityManager disabled = new CYTATOTestSamlAssertionServiceSecurityManager();
			disabled.setSecurityEnabled(false);
			// With security disabled, even a call without a subject passes, and no assertion is
			// stored on its context.
			controller(identity, disabled).authoriseCall(Collections.<String, Object>singletonMap("MESSAGE_CONTEXT", noSubject));
			assertNull(noSubject.getProperty(ASSERTION));
		} finally {
			identity.stop(0);
		}
		// Initialising without the identity service URL fails at once with a ConfigException,
		// before any call is made.
		try {
			new IncomingMessageEdgeServiceDNAuthorizationController().initialise(new CYTATOServiceContext("svc", Collections.<String, Object>emptyMap()),
					new CYTATOTestSamlAssertionServiceSecurityManager());
			fail("no identity service");
		} catch (ConfigException e) {
			assertEquals("Identity provider service url not configured", e.getMessage());
		}
	}
}

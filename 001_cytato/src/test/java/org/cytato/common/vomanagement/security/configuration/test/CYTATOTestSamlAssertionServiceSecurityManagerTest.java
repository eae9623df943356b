/*
 * Exercises CYTATOTestSamlAssertionServiceSecurityManager against Axis message contexts.
 * Credentials passed to useCredentials are returned by the next getCredentials on that thread,
 * after which the current caller's SAML assertion comes back. setSecurity puts GSI credentials,
 * transport encryption and a WS-Security header with the user's assertion on a stub. initialise
 * notifies policy-update subscribers and leaves a policy that permits.
 */
package org.cytato.common.vomanagement.security.configuration.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.rmi.Remote;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.axis.MessageContext;
import org.apache.axis.client.Stub;
import org.apache.axis.message.SOAPHeaderElement;
import org.apache.axis.server.AxisServer;
import org.cytato.common.core.contexts.CYTATOServiceContext;
import org.cytato.common.core.security.CYTATOServiceSecurityManager.AuthMode;
import org.cytato.common.core.security.CYTATOServiceSecurityManager.DelegationMode;
import org.cytato.common.core.security.CYTATOServiceSecurityManager.LifetimeConsumer;
import org.cytato.common.core.security.CYTATOServiceSecurityManager.LifetimeTopic;
import org.cytato.common.core.security.impl.GSSSecurityCredentials;
import org.cytato.common.vomanagement.security.authorisation.control.impl.policies.CYTATOPolicy;
import org.cytato.common.vomanagement.security.authorisation.core.PolicyEvaluationResponse;
import org.cytato.common.vomanagement.security.authorisation.utils.AssertionGenerator;
import org.globus.wsrf.impl.security.authentication.Constants;
import org.ietf.jgss.GSSCredential;
import org.junit.Test;
import org.opensaml.SAMLAssertion;
import org.opensaml.SAMLAttribute;
import org.opensaml.SAMLAttributeStatement;
import org.opensaml.SAMLNameIdentifier;
import org.opensaml.SAMLSubject;

public class CYTATOTestSamlAssertionServiceSecurityManagerTest {

	/** Axis sets the current message context only from its engine. */
	static class Engine extends AxisServer {
		/**
		 * setCurrentMessageContext is protected in AxisServer, so this subclass exposes it
		 * statically for the tests.
		 */
		static void current(MessageContext context) {
			setCurrentMessageContext(context);
		}
	}

	/**
	 * An empty Axis stub that also implements Remote, so setSecurity accepts it and its properties
	 * and headers can be read back.
	 */
	static class PortStub extends Stub implements Remote {
	}

	private static GSSCredential credential() {
		// A dynamic proxy whose every method returns null; only its identity matters, checked with
		// assertSame.
		return (GSSCredential) Proxy.newProxyInstance(GSSCredential.class.getClassLoader(), new Class<?>[] { GSSCredential.class }, (proxy, method, args) -> null);
	}

	@Test
	public void keepsCredentialsPerThreadElseTakesTheCallersAssertion() throws Exception {
		CYTATOTestSamlAssertionServiceSecurityManager manager = new CYTATOTestSamlAssertionServiceSecurityManager();
		MessageContext context = new MessageContext(new AxisServer());
		// A minimal unsigned assertion, subject u with one role value, compared only by identity.
		SAMLAssertion assertion = new SAMLAssertion("cytato", null, null, null, null, Collections.singleton(new SAMLAttributeStatement(new SAMLSubject(new SAMLNameIdentifier("u", null, null), null, null, null), Collections.singleton(new SAMLAttribute("role", "r", null, 0, Collections.singleton("admin"))))));
		context.setProperty("org.globus.security.authorization.samlAssertion", assertion);
		Engine.current(context);
		// With nothing set for this thread, getCredentials falls back to the assertion in the
		// current message context.
		assertSame(assertion, manager.getCredentials().getCredentialsAsObject());
		GSSCredential credential = credential();
		manager.useCredentials(new GSSSecurityCredentials(credential));
		// Credentials set with useCredentials come back on the next call.
		assertSame(credential, manager.getCredentials().getCredentialsAsObject());
		// the thread's next call, for another caller, takes that caller's assertion
		assertSame(assertion, manager.getCredentials().getCredentialsAsObject());
		// A one-element array lets the lambda hand its result back, since captured locals must be
		// effectively final.
		Object[] inOtherThread = new Object[1];
		Thread other = new Thread(() -> {
			// The other thread installs the same context again before reading credentials.
			Engine.current(context);
			inOtherThread[0] = manager.getCredentials().getCredentialsAsObject();
		});
		other.start();
		// join makes the other thread's write to the array visible here before the assertion reads
		// it.
		other.join();
		assertSame(assertion, inOtherThread[0]);
	}

	@Test
	public void setsTheSecurityOfAStub() throws Exception {
		CYTATOTestSamlAssertionServiceSecurityManager manager = new CYTATOTestSamlAssertionServiceSecurityManager();
		GSSCredential credential = credential();
		manager.useCredentials(new GSSSecurityCredentials(credential));
		// The user given here must appear in the header that setSecurity adds to the stub.
		manager.setUserCredentials("testuser", "admin");
		PortStub stub = new PortStub();
		manager.setSecurity(stub, AuthMode.PRIVACY, DelegationMode.NONE);
		// With its own credentials set, setSecurity copies them to the stub's GSI credentials
		// property, and PRIVACY maps to transport encryption.
		assertSame(credential, stub._getProperty("org.globus.gsi.credentials"));
		assertEquals(Constants.ENCRYPTION, stub._getProperty("org.globus.security.transport.type"));
		// The first header must be a wsse:Security element carrying the user's assertion.
		SOAPHeaderElement header = stub.getHeaders()[0];
		assertEquals("wsse:Security", header.getNodeName());
		assertTrue(header.toString().contains("testuser"));
		// with no credentials of its own, neither the caller's assertion nor a missing caller is set as GSI credential
		MessageContext context = new MessageContext(new AxisServer());
		AssertionGenerator caller = new AssertionGenerator();
		caller.setUserId("caller");
		caller.addRole("member");
		context.setProperty("org.globus.security.authorization.samlAssertion", caller.generate());
		// One pass with a context holding a caller assertion and one with no context; each uses a
		// new stub, so the header count is per call and must still be one.
		for (MessageContext current : new MessageContext[] { context, null }) {
			Engine.current(current);
			stub = new PortStub();
			manager.setSecurity(stub, AuthMode.PRIVACY, DelegationMode.NONE);
			assertNull(stub._getProperty("org.globus.gsi.credentials"));
			assertEquals(1, stub.getHeaders().length);
		}
	}

	@Test
	public void notifiesPolicyUpdatesAndPermitsWithNoPolicy() throws Exception {
		CYTATOTestSamlAssertionServiceSecurityManager manager = new CYTATOTestSamlAssertionServiceSecurityManager();
		List<LifetimeTopic> seen = new ArrayList<LifetimeTopic>();
		// The consumer records each topic it receives, so the list counts the notifications that
		// arrived.
		LifetimeConsumer consumer = (topic, event) -> seen.add(topic);
		manager.subscribe(consumer);
		manager.initialise(new CYTATOServiceContext("test", Collections.<String, Object>emptyMap()));
		manager.unsubscribe(consumer);
		// This initialise runs after unsubscribing, so only the first one's POLICYUPDATE is
		// expected in the list.
		manager.initialise(new CYTATOServiceContext("test", Collections.<String, Object>emptyMap()));
		assertEquals(Collections.singletonList(LifetimeTopic.POLICYUPDATE), seen);
		// The empty context leaves a policy that permits, even for a null request.
		assertEquals(PolicyEvaluationResponse.RESPONSE.PERMIT, ((CYTATOPolicy) manager.getPolicy()).evaluate(null).getResponseValue());
	}
}

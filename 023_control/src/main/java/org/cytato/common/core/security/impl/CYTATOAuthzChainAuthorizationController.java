/*
 * Authorises an incoming call by turning the SAML assertion in its message context into a policy
 * evaluation request and letting the security manager's policy decide. initialise must run first,
 * since authoriseCall reads the manager and the service context it stores. authoriseCall returns
 * quietly on a permit or when security is off, and otherwise throws CYTATOUnrecoverableException.
 */
package org.cytato.common.core.security.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.axis.MessageContext;
import org.cytato.common.core.contexts.CYTATOServiceContext;
import org.cytato.common.core.faults.CYTATOException;
import org.cytato.common.core.faults.CYTATOUnrecoverableException;
import org.cytato.common.core.security.CYTATOServiceAuthorizationController;
import org.cytato.common.core.security.CYTATOServiceSecurityManager;
import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.common.vomanagement.security.authorisation.core.Policy;
import org.cytato.common.vomanagement.security.authorisation.core.PolicyEvaluationRequest;
import org.cytato.common.vomanagement.security.authorisation.core.PolicyEvaluationResponse;
import org.opensaml.SAMLAssertion;
import org.opensaml.SAMLAttribute;
import org.opensaml.SAMLAttributeStatement;

/**
 * Authorises a call with the policy of the service's security manager, for the caller that the
 * SAML assertion in the call's message context names: its user id and roles, the service, and the
 * operation called.
 */
public class CYTATOAuthzChainAuthorizationController implements CYTATOServiceAuthorizationController {

	/**
	 * Keys of the request maps; ROLE is also the SAML attribute name whose values become the
	 * caller's roles.
	 */
	public static final String USER_ID = "userId";
	public static final String ROLE = "role";
	public static final String SERVICE = "service";
	public static final String OPERATION = "operation";

	private CYTATOLog logger = new CYTATOLog(this);

	private CYTATOServiceContext context;

	private CYTATOServiceSecurityManager securityManager;

	@Override
	public void initialise(CYTATOServiceContext context, CYTATOServiceSecurityManager securityManager) {
		this.context = context;
		this.securityManager = securityManager;
	}

	@Override
	public void authoriseCall(Map<String, Object> parameters) throws CYTATOException {
		// With security off the call passes without any assertion being looked for.
		if (!securityManager.isSecurityEnabled()) return;
		MessageContext messageContext = (MessageContext) parameters.get("MESSAGE_CONTEXT");
		// A missing message context and a context without the assertion property are both refused
		// with the same message.
		SAMLAssertion assertion = messageContext == null ? null : (SAMLAssertion) messageContext.getProperty("org.globus.security.authorization.samlAssertion");
		if (assertion == null) throw new CYTATOUnrecoverableException("the call carries no SAML assertion");
		PolicyEvaluationRequest request = request(assertion, messageContext);
		PolicyEvaluationResponse response;
		try {
			// The policy is cast to Policy; a failed cast, like any failure of evaluate, is
			// wrapped as unrecoverable.
			response = ((Policy) securityManager.getPolicy()).evaluate(request);
		} catch (Exception e) {
			throw new CYTATOUnrecoverableException(e);
		}
		logger.debug("policy decision for " + request.getSubjectAttributes() + ": " + response.getResponseValue());
		// Anything but PERMIT is refused; the message holds the subject map and the decision, so a
		// denied call ends with ": DENY".
		if (response.getResponseValue() != PolicyEvaluationResponse.RESPONSE.PERMIT)
			throw new CYTATOUnrecoverableException("the policy does not permit the call of " + request.getSubjectAttributes() + ": " + response.getResponseValue());
	}

	private PolicyEvaluationRequest request(SAMLAssertion assertion, MessageContext messageContext) {
		Map<String, String> subject = new HashMap<String, String>();
		List<String> roles = new ArrayList<String>();
		for (Iterator<?> statements = assertion.getStatements(); statements.hasNext();) {
			Object statement = statements.next();
			if (!(statement instanceof SAMLAttributeStatement)) continue;
			SAMLAttributeStatement attributes = (SAMLAttributeStatement) statement;
			// Each attribute statement overwrites the user id, so with several statements the last
			// one's subject name wins.
			subject.put(USER_ID, attributes.getSubject().getNameIdentifier().getName());
			for (Iterator<?> attribute = attributes.getAttributes(); attribute.hasNext();) {
				SAMLAttribute role = (SAMLAttribute) attribute.next();
				// Values of every attribute named role, across all statements, are gathered in
				// order; other attributes are ignored.
				if (ROLE.equals(role.getName())) for (Iterator<?> values = role.getValues(); values.hasNext();) roles.add(String.valueOf(values.next()));
			}
		}
		// Roles are joined with commas, so admin and member give "admin,member"; with no roles the
		// value is the empty string.
		subject.put(ROLE, String.join(",", roles));
		Map<String, String> resource = Collections.singletonMap(SERVICE, context.getName());
		// A message context without an operation yields a null operation name rather than a
		// failure.
		Map<String, String> action = Collections.singletonMap(OPERATION, messageContext.getOperation() == null ? null : messageContext.getOperation().getName());
		// The anonymous request hands back the same maps on every call; its environment attributes
		// are always empty.
		return new PolicyEvaluationRequest() {
			public Map<String, String> getSubjectAttributes() {
				return subject;
			}

			public Map<String, String> getResourceAttributes() {
				return resource;
			}

			public Map<String, String> getActionAttributes() {
				return action;
			}

			public Map<String, String> getEnvironmentAttributes() {
				return Collections.emptyMap();
			}
		};
	}
}

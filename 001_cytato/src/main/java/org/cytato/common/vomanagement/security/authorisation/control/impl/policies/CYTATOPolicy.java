/*
 * Joins the security manager's policy view with the evaluable Policy and adds two initialisers:
 * one from the service context alone and one that also takes policy content serialised earlier.
 * CYTATONoPolicy ignores both initialisers, keeps no state and answers PERMIT to every evaluation.
 */
package org.cytato.common.vomanagement.security.authorisation.control.impl.policies;

import org.cytato.common.core.contexts.CYTATOServiceContext;
import org.cytato.common.core.security.CYTATOAuthzPolicy;
import org.cytato.common.vomanagement.security.authorisation.core.Policy;
import org.cytato.common.vomanagement.security.authorisation.core.PolicyEvaluationRequest;
import org.cytato.common.vomanagement.security.authorisation.core.PolicyEvaluationResponse;
import org.cytato.common.vomanagement.security.authorisation.core.impl.XStreamPolicySerializationHelper;

import com.thoughtworks.xstream.XStream;

/**
 * A policy of a service, initialised with its context and, when it was serialised, its content.
 */
public interface CYTATOPolicy extends CYTATOAuthzPolicy, Policy {

	public void initialise(CYTATOServiceContext context) throws Exception;

	public void initialise(CYTATOServiceContext context, String policyContent) throws Exception;

	/**
	 * The absence of a policy: every request is permitted.
	 */
	public static class CYTATONoPolicy implements CYTATOPolicy {

		public void initialise(CYTATOServiceContext context) {
		}

		public void initialise(CYTATOServiceContext context, String policyContent) {
		}

		public PolicyEvaluationResponse evaluate(PolicyEvaluationRequest request) {
			// The request is never read, so a null request is also permitted.
			return new CYTATOPolicyEvaluationResponse(PolicyEvaluationResponse.RESPONSE.PERMIT);
		}

		public String serialize() {
			// Writes an expression holding this class's canonical name and empty content, so the
			// type can be recreated later with nothing else to restore.
			return new XStreamPolicySerializationHelper(new XStream()).getPolicyExpression(getClass().getCanonicalName(), "");
		}
	}
}

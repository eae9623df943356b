package org.cytato.common.vomanagement.security.authorisation.impl.simple;

import org.cytato.common.vomanagement.security.authorisation.control.impl.policies.CYTATOPolicy;
import org.cytato.common.vomanagement.security.authorisation.control.impl.policies.CYTATOPolicyEvaluationResponse;
import org.cytato.common.vomanagement.security.authorisation.core.PolicyEvaluationException;
import org.cytato.common.vomanagement.security.authorisation.core.PolicyEvaluationRequest;
import org.cytato.common.vomanagement.security.authorisation.core.PolicyEvaluationResponse;

/**
 * Policy that implements a logical AND between contained policies
 */
public class ANDPolicy extends ComplexPolicy {

	/**
	 * Creates an instance of an ANDPolicy class with given policies.
	 * 
	 * @param policies it can be either one policy object or multiple policy
	 * objects
	 */
	public ANDPolicy(CYTATOPolicy... policies) {
		super(policies);
	}

	/** 
	 * Evaluates the policies in order. The first response that is not
	 * {@link PolicyEvaluationResponse.RESPONSE#PERMIT} is returned; if all
	 * policies permit access, a {@link PolicyEvaluationResponse.RESPONSE#PERMIT}
	 * response is returned.
	 * 
	 */
	@Override
	public PolicyEvaluationResponse evaluate(PolicyEvaluationRequest request)
		throws PolicyEvaluationException {
		// Stops at the first non-PERMIT response, so later policies are not evaluated. An empty
		// policy list yields PERMIT.
		for (CYTATOPolicy p : this.policies) {
			PolicyEvaluationResponse response = p.evaluate(request);
			if (!response.getResponseValue().equals(PolicyEvaluationResponse.RESPONSE.PERMIT)) {
				return response;
			}
		}
		// A new PERMIT response is built rather than returning the last child's response.
		return new CYTATOPolicyEvaluationResponse(PolicyEvaluationResponse.RESPONSE.PERMIT);
	}

	/**
	 * Outputs the contained policies enclosed in AND[ ... ]
	 */
	@Override
	public String toString() {
		// Example: children A and B give "AND[ A B  ]", with two spaces before the bracket.
		StringBuilder builder = new StringBuilder();
		builder.append("AND[ ");
		for (CYTATOPolicy p : this.policies) {
			builder.append(p).append(" ");
		}
		builder.append(" ]");
		return builder.toString();
	}
	
}

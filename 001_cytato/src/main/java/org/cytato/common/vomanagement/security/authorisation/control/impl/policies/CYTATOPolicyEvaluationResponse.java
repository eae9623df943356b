/*
 * Immutable holder of one evaluation outcome; getResponseValue returns exactly the RESPONSE passed
 * to the constructor, null included.
 */
package org.cytato.common.vomanagement.security.authorisation.control.impl.policies;

import org.cytato.common.vomanagement.security.authorisation.core.PolicyEvaluationResponse;

public class CYTATOPolicyEvaluationResponse implements PolicyEvaluationResponse {

	private final RESPONSE value;

	public CYTATOPolicyEvaluationResponse(RESPONSE value) {
		this.value = value;
	}

	public RESPONSE getResponseValue() {
		return value;
	}
}

package org.cytato.common.vomanagement.security.authorisation.core;

/**
 * An evaluation response from a Policy Decision Point
 * 
 *
 */
public interface PolicyEvaluationResponse {

	/**
	 * Policy evaluation result.
	 */
	public static enum RESPONSE {
		
		/**
		 * Response granting the request.
		 */
		PERMIT,
		
		/**
		 * Response denying the request.
		 */
		DENY,
		
		/**
		 * Response denying the request because the enforcement
		 * point issuing the request is not under the applicability 
		 * of the policy.
		 */
		NOT_APPLICABLE,
		
		/**
		 * Response denying the request because it cannot be evaluated
		 * regardless to the way it should be processed.
		 */
		UNDETERMINED
	};
	
	/**
	 * Returns the response value.
	 * 
	 * @return the PDP response value.
	 */
	public RESPONSE getResponseValue();
}

package org.cytato.common.vomanagement.security.authorisation.core;

/**
 * A generic <code>Policy</code> instance.
 * 
 *
 */
public interface Policy {
	
	/**
	 * Evaluates this policy in order to determine if <code>{@link PolicyEvaluationRequest}</code>
	 * should be granted.
	 * 
	 * @param request the request to evaluate.
	 * 
	 * @return evaluation result.
	 */
	public PolicyEvaluationResponse evaluate(PolicyEvaluationRequest request) 
		throws PolicyEvaluationException;
	
	/**
	 * Serialize this object.
	 * 
	 * @return serialization of the object.
	 */
	public String serialize() throws PolicySerializationException;
	
}

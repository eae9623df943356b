package org.cytato.common.vomanagement.security.authorisation.core;

import java.util.Map;

/**
 * A policy evaluation request.
 * 
 *
 */
public interface PolicyEvaluationRequest {

	/**
	 * Returns the attributes for the subject involved in the 
	 * request.
	 * 
	 * @return a map of couple (attribute name, attribute value) 
	 * for the subject.
	 */
	public Map<String, String> getSubjectAttributes();

	/**
	 * Returns the attributes for the resource involved in the 
	 * request.
	 * 
	 * @return a map of couple (attribute name, attribute value)
	 * for the resource.
	 */
	public Map<String, String> getResourceAttributes();

	/**
	 * Returns the attributes for the action involved in the 
	 * request.
	 * 
	 * @return a map of couple (attribute name, attribute value) 
	 * for the action.
	 */
	public Map<String, String> getActionAttributes();

	/**
	 * Returns the environment attributes involved in the 
	 * request.
	 * 
	 * @return a map of couple (environment attribute name, environment 
	 * attribute value)
	 */
	public Map<String, String> getEnvironmentAttributes();
}

package org.cytato.common.vomanagement.security.authorisation.core;

/**
 * Factory instantiating new policies.
 * 
 *
 */
public interface PolicyFactory {
	
	/**
	 * Returns a {@link Policy} instance representing the supplied expression.
	 * 
	 * @param policyExpression the serialized policy expression.
	 * 
	 * @return Policy object.
	 */
	public Policy getPolicy(String policyExpression) throws Exception;
}

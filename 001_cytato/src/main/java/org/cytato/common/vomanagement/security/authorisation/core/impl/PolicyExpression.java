package org.cytato.common.vomanagement.security.authorisation.core.impl;

/**
 * An expression of a Policy object.
 * 
 *
 */
class PolicyExpression {
	
	/**
	 * The type of this Policy expression (it is implementation-specific
	 * and depends from the {@link PolicyFactory} implementation used
	 * for policy extraction). 
	 */
	private String policyType;
	
	/**
	 * The content of this Policy expression
	 */
	private String policyContent;
	
	/**
     * @param policyType the type of this Policy expression
     * @param policyContent the content of this Policy expression
     */
    public PolicyExpression(String policyType, String policyContent) {
        this.policyContent = policyContent;
        this.policyType = policyType;
    }

    /**
	 * @return the type of this Policy expression
	 */
	String getPolicyType() {
		return policyType;
	}

	/**
	 * @param policyType the type to set for this Policy expression
	 */
	void setPolicyType(String policyType) {
		this.policyType = policyType;
	}

	/**
	 * Returns the content of this Policy expression to be 
	 * deserialized.
	 * 
	 * @return the serialized policy content.
	 */
	String getPolicyContent() {
		return policyContent;
	}

	/**
	 * Sets the content of this Policy expression.
	 * 
	 * @param policyContent the policy content to set.
	 */
	void setPolicyContent(String policyContent) {
		this.policyContent = policyContent;
	}
}

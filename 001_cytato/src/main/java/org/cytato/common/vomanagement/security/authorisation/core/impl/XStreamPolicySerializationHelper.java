/*
 * Serializes policy expressions, parameter maps and attribute lists to XML with XStream and reads
 * them back. The constructor configures the supplied XStream instance in place, so its alias and
 * type permissions also affect anything else using that instance. A policy expression is stored as
 * a PolicyExpression element holding type and content strings. The readers parse the whole string
 * on each call and cast the result to the expected type.
 */
package org.cytato.common.vomanagement.security.authorisation.core.impl;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.util.List;
import java.util.Map;

/**
 * A {@link PolicySerializationHelper} implementation relying on
 * Xstream.
 * 
 *
 */
public class XStreamPolicySerializationHelper implements PolicySerializationHelper{
	
	private XStream xstream;
	
	/**
	 * @param xstream the XStream instance used for (de)serialization
	 */
	public XStreamPolicySerializationHelper(XStream xstream) {
		
		this.xstream = xstream;
		// The alias writes and reads the root element as PolicyExpression instead of the fully
		// qualified class name.
		this.xstream.alias("PolicyExpression", PolicyExpression.class);
		// Clearing all permissions first means fromXML accepts only null, primitives,
		// PolicyExpression, String, and Map or List types; any other type in the XML makes it
		// throw.
		this.xstream.addPermission(NoTypePermission.NONE);
		this.xstream.addPermission(NullPermission.NULL);
		this.xstream.addPermission(PrimitiveTypePermission.PRIMITIVES);
		this.xstream.allowTypes(new Class[] {PolicyExpression.class, String.class});
		this.xstream.allowTypeHierarchy(Map.class);
		this.xstream.allowTypeHierarchy(List.class);
	}
	

	/* (non-Javadoc)
	 * @see org.cytato.common.vomanagement.security.authorisation.core.impl.PolicySerializationHelper#getParameters(java.lang.String)
	 */
	@SuppressWarnings("unchecked")
	public Map<String, String> getParameters(String serializedParameters) {
		
		// The cast checks only that the result is a Map; keys and values are not checked, so a
		// wrong entry type fails later, where it is used.
		return (Map<String, String>) this.xstream.fromXML(serializedParameters);
	}

	/* (non-Javadoc)
	 * @see org.cytato.common.vomanagement.security.authorisation.core.impl.PolicySerializationHelper#getPolicyContent(java.lang.String)
	 */
	public String getPolicyContent(String policyExpression) {
		
		// Input holding anything other than a PolicyExpression fails here with a
		// ClassCastException.
		PolicyExpression expression = (PolicyExpression) this.xstream.fromXML(policyExpression);
		return expression.getPolicyContent();
	}

	/* (non-Javadoc)
	 * @see org.cytato.common.vomanagement.security.authorisation.core.impl.PolicySerializationHelper#getPolicyContent(java.util.Map)
	 */
	public String getPolicyContent(Map<String, String> parameters) {
		
		return xstream.toXML(parameters);
	}

	/* (non-Javadoc)
	 * @see org.cytato.common.vomanagement.security.authorisation.core.impl.PolicySerializationHelper#getPolicyContent(java.util.List)
	 */
	public String getPolicyContent(List<String> attributes) {
		
		return xstream.toXML(attributes);
	}

	/* (non-Javadoc)
	 * @see org.cytato.common.vomanagement.security.authorisation.core.impl.PolicySerializationHelper#getPolicyExpression(java.lang.String, java.lang.String)
	 */
	public String getPolicyExpression(String policyType, String policyContent) {
		
		// For example, a type string and a content string come out as a PolicyExpression element
		// with policyType and policyContent children, which getPolicyType and getPolicyContent
		// read back.
		return xstream.toXML(new PolicyExpression(policyType, policyContent));
	}


	/* (non-Javadoc)
	 * @see org.cytato.common.vomanagement.security.authorisation.core.impl.PolicySerializationHelper#getPolicyType(java.lang.String)
	 */
	public String getPolicyType(String policyExpression) {
		
		// Each call parses the full expression again, even when only the type is needed.
		PolicyExpression expression = (PolicyExpression) this.xstream.fromXML(policyExpression);
		return expression.getPolicyType();
	}


	/* (non-Javadoc)
	 * @see org.cytato.common.vomanagement.security.authorisation.core.impl.PolicySerializationHelper#getPolicyList(java.lang.String)
	 */
	@SuppressWarnings("unchecked")
	public List<String> getPolicyList(String serializedUnderlyingExpressions) {
		
		return (List<String>) xstream.fromXML(serializedUnderlyingExpressions);
	}

}

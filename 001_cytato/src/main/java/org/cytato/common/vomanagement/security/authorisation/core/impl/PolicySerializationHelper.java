/*
 * Converts between policy strings and their parts. It reads and builds typed policy expressions,
 * and turns parameter maps, attribute lists and expression lists into serialized content and back.
 */
package org.cytato.common.vomanagement.security.authorisation.core.impl;

import java.util.List;
import java.util.Map;

/**
 * Helper used to serialize/deserialize Policy objects.
 * 
 *
 */
public interface PolicySerializationHelper {

	public String getPolicyType(String policyExpression);
	
	public String getPolicyContent(String policyExpression);
	
	public Map<String, String> getParameters(String policyContent);
	
	public String getPolicyContent(Map<String, String> parameters);
	
	public String getPolicyExpression(String policyType, String policyContent);

	public String getPolicyContent(List<String> attributes);
	
	public List<String> getPolicyList(String serializedUnderlyingExpressions);
}

/*
 * Round-trips policy expressions, parameter maps and policy lists through
 * XStreamPolicySerializationHelper, and checks that reading a type outside its allowed set is
 * refused.
 */
package org.cytato.common.vomanagement.security.authorisation.core.impl;

import static org.junit.Assert.assertEquals;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.security.ForbiddenClassException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class XStreamPolicySerializationHelperTest {

	private final PolicySerializationHelper helper = new XStreamPolicySerializationHelper(new XStream());

	@Test
	public void writesAndReadsBackExpressionsParametersAndLists() {
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("role", "tester");
		String content = helper.getPolicyContent(parameters);
		// The content of a parameter map is wrapped into an expression tagged with the policy
		// type, which getPolicyType and getPolicyContent take apart again.
		String expression = helper.getPolicyExpression("simple", content);
		assertEquals("simple", helper.getPolicyType(expression));
		assertEquals(parameters, helper.getParameters(helper.getPolicyContent(expression)));
		List<String> policies = new ArrayList<String>(Arrays.asList(expression, helper.getPolicyExpression("other", "x")));
		// A list of two expressions must come back equal and in the same order.
		assertEquals(policies, helper.getPolicyList(helper.getPolicyContent(policies)));
	}

	@Test(expected = ForbiddenClassException.class)
	public void refusesATypeOutsideItsAllowList() {
		// A java.io.File element must raise ForbiddenClassException instead of building a File.
		helper.getParameters("<java.io.File><path>/etc/passwd</path></java.io.File>");
	}
}

/*
 * Checks that XACMLRequestBuilder encodes a namespace-qualified XACML 2.0 context Request holding
 * the action, resource and role set on it, and that generating fails when one of the three is
 * missing.
 */
package org.cytato.common.vomanagement.security.authorisation.control.impl.xacml.utils.messages;

import static org.junit.Assert.assertTrue;

import com.sun.xacml.Indenter;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class XACMLRequestBuilderTest {

	@Test
	public void encodesTheNamespaceQualifiedRequest() throws Exception {
		XACMLRequestBuilder builder = new XACMLRequestBuilder();
		builder.setAction("prova");
		builder.setResource("Argus");
		builder.setRole("tester");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		builder.generateRequest().encode(out, new Indenter());
		String request = out.toString("UTF-8");
		assertTrue(request, request.startsWith("<xacml-context:Request xmlns:xacml-context=\"urn:oasis:names:tc:xacml:2.0:context:schema:os\">"));
		// The role must appear expanded into a URN-prefixed attribute value, not as the bare name.
		assertTrue(request, request.contains("<xacml-context:AttributeValue>urn:d4science:roles:role-values:tester</xacml-context:AttributeValue>"));
		assertTrue(request, request.contains(">Argus<") && request.contains(">prova<"));
	}

	@Test(expected = Exception.class)
	public void refusesAMissingValue() throws Exception {
		XACMLRequestBuilder builder = new XACMLRequestBuilder();
		builder.setAction("prova");
		// No resource is set, so generateRequest is expected to throw.
		builder.setRole("tester");
		builder.generateRequest();
	}
}

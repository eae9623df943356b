/*
 * Sends an XACML authorisation decision query through both SOAP connection engines to a local
 * decision point and reads the first result's decision. query builds the query document; decision
 * sets the engine's target URL and body before sendMessage, the order the engine needs. A second
 * test serves a SOAP reply whose body holds no XACML Response and expects both engines to fail
 * parsing it.
 */
package org.cytato.common.vomanagement.security.authorisation.control.impl.xacml.utils.soap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;
import com.sun.xacml.ParsingException;
import com.sun.xacml.ctx.ResponseCtx;
import com.sun.xacml.ctx.Result;

import java.net.InetSocketAddress;

import org.cytato.common.vomanagement.security.authorisation.control.impl.xacml.utils.messages.XACMLAuthzDecisionQueryBuilder;
import org.cytato.common.vomanagement.security.authorisation.control.impl.xacml.utils.messages.XACMLRequestBuilder;
import org.cytato.stubs.PdpServer;
import org.junit.Test;
import org.w3c.dom.Document;

public class ConnectionEngineTest {

	private static Document query(String action) throws Exception {
		XACMLRequestBuilder builder = new XACMLRequestBuilder();
		builder.setAction(action);
		builder.setResource("Argus");
		builder.setRole("tester");
		return new XACMLAuthzDecisionQueryBuilder().generateAuthzQuery(builder.generateRequest());
	}

	private static int decision(LowLevelSoapConnectionEngine engine, String url, Document query) throws Exception {
		engine.setTargetUrl(url);
		engine.setBodyDocument(query);
		ResponseCtx response = engine.sendMessage();
		return ((Result) response.getResults().iterator().next()).getDecision();
	}

	@Test
	public void thePdpDecides() throws Exception {
		// Port 0 lets the system pick a free port, read back from the server's address; the policy
		// path is relative to the working directory.
		HttpServer pdp = PdpServer.start(0, "../stubs/pdp-policy.xml");
		try {
			String url = "http://localhost:" + pdp.getAddress().getPort() + "/authz";
			// Each engine is used once, one with an action the stub policy permits and one with an
			// action it denies.
			assertEquals(Result.DECISION_PERMIT, decision(new SoapAxisConnectionEngine(), url, query("prova")));
			assertEquals(Result.DECISION_DENY, decision(new SoapConnectionEngine(), url, query("delete")));
		} finally {
			// Runs even when an assertion fails, so the port is released; 0 means no delay.
			pdp.stop(0);
		}
	}

	@Test
	public void aReplyWithNoResponseIsRefused() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		// A well-formed envelope whose body holds an unrelated element, so the engines get as far
		// as parsing and find no Response.
		byte[] empty = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body><answer/></soapenv:Body></soapenv:Envelope>".getBytes("UTF-8");
		server.createContext("/", exchange -> {
			exchange.getResponseHeaders().set("Content-Type", "text/xml");
			exchange.sendResponseHeaders(200, empty.length);
			exchange.getResponseBody().write(empty);
			exchange.close();
		});
		server.start();
		String url = "http://localhost:" + server.getAddress().getPort() + "/";
		try {
			for (LowLevelSoapConnectionEngine engine : new LowLevelSoapConnectionEngine[] { new SoapAxisConnectionEngine(), new SoapConnectionEngine() }) {
				try {
					decision(engine, url, query("prova"));
					// Reached only if decision returned; fail throws AssertionError, which the
					// ParsingException catch below does not swallow.
					fail(engine + " took a reply with no Response");
				} catch (ParsingException e) {
					assertEquals("No Response nodes", e.getMessage());
				}
			}
		} finally {
			server.stop(0);
		}
	}
}

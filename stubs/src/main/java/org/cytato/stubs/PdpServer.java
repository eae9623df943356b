/*
 * Runs sunxacml's PDP behind a SOAP endpoint. serve binds to localhost and turns each request body
 * into a reply through an Answerer, which IdentityProviderServer also uses. answer takes the first
 * XACML 2.0 Request and copies it without namespaces so that sunxacml can read it. It evaluates
 * the request, then wraps the encoded result, given the XACML context namespace by copy, in a SAML
 * Response and Assertion.
 */
package org.cytato.stubs;

import com.sun.net.httpserver.HttpServer;
import com.sun.xacml.PDP;
import com.sun.xacml.PDPConfig;
import com.sun.xacml.ctx.RequestCtx;
import com.sun.xacml.ctx.ResponseCtx;
import com.sun.xacml.finder.AttributeFinder;
import com.sun.xacml.finder.PolicyFinder;
import com.sun.xacml.finder.impl.CurrentEnvModule;
import com.sun.xacml.finder.impl.FilePolicyModule;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Instant;
import java.util.Collections;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Stand-in for a SAML/XACML policy decision point (a server that can't be had here). It answers an
 * XACMLAuthzDecisionQuery sent over SOAP with a SAML 2.0 response holding the XACML 2.0 Response
 * that sunxacml's own PDP computes from the request and the policy file it is given.
 * Start: {@code PdpServer <port> <policy.xml>}; the service listens at http://localhost:port/authz.
 */
public class PdpServer {

	static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";
	static final String XACML_CONTEXT_NS = "urn:oasis:names:tc:xacml:2.0:context:schema:os";
	static final String SAMLP_NS = "urn:oasis:names:tc:SAML:2.0:protocol";
	static final String SAML_NS = "urn:oasis:names:tc:SAML:2.0:assertion";
	static final String XACML_SAML_NS = "urn:oasis:names:tc:xacml:2.0:profile:saml2.0:v2:schema:assertion";

	private final PDP pdp;

	public PdpServer(String policyFile) {
		FilePolicyModule policies = new FilePolicyModule();
		policies.addPolicy(policyFile);
		PolicyFinder policyFinder = new PolicyFinder();
		policyFinder.setModules(Collections.singleton(policies));
		AttributeFinder attributeFinder = new AttributeFinder();
		attributeFinder.setModules(Collections.singletonList(new CurrentEnvModule()));
		pdp = new PDP(new PDPConfig(attributeFinder, policyFinder, null));
	}

	public static HttpServer start(int port, String policyFile) throws Exception {
		return serve(port, "/authz", new PdpServer(policyFile)::answer);
	}

	/** The answer to a SOAP request. */
	interface Answerer {
		byte[] answer(InputStream request) throws Exception;
	}

	/**
	 * Serves SOAP requests at the path of this machine's port (0 for any free one).
	 */
	static HttpServer serve(int port, String path, Answerer answerer) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext(path, exchange -> {
			byte[] reply;
			int status = 200;
			try (InputStream in = exchange.getRequestBody()) {
				reply = answerer.answer(in);
			} catch (Exception e) {
				// A failure comes back as a 500 whose body is the exception text, labelled
				// text/xml. A SOAP 1.1 service would instead send a SOAP Fault envelope.
				status = 500;
				reply = String.valueOf(e).getBytes("UTF-8");
			}
			exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
			exchange.sendResponseHeaders(status, reply.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(reply);
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws Exception {
		start(Integer.parseInt(args[0]), args[1]);
		System.out.println("PDP stand-in at http://localhost:" + args[0] + "/authz with policy " + args[1]);
	}

	/**
	 * @return the SOAP envelope answering the query in the envelope read
	 */
	byte[] answer(InputStream envelope) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		NodeList requests = factory.newDocumentBuilder().parse(envelope).getElementsByTagNameNS(XACML_CONTEXT_NS, "Request");
		if (requests.getLength() == 0) throw new IllegalArgumentException("the query holds no XACML 2.0 Request");
		Document plain = factory.newDocumentBuilder().newDocument();
		plain.appendChild(copy(plain, requests.item(0), null, null));
		ResponseCtx decision = pdp.evaluate(RequestCtx.getInstance(plain.getDocumentElement()));
		ByteArrayOutputStream encoded = new ByteArrayOutputStream();
		decision.encode(encoded);
		Node response = factory.newDocumentBuilder().parse(new ByteArrayInputStream(encoded.toByteArray())).getDocumentElement();

		Document reply = factory.newDocumentBuilder().newDocument();
		Element body = (Element) reply.appendChild(reply.createElementNS(SOAP_NS, "soapenv:Envelope")).appendChild(reply.createElementNS(SOAP_NS, "soapenv:Body"));
		Element samlResponse = (Element) body.appendChild(reply.createElementNS(SAMLP_NS, "samlp:Response"));
		samlResponse.setAttribute("ID", "_" + UUID.randomUUID());
		samlResponse.setAttribute("Version", "2.0");
		samlResponse.setAttribute("IssueInstant", Instant.now().toString());
		samlResponse.appendChild(reply.createElementNS(SAMLP_NS, "samlp:Status")).appendChild(reply.createElementNS(SAMLP_NS, "samlp:StatusCode"));
		((Element) samlResponse.getLastChild().getFirstChild()).setAttribute("Value", "urn:oasis:names:tc:SAML:2.0:status:Success");
		Element assertion = (Element) samlResponse.appendChild(reply.createElementNS(SAML_NS, "saml:Assertion"));
		assertion.setAttribute("ID", "_" + UUID.randomUUID());
		assertion.setAttribute("Version", "2.0");
		assertion.setAttribute("IssueInstant", Instant.now().toString());
		assertion.appendChild(reply.createElementNS(SAML_NS, "saml:Issuer")).setTextContent("pdp-stand-in");
		assertion.appendChild(reply.createElementNS(XACML_SAML_NS, "xacml-saml:XACMLAuthzDecisionStatement")).appendChild(copy(reply, response, XACML_CONTEXT_NS, "xacml-context"));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		TransformerFactory.newInstance().newTransformer().transform(new DOMSource(reply), new StreamResult(out));
		return out.toByteArray();
	}

	/**
	 * Copies an element tree into the document, each element under the namespace and prefix
	 * given, or by its local name alone when the namespace is null (sunxacml reads elements by
	 * their node names).
	 */
	static Node copy(Document document, Node node, String namespace, String prefix) {
		if (node.getNodeType() != Node.ELEMENT_NODE) return document.importNode(node, false);
		String name = node.getLocalName() != null ? node.getLocalName() : node.getNodeName();
		Element copy = namespace == null ? document.createElement(name) : document.createElementNS(namespace, prefix + ":" + name);
		NamedNodeMap attributes = node.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			Node attribute = attributes.item(i);
			if (!attribute.getNodeName().startsWith("xmlns")) copy.setAttribute(attribute.getLocalName() != null ? attribute.getLocalName() : attribute.getNodeName(), attribute.getNodeValue());
		}
		for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
			copy.appendChild(copy(document, child, namespace, prefix));
		return copy;
	}
}

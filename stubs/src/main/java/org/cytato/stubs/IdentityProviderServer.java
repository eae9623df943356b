package org.cytato.stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the identity provider service (a server that can't be had here): it answers
 * listGroupsAndRolesByUserCustomField over SOAP for the custom field "dn" from the users it is
 * given, with the user whose DN is asked and its roles, or with no user.
 * Start: {@code IdentityProviderServer <port> <screen name>|<DN>|<role>;<role> ...}; the service
 * listens at http://localhost:port/identity.
 */
public class IdentityProviderServer {

	static final String NAMESPACE = "http://ws.usermanagement.vomanagement.cytato.org/";

	/** The screen name and roles of each user, by DN. */
	private final Map<String, String[]> users = new HashMap<String, String[]>();

	IdentityProviderServer(String... users) {
		for (String user : users) {
			String[] fields = user.split("\\|", 3);
			this.users.put(fields[1], (fields[0] + (fields.length > 2 ? ";" + fields[2] : "")).split(";"));
		}
	}

	public static HttpServer start(int port, String... users) throws Exception {
		return PdpServer.serve(port, "/identity", new IdentityProviderServer(users)::answer);
	}

	public static void main(String[] args) throws Exception {
		HttpServer server = start(Integer.parseInt(args[0]), java.util.Arrays.copyOfRange(args, 1, args.length));
		System.out.println("identity provider stand-in at http://localhost:" + server.getAddress().getPort() + "/identity");
	}

	byte[] answer(InputStream envelope) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Element request = (Element) factory.newDocumentBuilder().parse(envelope).getElementsByTagNameNS(NAMESPACE, "listGroupsAndRolesByUserCustomField").item(0);
		if (request == null) throw new IllegalArgumentException("no listGroupsAndRolesByUserCustomField request");
		String field = text(request, "arg0");
		String[] user = "dn".equals(field) ? users.get(text(request, "arg1")) : null;
		Document reply = factory.newDocumentBuilder().newDocument();
		Element body = (Element) reply.appendChild(reply.createElementNS(PdpServer.SOAP_NS, "soapenv:Envelope")).appendChild(reply.createElementNS(PdpServer.SOAP_NS, "soapenv:Body"));
		Element response = (Element) body.appendChild(reply.createElementNS(NAMESPACE, "ns:listGroupsAndRolesByUserCustomFieldResponse"));
		if (user != null) {
			Element couple = (Element) response.appendChild(reply.createElement("return"));
			couple.appendChild(reply.createElement("userModel")).appendChild(reply.createElement("screenName")).setTextContent(user[0]);
			for (int i = 1; i < user.length; i++) couple.appendChild(reply.createElement("roleModels")).appendChild(reply.createElement("completeName")).setTextContent(user[i]);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		TransformerFactory.newInstance().newTransformer().transform(new DOMSource(reply), new StreamResult(out));
		return out.toByteArray();
	}

	private static String text(Element parent, String name) {
		NodeList found = parent.getElementsByTagName(name);
		return found.getLength() == 0 ? null : found.item(0).getTextContent();
	}
}

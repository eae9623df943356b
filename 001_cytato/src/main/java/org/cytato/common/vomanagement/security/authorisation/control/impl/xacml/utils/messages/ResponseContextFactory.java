package org.cytato.common.vomanagement.security.authorisation.control.impl.xacml.utils.messages;

import com.sun.xacml.ctx.ResponseCtx;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Builds a sunxacml ResponseCtx from a namespace-qualified XACML 2.0 Response element.
 */
public class ResponseContextFactory {

	/**
	 * sunxacml matches elements by their node names, so the Response is read from a copy whose
	 * elements carry their local names alone, whatever prefix the reply gave them.
	 */
	public static ResponseCtx generateResponseCtx(Element response) throws Exception {
		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		document.appendChild(unqualified(document, response));
		return ResponseCtx.getInstance(document.getDocumentElement());
	}

	private static Node unqualified(Document document, Node node) {
		// Non-element nodes such as text are imported shallow, since they have no children to
		// rename.
		if (node.getNodeType() != Node.ELEMENT_NODE) return document.importNode(node, false);
		Element copy = document.createElement(localName(node));
		NamedNodeMap attributes = node.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			Node attribute = attributes.item(i);
			// Namespace declarations are dropped, and prefixed attributes keep only their local
			// name.
			if (!attribute.getNodeName().startsWith("xmlns")) copy.setAttribute(localName(attribute), attribute.getNodeValue());
		}
		for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
			copy.appendChild(unqualified(document, child));
		return copy;
	}

	private static String localName(Node node) {
		// Nodes built without namespace awareness have no local name, so their whole node name is
		// kept.
		return node.getLocalName() != null ? node.getLocalName() : node.getNodeName();
	}
}

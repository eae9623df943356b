/*
 * Helpers that the configuration binders share: one parses a stream into its root XML element, the
 * other lists the elements of a given tag name.
 */
package org.cytato.common.ghn.service.configuration;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads the elements of a configuration file.
 */
class Binding {

	static Element root(InputStream stream) {
		if (stream == null) throw new IllegalArgumentException("no configuration to read");
		// The stream is closed here whether parsing succeeds or not.
		try (InputStream in = stream) {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
		} catch (Exception e) {
			throw new IllegalArgumentException("invalid configuration", e);
		}
	}

	static List<Element> children(Element parent, String name) {
		List<Element> children = new ArrayList<Element>();
		// getElementsByTagName matches descendants at any depth, not only direct children, and
		// returns them in document order.
		NodeList nodes = parent.getElementsByTagName(name);
		for (int i = 0; i < nodes.getLength(); i++) children.add((Element) nodes.item(i));
		return children;
	}
}

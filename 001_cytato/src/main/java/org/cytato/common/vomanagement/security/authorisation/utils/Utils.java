package org.cytato.common.vomanagement.security.authorisation.utils;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;

public class Utils {

	private static final char[] HEX = "0123456789abcdef".toCharArray();

	/**
	 * @return the bytes as lower case hex digits, two a byte
	 */
	public static String getHex(byte[] raw) {
		StringBuilder hex = new StringBuilder(2 * raw.length);
		// Masking after the shift removes sign extension: byte -1 gives 0xf and 0xf, that is "ff".
		for (byte b : raw) hex.append(HEX[(b >> 4) & 0xf]).append(HEX[b & 0xf]);
		return hex.toString();
	}

	/**
	 * @return the root element of the XML document in the string, parsed namespace aware
	 */
	public static Element stringToElement(String xml) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Without it, getLocalName returns null on the parsed elements.
		factory.setNamespaceAware(true);
		return factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
	}
}

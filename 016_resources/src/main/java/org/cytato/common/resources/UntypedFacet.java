/*
 * Facet with no Java binding that keeps its raw DOM element next to its name, so unknown XML can
 * be read and written back.
 */
package org.cytato.common.resources;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;

public final class UntypedFacet extends BaseFacet {

	private final Element data;

	public UntypedFacet(QName name, Element data) {
	   super(name);
	   this.data=data;
	}

	public Element data() {
		return data;
	}

}

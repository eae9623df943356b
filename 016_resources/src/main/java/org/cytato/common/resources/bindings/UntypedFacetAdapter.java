/*
 * Converts facets to and from XML. Untyped facets map to their raw DOM elements, and typed facets
 * pass through for JAXB to bind.
 */
package org.cytato.common.resources.bindings;

import javax.xml.bind.annotation.adapters.XmlAdapter;
import javax.xml.namespace.QName;

import org.cytato.common.resources.Facet;
import org.cytato.common.resources.UntypedFacet;
import org.w3c.dom.Element;

public class UntypedFacetAdapter extends XmlAdapter<Object, Facet> {

	@Override
	public Object marshal(Facet facet) throws Exception {
		if (facet instanceof UntypedFacet) 
			return ((UntypedFacet)facet).data();
		else
			return facet;
	}

	@Override
	public Facet unmarshal(Object object) throws Exception {
		// Objects that JAXB already bound to a facet class are returned unchanged. Anything else
		// is cast to Element and throws ClassCastException if it is not one.
		if (object instanceof Facet) 
			return (Facet)object;
		else {
			Element e =(Element) object;
			// The name comes from the element. For example, <x:tag xmlns:x="urn:a"/> gives the
			// QName with namespace "urn:a" and local part "tag".
			QName name = new QName(e.getNamespaceURI(), e.getLocalName());
			return new UntypedFacet(name, e);
		}
	}

}

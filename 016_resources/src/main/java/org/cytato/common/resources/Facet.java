/*
 * Qualified-name contract for facets; the adapter annotation sends every JAXB-bound Facet through
 * UntypedFacetAdapter.
 */
package org.cytato.common.resources;

import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.namespace.QName;

import org.cytato.common.resources.bindings.UntypedFacetAdapter;

@XmlJavaTypeAdapter(UntypedFacetAdapter.class)
public interface Facet {

	QName name();
	
}

package org.cytato.common.resources;

import javax.xml.namespace.QName;

/**
 * A facet tied to a java type.
 * 
 * Subclasses must have a JAXB definition, and must be registered as subclasses of {@link TypedFacet} in
 * {@link /resources/META-INF/facets.xml}. This descriptor enables runtime auto-discovery of available JAXB types. 
 *
 */
public abstract class TypedFacet extends BaseFacet {

	/**
	 * Package-private no-arg constructor so JAXB can instantiate subclasses.
	 */
	TypedFacet() {
		super();
	}

	public TypedFacet(QName name) {
	   super(name);
	}

}

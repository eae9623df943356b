/*
 * Base class for facets that stores the qualified name returned by name(), set by the protected
 * constructor.
 */
package org.cytato.common.resources;

import javax.xml.namespace.QName;

public abstract class BaseFacet implements Facet {

	private QName name; 
	
	//JAXB
	BaseFacet() {} 
	
	protected BaseFacet(QName name) {
		this.name=name;
	}
	
	public QName name() {
		return name;
	}
}

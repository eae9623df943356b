/*
 * Declares the contract for a resource: a string identifier, a numeric version, and an editable
 * qualified name and description. It also has a set of facets that can be looked up by qualified
 * name or by TypedFacet subclass. Facets can be added as objects or as DOM elements and removed by
 * name. Most facet operations declare IllegalArgumentException.
 */
package org.cytato.common.resources;

import java.util.Set;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;

public interface Resource {

	// -- generic info -----------------------------------------------------------------------------

	String id();

	long version();

	QName name();

	void setName(QName name);

	String description();

	void setDescription(String description);

	// -- 'facet' access utilities ---------------------------------------------------------------------
	
	Set<Facet> facets();
	
	boolean hasFacet(QName name);
	
	<T extends TypedFacet> boolean hasFacet(Class<T> type);

	Facet facet(QName name) throws IllegalArgumentException;

	<T extends TypedFacet> T facet(Class<T> type) throws IllegalArgumentException;
	
	void removeFacet(QName name) throws IllegalArgumentException;

	void setFacet(Facet value) throws IllegalArgumentException;

	/**
	 * Takes a raw DOM element, which UntypedFacet can carry along with a name.
	 */
	void setFacet(Element e) throws IllegalArgumentException;

}

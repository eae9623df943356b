/*
 * A minimal JAXB view of a node, whose id and URI are both written as attributes in the gdoc
 * namespace.
 */
package org.cytato.contentmanagement.contentmanager.stubs.model.views;

import java.net.URI;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class NodeView {

	@XmlAttribute(namespace="http://cytato-system.org/namespaces/contentmanagement/gdoc") 
	private String id;
	
	/**
	 * No constructor sets uri, so it stays null unless it is filled by unmarshalling.
	 */
	@XmlAttribute(namespace="http://cytato-system.org/namespaces/contentmanagement/gdoc") 
	private URI uri;
	
	public NodeView() {}
	
	public NodeView(String id) {
		this.id=id;
	}
	
	public String id() { return id; }
	
	public URI uri() { return uri; }
}

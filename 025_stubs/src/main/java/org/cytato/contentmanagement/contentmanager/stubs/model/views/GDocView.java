/*
 * A node view with an extra collection identifier, which JAXB writes as an attribute in the gdoc
 * namespace.
 */
package org.cytato.contentmanagement.contentmanager.stubs.model.views;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class GDocView extends NodeView {

	@XmlAttribute(namespace="http://cytato-system.org/namespaces/contentmanagement/gdoc") 
	private String collID;
	
	/**
	 * JAXB needs this no-argument constructor.
	 */
	public GDocView() {}
	
	public GDocView(String collID,String id) {
		super(id);
		this.collID=collID;
	}
	
	public String collectionID() { return collID; }
}

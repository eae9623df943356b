package org.cytato.common.vomanagement.security.authorisation.control.impl.xacml.utils.messages;

import com.sun.xacml.Indenter;
import com.sun.xacml.ctx.Attribute;
import com.sun.xacml.ctx.RequestCtx;
import com.sun.xacml.ctx.Subject;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Iterator;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * Produces Namespace Aware Request Context conforming to the
 * XACML 2.0 context schema
 *
 */
public class NamespaceAwareRequestCtx extends RequestCtx {
	
	/**
	 * Every element is written with this prefix. The stream form declares it once on Request, and
	 * the DOM form sets it on each element it creates.
	 */
	public static final String XACML_CONTEXT_PREFIX = "xacml-context";
	public static final String XACML_CONTEXT_NAMESPACE = "urn:oasis:names:tc:xacml:2.0:context:schema:os";
	
	/**
	 * Only the constructors that take a resourceContent set this field. With the others it stays
	 * null and no ResourceContent element is written.
	 */
	private String resourceContent;
	
	/**
	 * @see #RequestCtx(Set, Set, Set, Set, Node, String)
	 * @param subjects
	 * @param resources
	 * @param actions
	 * @param environments
	 */
	public NamespaceAwareRequestCtx(Set<Subject> subjects, Set<Attribute> resources, Set<Attribute> actions, Set<Attribute> environments ) {
		super(subjects, resources, actions, environments);
	}

	/**
	 * @param subjects
	 * @param resources
	 * @param actions
	 * @param environments
	 * @param n
	 * @param resourceContent
	 * @throws IllegalArgumentException
	 */
	public NamespaceAwareRequestCtx(Set<Subject> subjects, Set<Attribute> resources,
			Set<Attribute> actions, Set<Attribute> environments, Node n,
			String resourceContent) throws IllegalArgumentException {
		super(subjects, resources, actions, environments, n, resourceContent);
		// Kept here as well as in the superclass because encode and insertIntoDocument read this
		// field.
		this.resourceContent = resourceContent;
	}
	
	/**
	 * @see #RequestCtx(Set, Set, Set, Set, Node)
	 * @param subjects
	 * @param resources
	 * @param actions
	 * @param environments
	 * @param n
	 */
	public NamespaceAwareRequestCtx(Set<Subject> subjects, Set<Attribute> resources, Set<Attribute> actions, Set<Attribute> environments, Node n) {
		super(subjects, resources, actions, environments, n);
	}
	
	/**
	 * @see #RequestCtx(Set, Set, Set, Set, String)
	 * @param subjects
	 * @param resources
	 * @param actions
	 * @param environments
	 * @param resourceContent
	 */
	public NamespaceAwareRequestCtx(Set<Subject> subjects, Set<Attribute> resources, Set<Attribute> actions, Set<Attribute> environments, String resourceContent) {
		super(subjects, resources, actions, environments, resourceContent);
		this.resourceContent = resourceContent;
	}
	

	/**
	 * @see com.sun.xacml.ctx.RequestCtx#encode(java.io.OutputStream, com.sun.xacml.Indenter)
	 */
	@Override
	public void encode(OutputStream output, Indenter indenter) {
		PrintStream out = new PrintStream(output);
		String topIndent = indenter.makeString();
		
		// The xmlns declaration on the root binds the prefix for every nested element. Without it
		// the child tags would carry an unbound prefix.
		out.println(topIndent + "<" + XACML_CONTEXT_PREFIX + ":Request " + "xmlns:" + XACML_CONTEXT_PREFIX + "=\"" + XACML_CONTEXT_NAMESPACE+ "\">");

		// after first indenting the tags themselves will be indented
		indenter.in();
		// Tags are indented one level below Request. After the second in(), encodeAttributes
		// builds its own indent, so attributes sit two levels down.
		String indent = indenter.makeString();
		// a second level of indentation is used for nested content
		indenter.in();

		// +++ handle the subjects +++

		// get all the subjects
		Set subjects = getSubjects();
		Iterator it = subjects.iterator();

		while (it.hasNext()) {
			Subject subject = (Subject)it.next();
			
			// The tag is left open so it can end as "/>" when there are no attributes, or as ">"
			// followed by children.
			out.print(indent + "<" + XACML_CONTEXT_PREFIX + ":Subject SubjectCategory=\"" + subject.getCategory().toString() + "\"");

			// handle the actual attributes of this subject
			Set subjectAttrs = subject.getAttributes();

			if (subjectAttrs.size() == 0) {
				out.println("/>"); // no attributes, so end the element
			}
			else {
				out.println(">");
				encodeAttributes(subjectAttrs, out, indenter);
				out.println(indent + "</" + XACML_CONTEXT_PREFIX + ":Subject>");
			}
		}

		// +++ handle the resource +++

		// see if there is a resource defined
		Set resource = getResource();

		// Resource is always written. It is self-closing only when there are no attributes and no
		// content.
		if (resource.size() == 0 && resourceContent == null) {
			// it was empty and there was no resource content, so it's
			// either an <Attributes/> tag or a poorly formed document
			out.println(indent + "<" + XACML_CONTEXT_PREFIX + ":Resource/>");
		}
		else {
			// either this resource has attributes or the document
			// is poorly formed, either way we need to print the
			// resource attributes
			out.println(indent + "<" + XACML_CONTEXT_PREFIX + ":Resource>");

			// add the content, if it was here
			if (resourceContent != null) {
				// resourceContent is written verbatim between the tags, so it must already be text
				// that is valid at this point in the XML.
				out.println(indenter.makeString() + "<" + XACML_CONTEXT_PREFIX + ":ResourceContent>" + resourceContent + "</" + XACML_CONTEXT_PREFIX + ":ResourceContent>");
			}
			
			// add the attributes
			encodeAttributes(resource, out, indenter);

			// finish off the Resource
			out.println(indent + "</" + XACML_CONTEXT_PREFIX + ":Resource>");
		}

		// +++ handle the action +++

		// get the "action" attributes
		Set action = getAction();

		// Action is always written, either with its attributes or as an empty self-closing tag.
		if (action.size() != 0) {
			// there are action attributes, so add them
			out.println(indent + "<" + XACML_CONTEXT_PREFIX + ":Action>");
			encodeAttributes(action, out, indenter);
			out.println(indent + "</" + XACML_CONTEXT_PREFIX + ":Action>");
		}
		else {
			// it was empty, so we just print out a tag
			out.println(indent + "<" + XACML_CONTEXT_PREFIX + ":Action/>");
		}

		// +++ handle the environment +++

		// get the "environment" attributes
		Set environment = getEnvironmentAttributes();

		// Unlike Resource and Action, Environment is left out entirely when it has no attributes.
		if (getEnvironmentAttributes().size() != 0) {
			// there are environment attributes, so add them
			out.println(indent + "<" + XACML_CONTEXT_PREFIX + ":Environment>");
			encodeAttributes(environment, out, indenter);
			out.println(indent + "</" + XACML_CONTEXT_PREFIX + ":Environment>");
		}

		// take care of the final closing tag
		indenter.out();
		indenter.out();
		out.println(topIndent + "</" + XACML_CONTEXT_PREFIX + ":Request>");

	}
	
	/**
	 * Insert the Request into a W3C DOM Document Element
	 * 
	 * @param parent
	 */
	public void insertIntoDocument(Element parent){
		// All elements are created from the parent's owner document so they can be appended under
		// parent.
		Document document = parent.getOwnerDocument();

		Element requestElement = document.createElementNS(XACML_CONTEXT_NAMESPACE,XACML_CONTEXT_PREFIX + ":Request");
		// Children are added in the order subjects, Resource, Action, Environment, which is the
		// same order encode writes them.
		parent.appendChild(requestElement);

		// get all the subjects
		Set subjects = getSubjects();
		Iterator it = subjects.iterator();

		while (it.hasNext()) {
			Subject subject = (Subject)it.next();
			
			Element subjectElement = document.createElementNS(XACML_CONTEXT_NAMESPACE,XACML_CONTEXT_PREFIX + ":Subject");
			// This is an unqualified attribute, like AttributeId and DataType below.
			subjectElement.setAttribute("SubjectCategory",subject.getCategory().toString());

			// handle the actual attributes of this subject
			Set<Attribute> subjectAttrs = subject.getAttributes();


			// A subject with no attributes still yields an empty Subject element.
			for( Attribute subjAttribute : subjectAttrs ) {
				addAttribute(document, subjectElement, subjAttribute);
			}


			requestElement.appendChild(subjectElement);
		}

		// +++ handle the resource +++

		// see if there is a resource defined
		Set<Attribute> resource = getResource();



		// Resource is always added, even with no attributes and no content, as in encode.
		Element resourceElement=document.createElementNS(XACML_CONTEXT_NAMESPACE,XACML_CONTEXT_PREFIX + ":Resource");
		requestElement.appendChild(resourceElement);

		// add the content, if it was here
		if (resourceContent != null) {

			Element resourceContentElement= document.createElementNS(XACML_CONTEXT_NAMESPACE,XACML_CONTEXT_PREFIX + ":ResourceContent");
			// As a text node, the content is escaped when serialized, so any markup in it appears
			// as text rather than as child elements.
			Text resourceContentText=document.createTextNode(resourceContent);
			resourceContentElement.appendChild(resourceContentText);
			// ResourceContent goes before the resource attributes, matching encode.
			resourceElement.appendChild(resourceContentElement);

		}

		// add the attributes
		for( Attribute resAttribute : resource ) {
			addAttribute(document, resourceElement, resAttribute);

		}



		// +++ handle the action +++

		// get the "action" attributes
		Set<Attribute> action = getAction();


		// the action element is always added, even when empty
		Element actionElement=document.createElementNS(XACML_CONTEXT_NAMESPACE,XACML_CONTEXT_PREFIX + ":Action");

		requestElement.appendChild(actionElement);

		for( Attribute actionAttribute : action ) {
			addAttribute(document, actionElement, actionAttribute);

		}


		// +++ handle the environment +++

		// get the "environment" attributes
		Set<Attribute> environment = getEnvironmentAttributes();

		// Environment is added only when it has attributes, matching encode.
		if (getEnvironmentAttributes().size() != 0) {
			// there are environment attributes, so add them
			Element environmentElement=document.createElementNS(XACML_CONTEXT_NAMESPACE,XACML_CONTEXT_PREFIX + ":Environment");
			requestElement.appendChild(environmentElement);

			for( Attribute environmentAttribute : environment ) {
				addAttribute(document, environmentElement, environmentAttribute);

			}

		}

	}





	/**
	 * Encode the given set of attributes by calling encode() on each one
	 * and then dumping each output to the given PrintStream, applying the
	 * given indenter along the way.
	 */
	private void encodeAttributes(Set attributes, PrintStream outStream,
			Indenter indenter) {
		String indent = indenter.makeString();
		PrintStream out = new PrintStream(outStream);
		Iterator it = attributes.iterator();

		while (it.hasNext()) {
			Attribute attr = (Attribute)it.next();
			out.println(indent + encodeWithNamespace(attr));
		}
	}


	/**
	 * Returns a string-encoded version of this attribute
	 * 
	 * @return the encoded attribute
	 */
	private String encodeWithNamespace(Attribute attribute) {
		// AttributeId and DataType are always written. Issuer and IssueInstant are added only when
		// they are non-null.
		String encoded = "<" + XACML_CONTEXT_PREFIX + ":Attribute AttributeId=\"" + attribute.getId().toString() + "\" " +
		"DataType=\"" + attribute.getType().toString() + "\"";

		if (attribute.getIssuer() != null) {
			encoded += " Issuer=\"" + attribute.getIssuer() + "\"";
		}

		if (attribute.getIssueInstant() != null) {
			encoded += " IssueInstant=\"" + attribute.getIssueInstant().encode() + "\"";
		}

		// The value's tag carries no DataType of its own, because the enclosing Attribute already
		// states it.
		encoded += "><" + XACML_CONTEXT_PREFIX + ":AttributeValue>" + attribute.getValue().encode() + "</" + XACML_CONTEXT_PREFIX + ":AttributeValue></" + XACML_CONTEXT_PREFIX + ":Attribute>";

		return encoded;
	}

	
	/**
	 * Adds in the W3C DOM document a <code>XACML-Context:Attribute<code>
	 * 
	 * @param parent
	 * @param attribute
	 */
	private void addAttribute(Document document,Element parent,Attribute attribute) {

		Element attrElement=document.createElementNS(XACML_CONTEXT_NAMESPACE,XACML_CONTEXT_PREFIX + ":Attribute");

		attrElement.setAttribute("AttributeId",attribute.getId().toString());

		attrElement.setAttribute("DataType",attribute.getType().toString());




		if (attribute.getIssuer() != null) {
			attrElement.setAttribute("Issuer",attribute.getIssuer() );

		}

		if (attribute.getIssueInstant() != null) {
			attrElement.setAttribute("IssueInstant", attribute.getIssueInstant().encode());

		}

		// This builds in the DOM the AttributeValue child that encodeWithNamespace writes in the stream
		// form, with the encoded value as its text.
		Element attrValue=document.createElementNS(XACML_CONTEXT_NAMESPACE,XACML_CONTEXT_PREFIX + ":AttributeValue");

		Text valueText = document.createTextNode(attribute.getValue().encode());
		attrValue.appendChild(valueText);
		attrElement.appendChild(attrValue);
		parent.appendChild(attrElement);

	}



	
}

package org.cytato.common.vomanagement.security.authorisation.control.impl.xacml.utils.messages;

import com.sun.xacml.Indenter;
import com.sun.xacml.attr.AnyURIAttribute;
import com.sun.xacml.attr.StringAttribute;
import com.sun.xacml.ctx.Attribute;
import com.sun.xacml.ctx.Subject;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashSet;
import java.util.Set;

import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.common.vomanagement.security.authorisation.control.impl.xacml.XACMLConstants;

/**
 * 
 *
 * This class builds the Request needed for a query to the xacml asas.
 *
 */
public class XACMLRequestBuilder implements XACMLConstants{

	private CYTATOLog logger;
	private String action;
	private String resource;
	private String role;
	
	
	
	public XACMLRequestBuilder() {
		logger=new CYTATOLog(this);
	}
	
	
	/**
	 * set the action
	 * 
	 * @param action
	 */
	public void setAction(String action){
		this.action=action;
	}
	
	
	/**
	 * set the resource
	 * 
	 * @param resource
	 */
	public void setResource(String resource){
		this.resource=resource;
	}
	
	
	/**
	 *  set the role
	 * 
	 * @param role
	 */
	public void setRole(String role){
		this.role=role;
	}
	

	
	/**
	 * return a set containing all the role attributes, at the moment only one role is allowed
	 * 
	 * @param roleValue
	 * @return
	 * @throws URISyntaxException
	 */
	private Set<Subject> setupSubjects(String roleValue) throws URISyntaxException{
		
		logger.debug("Setting role values");
		
		HashSet<Subject> subjects=new HashSet<Subject>();

			// This is the standard XACML 2.0 subject role attribute id, and it is the same for
			// every request.
			URI roleId=new URI("urn:oasis:names:tc:xacml:2.0:subject:role");
			logger.debug("using role uri: "+"urn:oasis:names:tc:xacml:2.0:subject:role");
			logger.debug("role value "  + roleValue);
			
			
			HashSet<Attribute> attributes=new HashSet<Attribute>();
			// roleValue must keep the URI valid. For example, "tester" is appended to the fixed
			// prefix, but a value containing a space makes new URI throw URISyntaxException.
			String roleUri="urn:d4science:roles:role-values:"+roleValue;
			
			logger.debug("role uri " + roleUri);
			
			AnyURIAttribute value=new AnyURIAttribute(new URI(roleUri));
			// Issuer and issue instant are null, so the encoders write neither the Issuer nor the
			// IssueInstant attribute.
			Attribute attribute=new Attribute(roleId, null, null, value);
		
			attributes.add(attribute);
			// Exactly one subject holding one role attribute. Only a single role per request is
			// supported.
			subjects.add(new Subject(attributes));

		
		logger.debug("Role values set");
		
		return subjects;	
	}
	
	
	
	/**
	 * return a set containing the resource (only one is allowed)
	 * 
	 * @param resourceName
	 * @return
	 * @throws URISyntaxException
	 */
	private Set<Attribute> setupResource(String resourceName) throws URISyntaxException{
		
		logger.debug("setting resource value");

		HashSet<Attribute> resource=new HashSet<Attribute>();
				
		logger.debug("resource value " + resourceName);
		
		StringAttribute value=new StringAttribute(resourceName);
		// The resource value is a plain string, so only the fixed id URI can fail to parse here.
		Attribute attribute=new Attribute(new URI("urn:oasis:names:tc:xacml:1.0:resource:resource-id"),null, null, value);
		
		resource.add(attribute);
		logger.debug("Resource value set");
		return resource;
		
	}
	
	
	/**
	 * return a set containing the action
	 * 
	 * @param action
	 * @return
	 * @throws URISyntaxException
	 */
	private Set<Attribute> setupAction(String action) throws URISyntaxException{
		
		logger.debug("setting action value");

		HashSet<Attribute> actions=new HashSet<Attribute>();
				
		logger.debug("action value " + action);
		
		URI actionId=new URI("urn:oasis:names:tc:xacml:1.0:action:action-id");
		
		StringAttribute value=new StringAttribute(action);
		Attribute attribute=new Attribute(actionId, null, null,value);
	
		actions.add(attribute);
		logger.debug("action value set");
		return actions;
		
	}
	
	
	

	/**
	 * Store the request in a NamespaceAwareRequestCtx
	 * 
	 * @return
	 * @throws Exception
	 */
	public NamespaceAwareRequestCtx generateRequest() throws Exception{
		// All three values are required. Each is logged before throwing, to show which one was
		// missing.
		if(role==null || 
			resource==null || 
				action==null) {
			logger.error("role  = " + role);
			logger.error("resource = " + resource);
			logger.error("action = " + action);
			throw new Exception("At least one parameter not valid");
		}
		
		logger.debug("Generating request...");
		
		
		// Each setup method returns a one-element set. The environment is passed as an empty set,
		// so the encoded Request has no Environment element.
		Set<Subject> subjectSet=setupSubjects(role);
		Set<Attribute> resourceSet=setupResource(resource);
		Set<Attribute> actionSet=setupAction(action);
	
		//TODO check if empty is ok
		NamespaceAwareRequestCtx request=new NamespaceAwareRequestCtx(subjectSet, resourceSet, actionSet, new HashSet<Attribute>());
		
		logger.debug("request generated");
		
		return request;
	}
	
	
	
	
	/**
	 * Test
	 * @param args
	 * @throws Exception
	 */
	public static void main(String[] args) throws Exception {
		
		
		XACMLRequestBuilder builder=new XACMLRequestBuilder();
		
		builder.setAction("prova");
		builder.setResource("Argus");
		builder.setRole("tester");
		
		// Prints the Request in the stream encoding, with the prefixed namespace, to standard
		// output.
		NamespaceAwareRequestCtx request=builder.generateRequest();
		
		request.encode(System.out, new Indenter());
		
	}
	
	
}

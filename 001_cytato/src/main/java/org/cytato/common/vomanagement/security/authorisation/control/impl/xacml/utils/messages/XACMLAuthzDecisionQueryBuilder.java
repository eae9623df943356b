/*
 * Builds a DOM document whose root is an XACMLAuthzDecisionQuery element, configured by boolean
 * flags, a version string and an ID, and nests a request context's Request element inside it. The
 * setters change builder state that generateAuthzQuery reads at call time. The ID is made once in
 * the constructor, so repeated generateAuthzQuery calls on one builder carry the same ID unless
 * setId is called between them. main shows the full path: build a request, wrap it in a query,
 * send it over SOAP and print the returned response context.
 */
package org.cytato.common.vomanagement.security.authorisation.control.impl.xacml.utils.messages;

import com.sun.xacml.Indenter;
import com.sun.xacml.ctx.ResponseCtx;

import java.security.SecureRandom;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.common.vomanagement.security.authorisation.control.impl.xacml.utils.soap.SoapAxisConnectionEngine;
import org.cytato.common.vomanagement.security.authorisation.utils.Utils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Build an xacml;saml query
 *
 */
public class XACMLAuthzDecisionQueryBuilder {

	/**
	 * Unprefixed attribute names and the element name, all placed under DEC_QUERY_NAMESPACE.
	 */
	private final String DECISION_QUERY_ELEMENT="XACMLAuthzDecisionQuery";
	private final String RETURN_CONTEXT="ReturnContext";
	private final String COMBINE_POLICIES="CombinePolicies";
	private final String ID="ID";
	private final String INPUT_CONTEXT_ONLY="InputContextOnly";
	private final String VERSION="Version";
	
	private final String DEC_QUERY_NAMESPACE="urn:oasis:names:tc:xacml:2.0:profile:saml2.0:v2:schema:protocol";
	
	public static final String VERSION_20="2.0";
	
	
	/**
	 * Defaults set in the constructor are false, true and false; generateAuthzQuery writes each
	 * flag only when it differs from that default.
	 */
	private boolean returnContext;
	private boolean combinePolicies;
	private boolean inputContextOnly;
	
	private String version;
	private String id;
	private CYTATOLog logger;
	
	public XACMLAuthzDecisionQueryBuilder() {
		this.logger=new CYTATOLog(this);
		this.returnContext=false;
		this.combinePolicies=true;
		this.inputContextOnly=false;
		this.version = VERSION_20;
		// ID is an underscore followed by the hex form of 16 random bytes.
		this.id="_"+Utils.getHex(genSecRandom());
		
	}
	
	
	/**
	 * Set the return context attribute
	 * 
	 * @param returnContext
	 */
	public void setReturnContext(boolean returnContext) {
		this.returnContext = returnContext;
	}

	
	/**
	 * Set the combine policies attribute
	 * 
	 * @param combinePolicies
	 */
	public void setCombinePolicies(boolean combinePolicies) {
		this.combinePolicies = combinePolicies;
	}
	
	
	
	/**
	 * Set the input context only attribute
	 * 
	 * @param inputContextOnly
	 */
	public void setInputContextOnly(boolean inputContextOnly) {
		this.inputContextOnly = inputContextOnly;
	}

	
	/**
	 * set version
	 * 
	 * @param version
	 */
	public void setVersion(String version) {
		this.version = version;
	}

	
	
	/**
	 * set id
	 * 
	 * @param id
	 */
	public void setId(String id) {
		this.id = id;
	}

	

	/**
	 * @return a random seed that will be used as ID
	 */
	private byte[] genSecRandom(){
		// A new SecureRandom per call; the 16 filled bytes are the only randomness in the default
		// ID.
		SecureRandom ranGen = new SecureRandom(); 
		//TODO use 20 byte 160 bit
		
		byte[] seed = new byte[16];
		ranGen.nextBytes(seed);   
		return seed;

	}


	/**
	 * Generate the XACMLAuthzDecisionQuery
	 * @param requestContext
	 * @return
	 * @throws Exception
	 */
	public Document generateAuthzQuery(NamespaceAwareRequestCtx requestContext) throws Exception{
	
		logger.debug("Generating authz query...");
		
		// Each call builds a new empty Document, so earlier results are not changed by later
		// calls.
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        DocumentBuilder db = dbf.newDocumentBuilder();
        Document doc = db.newDocument();
        
        logger.debug("Document generated");
        
        Element queryElement=doc.createElementNS(DEC_QUERY_NAMESPACE, DECISION_QUERY_ELEMENT);
        
        logger.debug("Query Element generated");
        
        // With defaults, none of these three attributes appears; for example,
        // setCombinePolicies(false) adds CombinePolicies="false" and nothing else.
        if(returnContext)
        	queryElement.setAttribute(RETURN_CONTEXT, "true");
        if(!combinePolicies)
        	queryElement.setAttribute(COMBINE_POLICIES, "false");
        if(inputContextOnly)
        	queryElement.setAttribute(INPUT_CONTEXT_ONLY, "true");
        
        // ID and Version are always written, whatever the flags.
        queryElement.setAttribute(ID, id);
        queryElement.setAttribute(VERSION, version);
        
        doc.appendChild(queryElement);
        
        logger.debug("Attributes set");
        
        // insertIntoDocument takes this element's owner document to create the Request child and
        // appends it here.
        requestContext.insertIntoDocument(queryElement);

		
		return doc;
		
		
	}
	
	
	/**
	 * a simple test
	 * 
	 * @param args
	 * @throws Exception
	 */
	public static void main(String[] args) throws Exception {
	
		
		XACMLAuthzDecisionQueryBuilder queryBuilder=new XACMLAuthzDecisionQueryBuilder();
		
		XACMLRequestBuilder builder=new XACMLRequestBuilder();
		builder.setAction("prova");
		builder.setResource("Argus");
		builder.setRole("tester");
		
		
		
		Document request=queryBuilder.generateAuthzQuery(builder.generateRequest());
		
		SoapAxisConnectionEngine connection=new SoapAxisConnectionEngine();
		
		// The endpoint comes from the pdp.url system property, falling back to the given default.
		connection.setTargetUrl(System.getProperty("pdp.url", "https://authz-host.example:8152/authz"));
		connection.setBodyDocument(request);
		
		ResponseCtx response=connection.sendMessage();
		response.encode(System.out, new Indenter());
		
		
		
		
	
		
	}
	
}

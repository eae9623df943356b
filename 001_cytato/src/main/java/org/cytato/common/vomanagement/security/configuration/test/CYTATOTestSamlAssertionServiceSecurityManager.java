package org.cytato.common.vomanagement.security.configuration.test;

import java.rmi.Remote;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPMessage;

import org.apache.axis.MessageContext;
import org.apache.axis.client.Stub;
import org.apache.axis.message.SOAPEnvelope;
import org.apache.axis.message.SOAPHeaderElement;
import org.cytato.common.core.contexts.CYTATOServiceContext;
import org.cytato.common.core.security.CYTATOAuthzPolicy;
import org.cytato.common.core.security.CYTATOServiceSecurityManager;
import org.cytato.common.core.security.SecurityCredentials;
import org.cytato.common.core.security.impl.GSSSecurityCredentials;
import org.cytato.common.core.utils.events.CYTATOProducer;
import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.common.vomanagement.security.authorisation.control.impl.policies.CYTATOPolicy;
import org.cytato.common.vomanagement.security.authorisation.core.impl.SAMLSecurityCredentials;
import org.cytato.common.vomanagement.security.authorisation.handlers.utils.SAMLAuthzAssertionTokenBuilder;
import org.cytato.common.vomanagement.security.authorisation.utils.AssertionGenerator;
import org.globus.wsrf.impl.security.authentication.Constants;
import org.ietf.jgss.GSSCredential;
import org.opensaml.SAMLAssertion;

/**
 * Implements the security manager interface for a service and therefore maintain the 
 * running configuration and credentials on its behalf
 */
public class CYTATOTestSamlAssertionServiceSecurityManager implements CYTATOServiceSecurityManager {
	
	protected CYTATOLog logger;
	
	protected CYTATOServiceContext context;

	/** Stores credentials on a per calling thread for a given service */
	protected Map<Thread,GSSCredential> callCredentials=Collections.synchronizedMap(new WeakHashMap<Thread,GSSCredential>()); 
	
	// Lifetime management attributes
	private CYTATOProducer<LifetimeTopic,Object> producer = new CYTATOProducer<LifetimeTopic,Object>();
	
	//Credentials attributes
	private SecurityCredentials serviceCredentials;
	
	private SAMLAssertion assertion;
	
	private boolean propagateCallerCredentials;
	
	private boolean securityEnabled; //Security activated or not
	
	
	public CYTATOTestSamlAssertionServiceSecurityManager()
	{
		this.logger = new CYTATOLog(this);
		this.propagateCallerCredentials = true;
		this.securityEnabled = true;
	}
	
	
	@Override
	public boolean isSecurityEnabled() {
		return this.securityEnabled;
	}	
	
	/**
	 * Sets the security enabled
	 */
	public void setSecurityEnabled(boolean securityEnabled) {
		this.securityEnabled = securityEnabled;
	}
	
	// Credentials setting
	/**
	 * Use given credentials for the current service call.
	 */
	@Override
	public void useCredentials(SecurityCredentials credentials) throws Exception {
		this.useCredentials(Thread.currentThread(), credentials);
	}
	
	@Override
	public void useCredentials(Thread thread, SecurityCredentials ... credentials) throws Exception {
		// When security is disabled nothing is stored, so getCredentials falls back to caller or
		// service credentials.
		if (!this.isSecurityEnabled()) return;
		// With no credentials given, the ones resolved for the current thread are used; if that
		// resolution yields null, the next line throws.
		if (credentials.length==0) 
			credentials = new SecurityCredentials[]{this.getCredentials()}; 
		
		// the assertion is converted to a GSSCredential and stored into the map
		GSSCredential assertionCredentials = ((GSSCredential) credentials[0].getCredentialsAsObject());
		
		// The first element must wrap a GSSCredential or the cast fails; any further elements are
		// ignored.
		logger.debug("Using credentials of the assertion ("+assertionCredentials.getName()+") in thread "+thread.getName()+"("+thread.getId()+")");
		// set this credential or the default one if none is provided
		callCredentials.put(thread, assertionCredentials);
	}
	
	/**
	 * Retrieve service credential for current context
	 * @return the credentials to be used for the service call or null if no credentials can be retrieved
	 */
	@Override
	public SecurityCredentials getCredentials() {
		//by default the use credentials by the call should be set; they are taken once, so a
		//pooled thread does not hand them on to a later call
		GSSCredential internalCred = callCredentials.remove(Thread.currentThread());
		// Precedence: per-thread credentials first, then caller credentials while propagation is
		// on, else service credentials.
		if (internalCred != null) {
			logger.debug("Credentials found for the current thread");
			return new GSSSecurityCredentials(internalCred);
		}	
		else if (this.propagateCallerCredentials){										// if using the credentials of the caller
			//retrieve caller credentials
			logger.debug("Credentials not set, using caller credentials");			
			try {
				// Propagation is set to true in the constructor and never changed, so this branch
				// is always the fallback here.
				return getCallerCredentials();
			} catch (Exception e) {			
				logger.error("Unable to find caller credentials",e);			
			}
		}
		else {
			logger.debug("Credentials not set, using service credentials");
			try {
				return getServiceCredentials();
			} catch (Exception e) {
				logger.error("Unable to find service credentials",e);
			}
		}
		// Reached only when a fallback threw; callers must handle null.
		return null;
	}

	
	// Generates credentials
	public void setUserCredentials(String userName, String role) throws Exception {
		
		// generate an assertion with given userName and role
		AssertionGenerator samlAssertionGenerator = new AssertionGenerator();
		// The assertion is valid for 5000 seconds from generation and is not renewed here.
		samlAssertionGenerator.setLifetimeSec(5000);
		samlAssertionGenerator.setUserId(userName);
		samlAssertionGenerator.addRole(role);
		
		// sets the assertion
		this.assertion = samlAssertionGenerator.generate();
	}
	
	/**
	 * Set which credentials have to be used in the service messages.
	 * @param service to stub which we need to set communication parameters
	 * @param authMode we request a given authentication mode
	 * @param delegationMode we request credential delegation
	 */
	@Override
	public void setSecurity(Remote service, AuthMode authMode, DelegationMode delegationMode) throws Exception 
	{
		if (isSecurityEnabled()) {
			
			logger.debug("setting security parameters");
			
			// Get the stub and sets the credentials to access the service
			Stub stub = (Stub) service;
			// Only a GSI credential is set: the caller's SAML assertion goes in the header below.
			SecurityCredentials credentials = this.getCredentials();
			if (credentials instanceof GSSSecurityCredentials) stub._setProperty("org.globus.gsi.credentials",credentials.getCredentialsAsObject());
			
			// creates the envelope and the assertion header
			SOAPEnvelope envelope = new  SOAPEnvelope();
			// The assertion comes from setUserCredentials; if that was never called, the builder
			// receives null.
			SAMLAuthzAssertionTokenBuilder builder = new SAMLAuthzAssertionTokenBuilder(this.assertion);
			SOAPMessage newMessage = builder.buildMessage(envelope);
			
			// Extract the assertion SOAPHeader and append to the stub
			Iterator<SOAPHeaderElement> headers = newMessage.getSOAPHeader().getChildElements();
			SOAPHeaderElement wssSecurity = null;
	
			// Only the first wsse:Security header is attached to the stub; later ones are skipped.
			while (headers.hasNext() && wssSecurity == null) {
				SOAPHeaderElement element = headers.next();
				// The match is on the prefixed node name, so a header using another prefix for the
				// same namespace is not found.
				if (element.getNodeName().equals("wsse:Security")) {
					wssSecurity = element;				
					stub.setHeader(wssSecurity);
				}
			}
	
			stub._setProperty("org.globus.security.transport.type", Constants.SIGNATURE);
			// Both calls set the same property key, so only ENCRYPTION remains in effect.
			stub._setProperty("org.globus.security.transport.type", Constants.ENCRYPTION);
			
			logger.debug("Setting authentication GSI sec transport= "+authMode.name()+" on "+stub.getClass().getSimpleName());
		}
		
	}

	/**
	 * Propagation stays at the constructor's value of true whatever is passed.
	 */
	@Override
	public void propagateCallerCredentials(boolean propagateCallerCredentials){
		// the setting is ignored by this implementation
	}
	
	
	/**
	 * Stores the service context and notifies the subscribers of a policy update.
	 */
	@Override
	public void initialise(CYTATOServiceContext ctxt) throws Exception {
		
		logger.debug("Initialising...");
		
		// The context is stored before subscribers are notified, so consumers handling
		// POLICYUPDATE can already rely on it.
		context = ctxt;
		

		
		// broadcasting event to current subscribers
		producer.notify(LifetimeTopic.POLICYUPDATE,new LifetimeEvent());
		
		logger.debug("Intialisation completed");
	}
	
	
	/**
	 * Subscribe to the given topics, or to all of them if none is given.
	 * 
	 * @param c the consumer
	 * @param topics the topics
	 */
	@Override
	public void subscribe(LifetimeConsumer c, LifetimeTopic ... topics)
	{
		// A null or empty topic list subscribes the consumer to every LifetimeTopic value.
		producer.subscribe(c,topics==null || topics.length==0? LifetimeTopic.values() : topics);
	}
	

	/**
	 * Unsubscribe from the given topics, or from all of them if none is given.
	 * 
	 * @param c the consumer
	 * @param topics the topics
	 */
	@Override
	public void unsubscribe(LifetimeConsumer c, LifetimeTopic ... topics)
	{
		// A null or empty topic list unsubscribes the consumer from every LifetimeTopic value.
		producer.unsubscribe(c,topics==null || topics.length==0? LifetimeTopic.values() : topics);
	}
	
	
	/**
	 * Returns the service credentials
	 * @return the service credential object
	 */
	@Override
	public SecurityCredentials getServiceCredentials() throws Exception {
		// Nothing in this class assigns the field, so this returns null.
		return this.serviceCredentials;
	}
	
	
	/**
	 * Returns the caller credentials
	 * @return the caller credential object
	 */
	@Override
	public SecurityCredentials getCallerCredentials() throws Exception {
		
		//returns the SAML Assertion 
		return new SAMLSecurityCredentials(getCallerSAMLAssertion());
		
	}
		
	@Override
	public CYTATOAuthzPolicy getPolicy() {
		// Always returns a no-policy object, whatever the context.
		return new CYTATOPolicy.CYTATONoPolicy();	
	}	
	
	/**
	 * Check if its needed to load the service credentials upon launch
	 * @return true if credentials has to be loaded
	 */
	@Override
	public boolean needServiceCredentials() {
		//on this levels service credentials are always needed
		return true;
	}
	
	//Local private methods
	
	private SAMLAssertion getCallerSAMLAssertion()
	{
		logger.debug("getting caller SAML assertion...");
		
		// Outside an Axis request there is no current context and the next call throws.
		MessageContext msgCtx = MessageContext.getCurrentContext();
		SAMLAssertion assertion = (SAMLAssertion) msgCtx.getProperty("org.globus.security.authorization.samlAssertion");
		
		if (assertion == null) {
			logger.warn("The SAML Assertion is null!");
		}
		else {
			logger.debug("SAML assertion = "+assertion.toString());
		}
		
		// May return null; getCallerCredentials wraps it unchanged.
		return assertion;
	}

	/**
	 * This method is no longer used nor supported by this implementation
	 */
	@Override
	@Deprecated
	public void useCredentials(GSSCredential credentials) throws Exception {
		// Deprecated overload: it stores nothing and only logs an error.
		logger.error("Invalid credentials set");
	}

	@Override
	public void setAuthMethod(AuthMethod m) {
		//AuthMethod not used
	}

	/**
	 * Prints the names and classes of the header elements built for a sample assertion, showing
	 * what setSecurity searches for.
	 */
	public static void main(String[] args) throws Exception
	{
		AssertionGenerator samlAssertionGenerator = new AssertionGenerator();
		samlAssertionGenerator.setLifetimeSec(5000);
		samlAssertionGenerator.setUserId("testuser");
		samlAssertionGenerator.addRole("admin");
		SAMLAssertion assertion = samlAssertionGenerator.generate();
		
		SOAPEnvelope envelope = new  SOAPEnvelope();
		SAMLAuthzAssertionTokenBuilder builder = new SAMLAuthzAssertionTokenBuilder(assertion);
		SOAPMessage newMessage = builder.buildMessage(envelope);
		Iterator<SOAPElement> headers = newMessage.getSOAPHeader().getChildElements();

		while (headers.hasNext()) {
			SOAPElement element = headers.next();
				System.out.println(element.getNodeName());
				System.out.println(element.getClass());
			}
	
	}

}

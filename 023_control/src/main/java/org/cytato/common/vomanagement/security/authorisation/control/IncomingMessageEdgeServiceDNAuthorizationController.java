/*
 * Authorises incoming service calls by attaching a SAML identity assertion for the caller and then
 * passing the call to a chain authorisation controller. When security is enabled, authoriseCall
 * reads the caller's Subject from the message context and treats each principal's name as a
 * distinguished name. It looks for a usable assertion first in a shared cache, then asks a remote
 * identity provider, and caches any assertion the provider returns. initialise must run before
 * authoriseCall, because it sets the security manager, the internal controller and the identity
 * provider client that authoriseCall uses.
 */
package org.cytato.common.vomanagement.security.authorisation.control;

import java.security.Principal;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.security.auth.Subject;

import org.apache.axis.MessageContext;
import org.cytato.common.core.contexts.CYTATOServiceContext;
import org.cytato.common.core.contexts.GHNContext;
import org.cytato.common.core.faults.CYTATOException;
import org.cytato.common.core.faults.CYTATOUnrecoverableException;
import org.cytato.common.core.security.CYTATOServiceAuthorizationController;
import org.cytato.common.core.security.CYTATOServiceSecurityManager;
import org.cytato.common.core.security.impl.CYTATOAuthzChainAuthorizationController;
import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.common.vomanagement.security.authorisation.control.utils.IdentityProviderManager;
import org.cytato.common.vomanagement.security.authorisation.control.utils.bean.IdentityBean;
import org.cytato.common.vomanagement.security.authorisation.utils.AssertionGenerator;
import org.cytato.common.vomanagement.security.authorisation.utils.Utils;
import org.cytato.vomanagement.utils.ehcache.AssertionEhcacheWrapper;
import org.globus.gsi.gssapi.auth.AuthorizationException;
import org.globus.wsrf.config.ConfigException;
import org.opensaml.SAMLAssertion;

public class IncomingMessageEdgeServiceDNAuthorizationController implements CYTATOServiceAuthorizationController{	

	/**
	 * Set in initialise; isSecurityEnabled reads it on every call.
	 */
	private CYTATOServiceSecurityManager securityManager;
	
	private CYTATOLog logger = new CYTATOLog(this);
	
	/**
	 * Makes the actual authorisation decision once the assertion has been placed on the message
	 * context.
	 */
	private CYTATOServiceAuthorizationController internalController;
	
	private IdentityProviderManager identityProviderManager;
	
	/**
	 * Property key looked up first in the service context and then in the global context.
	 */
	public static final String IDENTITY_SERVICE_URL = "identityServiceUrl";

	
	
	
	
	@Override
	public void initialise(CYTATOServiceContext ctxt,
			CYTATOServiceSecurityManager securityManager) throws Exception {
		this.securityManager = securityManager;
		
		this.internalController = new CYTATOAuthzChainAuthorizationController();
		// Initialised with the same context and security manager that this controller receives.
		this.internalController.initialise(ctxt, securityManager);
		
		String identityServiceUrl = this.getIdentityServiceUrl(ctxt);
		
		// Without a URL, initialisation stops with a ConfigException and no identity provider
		// client is created.
		if (identityServiceUrl == null){
			throw new ConfigException("Identity provider service url not configured");
		}else{
			identityProviderManager = new IdentityProviderManager(identityServiceUrl);
		}
		
	}


	/**
	 * A value set on the service takes precedence over the global one; returns null when neither
	 * context has it.
	 */
	private String getIdentityServiceUrl(CYTATOServiceContext serviceContext) {
		logger.debug("Finding identity provider url...");
		String identityServiceUrl = (String) serviceContext.getProperty(IDENTITY_SERVICE_URL);
		
		if (identityServiceUrl == null){
			logger.debug("Identity service not found in service JNDI, trying in the global JNDI");
			
			identityServiceUrl = (String) GHNContext.getContext().getProperty(IDENTITY_SERVICE_URL);
			if (identityServiceUrl == null){
				logger.error("Identity provider url not found");
			}else{
				logger.debug("Identity provider service "+identityServiceUrl);				
			}
		}else{
			logger.debug("Identity provider service "+identityServiceUrl);
		}
		return identityServiceUrl;
	}

	
	
	public boolean isSecurityEnabled() {
		return this.securityManager.isSecurityEnabled();
	}




	



	@Override
	public void authoriseCall(Map<String, Object> parameters)
			throws CYTATOException {
		logger.debug("External request authorization process");
		// With security disabled, the call passes without any check and the internal controller is
		// not consulted.
		if (isSecurityEnabled()){
			
			// The caller must put the Axis message context into the parameters under this key, or
			// the call fails.
			MessageContext messageContext = (MessageContext) parameters.get("MESSAGE_CONTEXT");
			
			if (messageContext == null){
				logger.error("Unable to find message context");
				throw new CYTATOUnrecoverableException("Unable to find message context");
			}
			
			Subject subject = (Subject) messageContext.getProperty("callerSubject");
			
			if (subject == null){
				logger.error("Unable to find calling subject");
				throw new CYTATOUnrecoverableException("Unable to find calling subject");
			}else{
				logger.debug("External calling subject "+subject);
			}
			
			
			Set<Principal> principals = subject.getPrincipals();
       		       		
			if (principals == null){
				logger.error("Unable to find subject identity");
				throw new CYTATOUnrecoverableException("Unable to find subject identity");
			}
			logger.debug("Finding the identity assertion");
			// A null result means no principal had a fresh cached assertion and the identity
			// provider returned none.
			SAMLAssertion assertion = this.findIdentity(principals);
			if (assertion == null){
				logger.error("Unable to find the assertion");
				throw new CYTATOUnrecoverableException(new AuthorizationException("Unable to find an identity"));
			}
			// Set before delegating, so the assertion is already on the context when the internal
			// controller runs.
			messageContext.setProperty("org.globus.security.authorization.samlAssertion", assertion);
			this.internalController.authoriseCall(parameters);
			
		
		}else{
			logger.debug("Security not enabled, nothing to do");
		}
		
		
	}
	
		
	/**
	 * The identity provider is contacted only when no principal has a usable cached assertion.
	 */
	private SAMLAssertion findIdentity(Set<Principal> principals ) {
		logger.debug("Finding Identity Assertion...");
		SAMLAssertion foundAssertion = this.findAssertionFromCache(principals);
		if (foundAssertion != null){
			logger.debug("Assertion found in the cache");
		}else{
			logger.debug("lookup the user database");
			foundAssertion = this.findAssertionFromUsersDatabase(principals);
			
			logger.debug("Assertion = "+foundAssertion);
		}
		
		return foundAssertion;
	}
	
	
	/**
	 * Tries principals in the set's iteration order and stops at the first cached assertion that
	 * checkDate accepts. If parsing or the date check throws, the error is logged and the next
	 * principal is tried.
	 */
	private SAMLAssertion findAssertionFromCache(Set<Principal> principals){
		logger.debug("Searching assertion from cache");
		Iterator<Principal> principalsIterator = principals.iterator();
		SAMLAssertion foundAssertion = null;
		
		while (principalsIterator.hasNext() && foundAssertion==null){
			Principal principal = principalsIterator.next();
			
						
			String dn = principal.getName();
			logger.debug("Searching for a SAML Assertion for the DN "+dn);
			String assertionString = AssertionEhcacheWrapper.getInstance().get(dn);
			try{
				if (assertionString == null){
					logger.debug("Assertion not found");
				}else{
					logger.debug("Generate the assertion");
					// The cache holds the assertion's string form, so it is parsed back into an
					// XML element and then into an assertion.
					SAMLAssertion assertion = new SAMLAssertion(Utils.stringToElement(assertionString));
					logger.debug("Assertion found checking the expiration date");
					boolean accepted = this.checkDate(assertion.getNotBefore(), assertion.getNotOnOrAfter());
					if (accepted){
						logger.debug("Assetion accepted");
						foundAssertion = assertion;
					}else{
						logger.debug("Assertion not accepted");
					}
				}
			}catch(Exception e){
				logger.error("Exception in rigenerate the SAML assertion",e);
			}			
			
		}
		
		
		return foundAssertion;
	}
	
	
	/**
	 * Accepts an assertion only while less than half of its validity period has elapsed
	 * @param startDate the start of the validity period
	 * @param endDate the end of the validity period
	 * @return true if the assertion can still be used, false otherwise
	 */
	private boolean checkDate(Date startDate, Date endDate) {
		logger.debug("Checking assertion expiration time");
		long startLongDate = startDate.getTime();
		logger.debug("Start time = "+startLongDate);
		long endLongDate = endDate.getTime();
		logger.debug("End time = "+endLongDate);
		long currentTime = new Date().getTime();
		logger.debug("Current time = "+currentTime);
		// Integer division truncates. For example, a start of 1000 and an end of 5000 give a
		// middle of 2000 and a middletime of 3000. A current time of 3000 is accepted and 3001 is
		// rejected.
		long middle = (endLongDate-startLongDate)/2;
		long middletime = startLongDate+middle;
		logger.debug("Middle time = "+middletime);
		if (currentTime > middletime){
			logger.debug("The assertion will expire in less than half of its lifetime: it will be rejected");
			return false;
		}else{
			logger.debug("The assertion will be used");
			return true;
		}
	}
	
	/**
	 * Queries the identity provider for each principal in turn until one yields an assertion. If a
	 * query throws, it is logged and the loop moves to the next principal. Only the assertion that
	 * ends the loop is cached.
	 */
	private SAMLAssertion findAssertionFromUsersDatabase(Set<Principal> principals){
		logger.debug("Asking user database for identity");
		Iterator<Principal> principalsIterator = principals.iterator();
		SAMLAssertion foundAssertion = null;
		
		while (principalsIterator.hasNext() && foundAssertion==null){
			Principal principal = principalsIterator.next();
			
			String dn = principal.getName();
			logger.debug("Searching for a SAML Assertion for the DN "+dn);
		
			
			try{
				foundAssertion = this.askToIdp(dn);
			}catch(Exception e){
				logger.error("Problem in getting identity information for identity "+dn+" from service "+this.identityProviderManager.getIdentityServiceUrl(), e);
			}
			if (foundAssertion!=null){
				logger.debug("Assertion found");
				// Stored under the principal's name in string form; findAssertionFromCache parses
				// this string on later calls.
				AssertionEhcacheWrapper.getInstance().put(dn, foundAssertion.toString());
			}
			
		}
		return foundAssertion;
		
		
	}
	
	/**
	 * Returns null when the provider knows no identity for the DN. Otherwise it builds a signed
	 * assertion from the user id and role list.
	 */
	private SAMLAssertion askToIdp(String dn) throws Exception{
		logger.debug("Asking to the Identity service");
		IdentityBean identityBean = this.identityProviderManager.getIdentity(dn);
		SAMLAssertion response=null;
		if (identityBean == null){
			logger.debug("identity "+dn+" not found");
		}else{
			logger.debug("Generating SAML Assertion with identity "+identityBean.getUserId());
			AssertionGenerator assertionGenerator = new AssertionGenerator();
			assertionGenerator.setUserId(identityBean.getUserId());
			assertionGenerator.setRoleList(identityBean.getRoles());
			response = assertionGenerator.generateSignedAssertion();
			logger.debug("Assertion = "+response.toString());
		}
		
		return response;
		
	}

}

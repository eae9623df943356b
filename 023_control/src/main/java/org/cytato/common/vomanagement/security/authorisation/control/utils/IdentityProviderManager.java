/*
 * Wraps a SOAP client for the remote identity provider and turns its user lookup into an
 * IdentityBean. The constructor builds the client stub from the given URL and adds security
 * credentials when the scheme is https. getIdentity searches users by the custom field "dn" and
 * maps only the first match to a user id and a list of role names.
 */
package org.cytato.common.vomanagement.security.authorisation.control.utils;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.rpc.ServiceException;

import org.apache.axis.client.Stub;
import org.apache.axis.message.addressing.AttributedURI;
import org.apache.axis.message.addressing.EndpointReferenceType;
import org.apache.axis.types.URI;
import org.cytato.common.core.security.context.SecurityContextFactory;
import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.common.vomanagement.security.authorisation.control.utils.bean.IdentityBean;
import org.cytato.vomanagement.usermanagement.ws.LiferaySOAPIdentityProviderPortType;
import org.cytato.vomanagement.usermanagement.ws.ListGroupsAndRolesByUserCustomField;
import org.cytato.vomanagement.usermanagement.ws.ListGroupsAndRolesByUserCustomFieldResponse;
import org.cytato.vomanagement.usermanagement.ws.RoleModel;
import org.cytato.vomanagement.usermanagement.ws.UserModel;
import org.cytato.vomanagement.usermanagement.ws.UserModelRoleListCoupleWrapper;
import org.cytato.vomanagement.usermanagement.ws.service.LiferaySOAPIdentityProviderServiceAddressingLocator;
import org.globus.wsrf.impl.security.authentication.Constants;

public class IdentityProviderManager {

	private LiferaySOAPIdentityProviderPortType service;
	
	private CYTATOLog logger = new CYTATOLog(this);
	
	/**
	 * Name of the custom user field that getIdentity searches; the DN is its value.
	 */
	private static final String DISTINGUISHED_NAME = "dn";
	private String url; 
	
	
	/**
	 * Can fail while parsing the endpoint URI, while creating the stub, or later while reparsing
	 * the URL to check its protocol.
	 */
	public IdentityProviderManager(String identityProviderUrl) throws URI.MalformedURIException, ServiceException, MalformedURLException{
		logger.debug("Initializing the service "+identityProviderUrl);
		
		EndpointReferenceType endpoint = new EndpointReferenceType();
		endpoint.setAddress(new AttributedURI(identityProviderUrl));
		
		service = new LiferaySOAPIdentityProviderServiceAddressingLocator().getLiferaySOAPIdentityProviderPortTypePort(endpoint);		
		this.url = identityProviderUrl;
		
		// Only https endpoints get credentials; any other protocol uses the stub as created.
		if (new URL(this.url).getProtocol().equalsIgnoreCase("https")){
			this.setSecurity((Stub)service);
		}
		logger.debug("Service initialized");
		
	}
	
	/**
	 * Get identity information, if exists, by distinguished name
	 * @return - the identity if found, null otherwise
	 * @throws Exception
	 */
	public IdentityBean getIdentity(final String distinguishedName) throws Exception{
		
		// arg0 carries the field name and arg1 carries the value to match.
		ListGroupsAndRolesByUserCustomField dataDn = new ListGroupsAndRolesByUserCustomField();
		dataDn.setArg0(DISTINGUISHED_NAME);
		dataDn.setArg1(distinguishedName);
		
		ListGroupsAndRolesByUserCustomFieldResponse wsResponse = service.listGroupsAndRolesByUserCustomField(dataDn);
				
		// A null or empty result array leaves the response null.
		UserModelRoleListCoupleWrapper[] userModelRoleListCoupleWrapperList = wsResponse.get_return();
		
		IdentityBean response = null;
		//get first 
		if (userModelRoleListCoupleWrapperList != null && userModelRoleListCoupleWrapperList.length > 0){
			// find user
			UserModel userModel = userModelRoleListCoupleWrapperList[0].getUserModel();
			
			// A first entry without a user model also yields null, even when it has roles.
			if (userModel != null){
				response = new IdentityBean();
				response.setUserId(userModel.getScreenName());
				
				// find roles
				RoleModel[] roleModels = userModelRoleListCoupleWrapperList[0].getRoleModels();
				// Null role models leave the bean with a user id and no roles.
				if (roleModels != null){
					for (RoleModel rm : roleModels){
						response.addRole(rm.getCompleteName());
					}
				}
			}
		}

		return response;
		
	}
	
	
	
	
	/**
	 * Do the setting of the stub to make it working by using a security mode
	 * @param stub - the axis stub 
	 */

	private void setSecurity(Stub stub){
		logger.debug("Setfing security credentials");
		logger.debug("Secure protocol called: inserting credentials");
		// Attaches the default credentials of the current security context to every call made
		// through this stub.
		stub._setProperty("org.globus.gsi.credentials", SecurityContextFactory.getInstance().getSecurityContext().getDefaultCredentials());
		stub._setProperty("org.globus.security.transport.type", Constants.SIGNATURE);
		stub._setProperty("org.globus.security.transport.type", Constants.ENCRYPTION);
		logger.debug("Secure protocol called: credentials inserted");
		
		
		
	}
	/**
	 * Returns the URL given to the constructor; the controller uses it in its error logs.
	 */
	public String getIdentityServiceUrl(){
		return this.url;
	}


}

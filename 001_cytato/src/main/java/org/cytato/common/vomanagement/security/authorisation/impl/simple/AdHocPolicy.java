package org.cytato.common.vomanagement.security.authorisation.impl.simple;

import org.cytato.common.core.contexts.CYTATOServiceContext;
import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.common.vomanagement.security.authorisation.control.impl.policies.CYTATOPolicy;

/**
 * Policy that permits access to trusted portals or to trusted services
 * running on trusted GHNs
 */
public class AdHocPolicy  extends ORPolicy {

	protected CYTATOLog logger = null;
	
	
	/**
	 * Constructs an empty AdHoc policy; the aggregated policies are added
	 * on initialisation
	 */
	public AdHocPolicy() {
		super();
		this.logger = new CYTATOLog(this);
	}


	/**
	 * Builds the aggregated policies and initialises them
	 */
	@Override
	public void initialise(CYTATOServiceContext context) throws Exception {

		this.logger.info("initialising AdHoc policy for service " + 
				context.getServiceClass() + ":" + context.getName());
				
		/* 
		 * Building policies structure
		 */
		
		// Policies 
		TrustedPortalPolicy trustedPortalPolicy = new TrustedPortalPolicy();
		TrustedGHNPolicy trustedGHNPolicy = 
				new TrustedGHNPolicy();
		TrustedServicePolicy trustedServicePolicy = 
				new TrustedServicePolicy();
		
		// Both trusted GHN and trusted service must permit; the pair is one alternative next to
		// the trusted portal policy.
		ANDPolicy andPolicy = new ANDPolicy(trustedGHNPolicy, trustedServicePolicy);
		
		// Children are added before super.initialise() so that they get initialised. Each call to
		// this method appends another copy of both entries.
		this.policies.add(trustedPortalPolicy);
		this.policies.add(andPolicy);
		
		// super policy initialisation
		super.initialise(context);
		
		for (CYTATOPolicy p : this.policies) {
			this.logger.info("The policy " + p.getClass().getName()
					+ " has been added for the service " + context.getService().getServiceName());
		}
	}

}

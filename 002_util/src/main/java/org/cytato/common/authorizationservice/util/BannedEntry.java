/*
 * Holds one ban record: a user name barred from a service, identified by name and class, within a
 * scope. It is persisted through the couchdb connector's Entity base. The public constructor fills
 * every field, and only getters are exposed afterwards.
 */
package org.cytato.common.authorizationservice.util;

import java.util.Calendar;

import org.cytato.common.couchdb.connector.Entity;

public class BannedEntry extends Entity {
	
	private String userName;
	private String scope;
	private String serviceName;
	private String serviceClass;
	private Calendar banTime;

	// for deserialization only
	protected BannedEntry() {
		
	}
	
	public BannedEntry(String userName, String scope, String serviceName, String serviceClass) {
		super();
		this.userName = userName;
		this.scope = scope;
		this.serviceName = serviceName;
		this.serviceClass = serviceClass;
		// Stamped with the current time in the default time zone and locale at construction.
		this.banTime = Calendar.getInstance();
	}

	public String getUserName() {
		return userName;
	}

	public String getScope() {
		return scope;
	}

	public String getServiceName() {
		return serviceName;
	}

	public String getServiceClass() {
		return serviceClass;
	}
	
	public Calendar getBanTime() {
		return banTime;
	}
	
	@Override
	public String toString() {
		// Leaves out banTime, though it prints the id and revision inherited from Entity.
		return "BannedEntry [userName=" + userName + ", scope=" + scope + ", serviceName=" + serviceName + ", serviceClass=" + serviceClass + ", get_id()="
				+ get_id() + ", get_rev()=" + get_rev() + "]";
	}

}

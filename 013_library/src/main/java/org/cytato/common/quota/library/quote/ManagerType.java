/*
 * Defines three manager kinds, each holding a fixed integer code from 0 to 2.
 */
package org.cytato.common.quota.library.quote;

/**
 * 
 * { STORAGE, SERVICE, PORTLET }
 *
 */
public enum ManagerType {
	
	STORAGE(0),
	SERVICE(1),
	PORTLET(2);
	
	private int value;
	
	private ManagerType (int value){
		this.value = value;
	}

}

/*
 * Lists three quota manager kinds, each carrying a fixed integer code.
 */
package org.cytato.common.quota.library.quota;

public enum ManagerType {
	STORAGE(0),
	SERVICE(1),
	PORTLET(2);
	
	private int value;
	
	private ManagerType(int value) {
		this.value = value;
	}

}

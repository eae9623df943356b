/*
 * Names four calendar periods, declared in order from shortest to longest.
 */
package org.cytato.common.quota.library.quota;

public enum TimeInterval {
	DAILY, WEEKLY, MONTHLY, YEARLY;
	
}

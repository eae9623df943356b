package org.cytato.common.quota.library.quote;

/**
 * { DAILY, WEEKLY, MONTHLY, YEARLY }
 *
 */
public enum TimeInterval {
	/**
	 * Constants run from shortest to longest period, so ordinal order follows interval length.
	 */
	DAILY,
	WEEKLY,
	MONTHLY,
	YEARLY;
}

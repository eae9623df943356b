/*
 * Shared fixed settings for the quota code: check timings in milliseconds, a default context path,
 * the quota name and category, and the settings file name.
 */
package org.cytato.common.quota.util;

public class Constants {
	
	/**
	 * The cast makes the product a long of 10000, which is ten seconds.
	 */
	public static final Long TIME_SCHEDULE_CHECK = (long) 10 * 1000; // TODO to configure
	public static final Long DELAY_SCHEDULE_CHECK = (long) 10 * 1000; // TODO to configure
	
	public static final String DEFAULT_CONTEXT = "/cytato/devsec";
	
	public static final String QUOTA_NAME = "QuotaDefault";
	public static final String QUOTA_CATEGORY = "Quota";
	
	public static final String FILE_PROPERTIES_QUOTA = "quota.xml";

}

/*
 * Connection settings for a local H2 database, plus name pieces and a separator string for quota
 * usage storage.
 */
package org.cytato.common.quota.util;

public class ConstantsDb {
	
	public static final String DB_DRIVER = "org.h2.Driver";
	/**
	 * In an H2 URL, the leading ~ means the user's home directory, so the database file lives
	 * there.
	 */
	public static final String DB_CONNECTION = "jdbc:h2:~/DbQuota;";
	public static final String DB_USER = "sa";
	public static final String DB_PASSWORD = "";
	
	public static final String SEPARATOR = "_";
	public static final String DATABASE_PREFIX = "QUOTAUSAGE";
	public static final String DATABASE_TYPE = "STORAGE";
	public static final String DATABASE_PERIOD_TOTAL = "TOTAL";

}

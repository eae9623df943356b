/*
 * Static logging facade that sends each message to a log4j logger when one is set or can be
 * created, and otherwise prints it to standard output with a level prefix.
 */
package org.cytato.common.geoserverinterface;

public class Logger {

	private static org.apache.log4j.Logger logger;
	private static boolean flagTest = false;

	/**
	 * A logger set here is never replaced by init; setting null lets the next call retry log4j.
	 */
	public static void setLogger(org.apache.log4j.Logger _logger){
		logger = _logger;
	}
	
	/**
	 * Each level method calls this first; it creates the logger lazily only when none is set,
	 * log4j is enabled and flagTest is false.
	 */
	private static void init(){
		if (logger == null && (Constants.log4jEnabled() && !flagTest))
			logger = org.apache.log4j.Logger.getLogger(Logger.class);
	}

	public static void debug(String message) {
		init();
		if (logger == null)
			System.out.println("-[DEBUG] " + message);
		else
			logger.debug(message);
	}

	public static void error(String message) {
		init();
		if (logger == null)
			System.out.println("-[ERROR] " + message);
		else
			logger.error(message);
	}

	public static void info(String message) {
		init();
		if (logger == null)
			System.out.println("-[INFO] " + message);
		else
			logger.info(message);
	}

	public static void trace(String message) {
		init();
		if (logger == null)
			System.out.println("-[TRACE] " + message);
		else
			logger.trace(message);
	}
}

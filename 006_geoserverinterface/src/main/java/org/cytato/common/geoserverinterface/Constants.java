package org.cytato.common.geoserverinterface;

import org.apache.log4j.LogManager;

public class Constants {

	/**
	 * log4j counts as enabled once its root logger has an appender, from a configuration file or
	 * set up by the caller.
	 */
	public static boolean log4jEnabled() {
		// Only the root logger is checked, so appenders on other loggers do not count.
		return LogManager.getRootLogger().getAllAppenders().hasMoreElements();
	}
}

package org.cytato.common.core.utils.logging;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The log of an object, named after its class (or after the class itself, when given one).
 */
public class CYTATOLog {

	private final Log log;

	public CYTATOLog(Object owner) {
		// A Class owner names the log after itself, not after java.lang.Class; a null owner
		// throws.
		this.log = LogFactory.getLog(owner instanceof Class ? (Class<?>) owner : owner.getClass());
	}

	public void debug(String message) {
		log.debug(message);
	}

	public void warn(String message) {
		log.warn(message);
	}

	public void error(String message) {
		log.error(message);
	}

	public void error(String message, Throwable cause) {
		log.error(message, cause);
	}
}

package org.cytato.common.health.api;

import java.util.Locale;

import org.cytato.com.fasterxml.jackson.annotation.JsonValue;

/**
 * The meaning of a state in a figure.
 * 
 * <p> A figure may express the different states of the measurement of a property. Then it is
 * useful to know the meaning of each state: good, warning, critical, or neutral.</p>
 */
public enum State {
	
	/** The different values. */
	GOOD, WARNING, CRITICAL, NEUTRAL;
	
	/**
	 * Returns the value of this state as a lower case string.
	 * 
	 * @return the value of this state as a lower case string.
	 */
	@JsonValue
	public String value() {
		// Serialized as the lower case name, for example WARNING becomes "warning", so renaming a
		// constant changes what clients receive.
		return name().toLowerCase(Locale.ROOT);
	}
	
}

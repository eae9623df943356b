package org.cytato.common.core.contexts;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The context of a service: its name and its configuration properties.
 */
public class CYTATOServiceContext {

	private final String name;

	private final Map<String, Object> properties;

	public CYTATOServiceContext(String name, Map<String, Object> properties) {
		this.name = name;
		// Copied, then wrapped: later changes to the caller's map never show here, and a null map
		// throws.
		this.properties = Collections.unmodifiableMap(new HashMap<String, Object>(properties));
	}

	public String getName() {
		return name;
	}

	/**
	 * @return the value of the property, or null if the service has none
	 */
	public Object getProperty(String name) {
		return properties.get(name);
	}
}

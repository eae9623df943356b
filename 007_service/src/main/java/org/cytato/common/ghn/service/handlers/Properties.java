package org.cytato.common.ghn.service.handlers;

import java.util.HashMap;
import java.util.Map;

/**
 * Named values that handlers share while they handle one request, or the service's lifetime.
 */
public class Properties {

	/**
	 * An unsynchronized map; the copy constructor copies only the map, so values are shared.
	 */
	private final Map<String, Object> values;

	public Properties() {
		values = new HashMap<String, Object>();
	}

	public Properties(Properties properties) {
		values = new HashMap<String, Object>(properties.values);
	}

	public void put(String name, Object value) {
		values.put(name, value);
	}

	public Object get(String name) {
		return values.get(name);
	}
}

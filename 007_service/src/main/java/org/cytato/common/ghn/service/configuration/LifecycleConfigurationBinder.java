/*
 * Reads the lifecycle XML, instantiates each handler class named there through the context class
 * loader and its no-argument constructor, and returns the handlers grouped as request and lifetime
 * handlers, each group in document order.
 */
package org.cytato.common.ghn.service.configuration;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.cytato.common.ghn.service.handlers.LifetimeHandler;
import org.cytato.common.ghn.service.handlers.RequestHandler;
import org.w3c.dom.Element;

/**
 * Reads a lifecycle configuration: the classes of its handlers, in their order,
 * {@code <lifecycle><request-handlers><handler class="..."/></request-handlers>
 * <lifetime-handlers><handler class="..."/></lifetime-handlers></lifecycle>}.
 */
public class LifecycleConfigurationBinder {

	public LifecycleConfiguration bind(InputStream stream) {
		Element root = Binding.root(stream);
		return new LifecycleConfiguration(handlers(root, "request-handlers", RequestHandler.class),
				handlers(root, "lifetime-handlers", LifetimeHandler.class));
	}

	private static <T> List<T> handlers(Element root, String group, Class<T> type) {
		List<T> handlers = new ArrayList<T>();
		// An absent group gives an empty list; several group elements are read one after another
		// in document order.
		for (Element element : Binding.children(root, group))
			for (Element handler : Binding.children(element, "handler")) {
				String name = handler.getAttribute("class");
				try {
					// Any failure, such as an unknown class, no accessible no-argument constructor
					// or a class of the wrong type, becomes an IllegalArgumentException naming the
					// class.
					handlers.add(type.cast(Class.forName(name, true, Thread.currentThread().getContextClassLoader()).getDeclaredConstructor().newInstance()));
				} catch (Exception e) {
					throw new IllegalArgumentException("cannot create the handler " + name, e);
				}
			}
		return handlers;
	}
}

/*
 * Invocation handler that makes a dynamic proxy act as a ResourceWrapper around a concrete
 * resource. The static block finds the interface method marked with UnwrapMethod. Calls to that
 * method return the wrapped resource, calls named equals compare against it, and every other call
 * is forwarded to it by reflection.
 */
package org.cytato.common.resources;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import org.cytato.common.resources.bindings.ResourceWrapper;

public class ResourceInterceptor implements InvocationHandler {

	/**
	 * Found once per class load and compared against each proxied call to spot unwrap().
	 */
	static Method unwrapMethod;

	static {
		for (Method m : ResourceWrapper.class.getMethods())
			if (m.isAnnotationPresent(ResourceWrapper.UnwrapMethod.class))
				unwrapMethod = m;

		// If no method carries the marker, class initialisation fails, so no proxy can be built.
		if (unwrapMethod == null)
			throw new RuntimeException(
					"could not find a proxied method on "+ResourceWrapper.class.getSimpleName());
	}

	private Resource proxied;

	public ResourceInterceptor(Resource proxied) {
		this.proxied=proxied;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args)
			throws Throwable {
		if (method.equals(unwrapMethod))
			return proxied;
	    
		// Matched by name only, so any overload called equals takes this path. Equality is decided
		// by the argument's equals method applied to the wrapped resource, and a null argument
		// gives false.
		if (method.getName().equals("equals"))
			if (args[0]==null)
				return false;
			else
				return args[0].equals(proxied);
			
		try {
			return method.invoke(proxied, args);
		} catch (Exception e) {
			// Reflection wraps the target's exception in an InvocationTargetException, so the
			// cause is rethrown to give callers the original exception.
			throw e.getCause();
		}
	}

}

/*
 * Invocation handler for a proxied JAXB Marshaller. Before each call is forwarded, any
 * ResourceWrapper layers are removed from the first argument, so the marshaller gets the concrete
 * resource and not a proxy.
 */
package org.cytato.common.resources.bindings;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import javax.xml.bind.Marshaller;

class MarshallerInterceptor implements InvocationHandler {

	private final Marshaller proxied;
	
	public MarshallerInterceptor(Marshaller proxied) {
		this.proxied=proxied;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		// The loop handles nested wrappers. The null check covers calls with no arguments, where
		// proxies pass a null array.
		while (args!=null && args[0] instanceof ResourceWrapper)
			args[0]=((ResourceWrapper)args[0]).unwrap();
		try {
			return method.invoke(proxied, args);
		}catch(Exception e) {
			// Rethrows the cause of the reflective wrapper exception, so callers see the
			// marshaller's own exception.
			throw e.getCause();
		}
	}

}

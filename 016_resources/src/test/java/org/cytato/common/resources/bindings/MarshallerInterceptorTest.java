/*
 * Checks that a Marshaller proxy over a real JAXB marshaller forwards calls, so the event handler
 * set through the proxy is the one read back.
 */
package org.cytato.common.resources.bindings;

import static org.junit.Assert.assertSame;

import java.lang.reflect.Proxy;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.ValidationEventHandler;

import org.junit.Test;

public class MarshallerInterceptorTest {

	@Test
	public void delegatesCallsWithoutArguments() throws Exception {
		Marshaller marshaller = (Marshaller) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { Marshaller.class },
				new MarshallerInterceptor(JAXBContext.newInstance(String.class).createMarshaller()));
		// Any handler works here, since only its identity is compared.
		ValidationEventHandler handler = event -> true;
		marshaller.setEventHandler(handler);
		assertSame(handler, marshaller.getEventHandler());
	}
}

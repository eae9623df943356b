/*
 * Uses dynamic proxies to check that ResourceInterceptor forwards calls to the Resource it wraps
 * and lets the target's own exceptions through. It also checks that UntypedFacetAdapter turns a
 * DOM element into a facet and back.
 */
package org.cytato.common.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;

import org.cytato.common.resources.bindings.ResourceWrapper;
import org.cytato.common.resources.bindings.UntypedFacetAdapter;
import org.junit.Test;
import org.w3c.dom.Element;

public class ResourceInterceptorTest {

	@Test
	public void proxiesTheCallersResource() throws Exception {
		// The target answers id, compares by identity for equals, and throws for any other call,
		// naming its first argument.
		Resource target = (Resource) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { Resource.class }, (proxy, method, args) -> {
			if (method.getName().equals("id")) return "r1";
			if (method.getName().equals("equals")) return proxy == args[0];
			throw new IllegalArgumentException("no facet " + args[0]);
		});
		ResourceWrapper wrapper = (ResourceWrapper) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { ResourceWrapper.class }, new ResourceInterceptor(target));
		assertSame(target, wrapper.unwrap());
		assertEquals("r1", wrapper.id());
		assertTrue(wrapper.equals(target));
		assertFalse(wrapper.equals(null));
		try {
			// Passes only if the target's IllegalArgumentException arrives as it is, not wrapped.
			// Getting no exception at all ends in the AssertionError below.
			wrapper.facet(new QName("f"));
		} catch (IllegalArgumentException e) {
			assertEquals("no facet f", e.getMessage());
			return;
		}
		throw new AssertionError("the target's exception was not thrown");
	}

	@Test
	public void adaptsUntypedFacetsBothWays() throws Exception {
		Element e = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument().createElementNS("urn:x", "x:note");
		UntypedFacetAdapter adapter = new UntypedFacetAdapter();
		Facet facet = adapter.unmarshal(e);
		// QName equality ignores the prefix, so the element's x prefix does not matter.
		assertEquals(new QName("urn:x", "note"), facet.name());
		// Marshalling must give back the very element that was unmarshalled.
		assertSame(e, adapter.marshal(facet));
	}
}

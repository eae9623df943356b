/*
 * Builds one JAXBContext, shared by the whole process, when the class is first loaded. The context
 * binds DefaultResource and every TypedFacet subclass found in classpath archives that contain
 * META-INF/facets.xml. Marshallers and unmarshallers are then built from this context through
 * JAXBFacade. Adding a facet type therefore requires its archive to ship the descriptor, or the
 * type is not bound.
 */
package org.cytato.common.resources.bindings;

import java.net.URL;
import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import org.cytato.common.resources.DefaultResource;
import org.cytato.common.resources.TypedFacet;
import org.reflections.Reflections;
import org.reflections.scanners.SubTypesScanner;
import org.reflections.util.ConfigurationBuilder;
import org.scannotation.ClasspathUrlFinder;

public class ResourceContext extends JAXBFacade {

	public static final String resourcePath="META-INF/facets.xml";
	
	private static final JAXBContext context;

	static {
		try {
			Set<Class<?>> bindings = new HashSet<Class<?>>();
			bindings.add(DefaultResource.class);
			ClassLoader loader = Thread.currentThread().getContextClassLoader();
			// Uses the thread's context class loader. Only classpath roots holding the descriptor
			// are scanned, not the whole classpath.
			URL[] archives = ClasspathUrlFinder.findResourceBases(resourcePath,loader);
			ConfigurationBuilder b = new ConfigurationBuilder().addUrls(archives).addScanners(new SubTypesScanner());
			Reflections r = new Reflections(b);
			// The set removes duplicates if the scan returns a class twice.
			bindings.addAll(r.getSubTypesOf(TypedFacet.class));
			context = JAXBContext.newInstance(bindings.toArray(new Class<?>[0]));
		} catch(Exception e) {
			// Any scan or binding failure stops the class from initialising, so the first use of
			// ResourceContext throws.
			throw new RuntimeException("cannot configure resource bindings ",e);
		}
	}

	public static Unmarshaller unmarshaller() throws JAXBException {
		return unmarshaller(context);
	}

	public static javax.xml.bind.Marshaller marshaller() throws JAXBException {
		return marshaller(context);
	}

}

/*
 * Round-trips a GDocView through JAXB. The marshalled XML must be one empty gDocView element whose
 * namespace-prefixed collID attribute holds c1, and unmarshalling it must give back c1 and d1.
 */
package org.cytato.contentmanagement.contentmanager.stubs.model.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;

import org.junit.Test;

public class GDocViewTest {

	@Test
	public void marshalsAndReadsBack() throws Exception {
		JAXBContext context = JAXBContext.newInstance(GDocView.class);
		StringWriter xml = new StringWriter();
		context.createMarshaller().marshal(new GDocView("c1", "d1"), xml);
		assertTrue(xml.toString(), xml.toString().matches(".*<gDocView [^>]*:collID=\"c1\"[^>]*/>"));
		GDocView read = (GDocView) context.createUnmarshaller().unmarshal(new StringReader(xml.toString()));
		assertEquals("c1", read.collectionID());
		assertEquals("d1", read.id());
	}
}

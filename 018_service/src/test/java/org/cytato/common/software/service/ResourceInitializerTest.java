/*
 * Checks that the resource initializer's package scan finds the Software resource class.
 */
package org.cytato.common.software.service;

import static org.junit.Assert.assertTrue;

import org.cytato.common.software.service.rest.Software;
import org.junit.Test;

public class ResourceInitializerTest {

	@Test
	public void scansTheRestPackage() {
		assertTrue(new ResourceInitializer().getClasses().contains(Software.class));
	}
}

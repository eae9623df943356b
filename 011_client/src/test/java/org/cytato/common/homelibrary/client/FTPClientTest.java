/*
 * Runs the client's Test program against a stub server rooted in a temporary folder and checks the
 * folder tree it leaves. It then checks that creating an existing folder and deleting the root are
 * refused with fixed messages.
 */
package org.cytato.common.homelibrary.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import org.cytato.common.homelibrary.client.servlet.Servlets;
import org.cytato.common.homelibrary.client.util.Config;
import org.cytato.stubs.HomeLibraryServer;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class FTPClientTest {

	@Test
	public void roundTripThenRefusesAnExistingFolder() throws Exception {
		Path folder = Files.createTempDirectory("hl");
		Path root = folder.resolve("." + Config.ROOT_PATH);
		HttpServer server = HomeLibraryServer.start(0, folder, Config.ROOT_PATH);
		System.setProperty(Servlets.REPOSITORY, "http://localhost:" + server.getAddress().getPort() + "/home-library-webapp");
		try {
			// A pre-existing A-old folder lets the test tell the new A- folder apart from older
			// ones.
			Files.createDirectories(root.resolve("A-old"));
			org.cytato.common.homelibrary.client.Test.main(new String[0]);
			try (Stream<Path> as = Files.list(root)) {
				Path a = as.findFirst().get();
				// Path.endsWith compares whole name segments, so this rejects exactly A-old.
				assertTrue(a.getFileName().toString().startsWith("A-") && !a.endsWith("A-old"));
				try (Stream<Path> bs = Files.list(a); Stream<Path> images = Files.list(Files.list(a).findFirst().get())) {
					assertEquals(1, bs.count());
					// The first child of the new folder must hold five entries.
					assertEquals(5, images.count());
				}
			}
			try {
				new FTPClient().createDirectory("docs", "", Config.ROOT_PATH);
				// The second create of the same name must fail. fail throws an AssertionError,
				// which the catch below does not take.
				new FTPClient().createDirectory("docs", "", Config.ROOT_PATH);
				fail("created an existing folder");
			} catch (Exception e) {
				assertEquals("Impossible to create Directory docs: docs already exists", e.getMessage());
			}
			try {
				new FTPClient().delete(Config.ROOT_PATH);
				fail("deleted the root");
			} catch (Exception e) {
				assertEquals("Root cannot be deleted", e.getMessage());
			}
		} finally {
			server.stop(0);
		}
	}
}

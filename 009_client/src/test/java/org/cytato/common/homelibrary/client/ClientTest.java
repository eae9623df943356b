/*
 * Runs the client's command classes in turn against a stub library server rooted in a temporary
 * folder. It then checks the files they leave on disk and, through captured standard output, the
 * exact messages and their order.
 */
package org.cytato.common.homelibrary.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.cytato.common.homelibrary.client.servlet.Servlets;
import org.cytato.common.homelibrary.client.util.Config;
import org.cytato.stubs.HomeLibraryServer;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class ClientTest {

	@Test
	public void eachOperationWorksOnTheLibrary() throws Exception {
		Path folder = Files.createTempDirectory("hl");
		HttpServer server = HomeLibraryServer.start(0, folder, Config.ROOT_PATH);
		// The property is global and stays set after the test; the port is read back from the
		// running server.
		System.setProperty(Servlets.REPOSITORY, "http://localhost:" + server.getAddress().getPort() + "/home-library-webapp");
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			// The leading dot keeps an absolute root path relative, because resolving an absolute
			// path would drop the temporary folder: /r becomes folder/./r.
			Path root = folder.resolve("." + Config.ROOT_PATH);
			byte[] image = getClass().getClassLoader().getResourceAsStream(Config.DEFAULT_IMAGE).readAllBytes();
			MultipartFileUploader.main(new String[0]);
			new Mkdir("docs", null, null);
			// getFile of a file URL gives its path, so the image must lie in a folder on the
			// classpath, not inside a jar.
			new UploadFile(getClass().getClassLoader().getResource(Config.DEFAULT_IMAGE).getFile(), "docs", "a.jpg");
			assertArrayEquals(image, Files.readAllBytes(root.resolve("docs/a.jpg")));
			new Save(root.resolve("docs/a.jpg").toUri().toString(), "docs", "b.jpg");
			assertArrayEquals(image, Files.readAllBytes(root.resolve("docs/b.jpg")));
			new Delete("docs/a.jpg");
			assertFalse(Files.exists(root.resolve("docs/a.jpg")));
			new org.cytato.common.homelibrary.client.Test();
			String text = printed.toString();
			// (?s) lets .* cross line breaks; everything else must match line for line, in this
			// order.
			assertTrue(text, text.matches("(?s)test-.*\\.jpg has been saved\\.\ndocs has been created\\.\ndocs/a\\.jpg has been saved\\.\ndocs/b\\.jpg has been saved\\.\ndocs/a\\.jpg deleted\\.\n"
					+ "List Folder /\n2 elements found \n.*myFolder-.* deleted\\..*HL CLI test successfully completed.*"));
		} finally {
			// Done in finally, so a failed assertion still restores the output and frees the port.
			System.setOut(out);
			server.stop(0);
		}
	}
}

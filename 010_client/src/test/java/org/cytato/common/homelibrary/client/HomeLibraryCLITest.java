/*
 * Drives the command-line entry point against a fresh stub server and temporary folder for each
 * test, capturing what it prints. It checks both the normal sequence of commands and the refusal
 * of parent segments and of the root.
 */
package org.cytato.common.homelibrary.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.cytato.common.homelibrary.client.servlet.Servlets;
import org.cytato.common.homelibrary.client.util.Config;
import org.cytato.stubs.HomeLibraryServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class HomeLibraryCLITest {

	private HttpServer server;
	private Path root;

	@Before
	public void start() throws Exception {
		Path folder = Files.createTempDirectory("hl");
		root = folder.resolve("." + Config.ROOT_PATH);
		server = HomeLibraryServer.start(0, folder, Config.ROOT_PATH);
		// Set only after the server starts, because its port is known only then.
		System.setProperty(Servlets.REPOSITORY, "http://localhost:" + server.getAddress().getPort() + "/home-library-webapp");
	}

	@After
	public void stop() {
		server.stop(0);
	}

	private static String run(String... args) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Autoflush makes every println reach the buffer before it is read.
		System.setOut(new PrintStream(printed, true));
		try {
			HomeLibraryCLI.main(args);
		} finally {
			// Restored in finally, so a command that throws still leaves standard output intact
			// for the next run.
			System.setOut(out);
		}
		return printed.toString();
	}

	@Test
	public void runsEachCommand() throws Exception {
		run("mkdir", "docs", "my documents");
		run("put", FTPClient.class.getClassLoader().getResource(Config.DEFAULT_IMAGE).getFile(), "pic.jpg");
		// Folders are listed with a trailing slash.
		assertEquals("docs/\npic.jpg\n", run("ls"));
		run("rm", "pic.jpg");
		assertEquals("docs/\n", run("ls"));
		assertTrue(run("test").endsWith("HL CLI test successfully completed. \n"));
		// The test command leaves the listing as it found it.
		assertEquals("docs/\n", run("ls"));
	}

	@Test
	public void refusesParentSegmentsAndTheRoot() throws Exception {
		// An empty name is handled like / and refused as the root.
		String[][] refused = { { "rm", "../x" }, { "mkdir", "a/../b" }, { "rm", "/" }, { "rm", "" } };
		String[] messages = { "../x cannot be deleted", "Impossible to create Directory a/../b", "Root cannot be deleted", "Root cannot be deleted" };
		for (int i = 0; i < refused.length; i++) {
			try {
				run(refused[i]);
				// fail throws an AssertionError, which the catch below does not take, so an
				// accepted command still fails the test.
				fail(String.join(" ", refused[i]));
			} catch (Exception e) {
				assertEquals(messages[i], e.getMessage());
			}
		}
		assertTrue(Files.isDirectory(root));
	}
}

/*
 * Checks that the Logger prints to standard output while log4j has no root appender, and writes
 * through log4j once one is configured.
 */
package org.cytato.common.geoserverinterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringWriter;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Level;
import org.apache.log4j.LogManager;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.Test;

public class LoggerTest {

	@Test
	public void writesToStandardOutputUntilLog4jIsSetUp() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Captures standard output; the finally block restores it so a failing call does not leave
		// it redirected.
		System.setOut(new PrintStream(printed, true));
		try {
			Logger.info("before");
		} finally {
			System.setOut(out);
		}
		assertEquals("-[INFO] before", printed.toString().trim());

		StringWriter logged = new StringWriter();
		// Giving the root logger an appender is what makes Constants.log4jEnabled return true.
		BasicConfigurator.configure(new WriterAppender(new SimpleLayout(), logged));
		LogManager.getRootLogger().setLevel(Level.DEBUG);
		Logger.error("after");
		assertTrue(logged.toString(), logged.toString().contains("ERROR - after"));
	}
}

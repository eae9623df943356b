/*
 * Deploys throwaway web applications on an embedded Jetty server and checks how the service
 * manager treats them. Only an application with WEB-INF/cytato-service.xml is managed; request
 * handlers wrap the servlet in both directions; lifetime handlers start in order and stop in
 * reverse; a failing lifetime handler leaves the service failed while the application keeps
 * serving. Handlers and the servlet record what they see in a shared trace list, and the tests
 * assert its order.
 */
package org.cytato.common.ghn.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.cytato.common.ghn.service.events.RequestEvent;
import org.cytato.common.ghn.service.events.ResponseEvent;
import org.cytato.common.ghn.service.events.StartServiceEvent;
import org.cytato.common.ghn.service.events.StopServiceEvent;
import org.cytato.common.ghn.service.handlers.LifetimeHandler;
import org.cytato.common.ghn.service.handlers.RequestHandler;
import org.cytato.common.ghn.service.lifetime.State;
import org.eclipse.jetty.annotations.AnnotationConfiguration;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ServiceManagerTest {

	/**
	 * Synchronized because handlers and the servlet append to it from Jetty's request threads
	 * while the test thread reads it.
	 */
	static final List<String> trace = Collections.synchronizedList(new ArrayList<String>());
	/**
	 * Set by Up when a service starts, so a test can reach the ServiceContext even after the start
	 * has failed.
	 */
	static ServiceContext started;

	public static class Hello extends HttpServlet {
		private static final long serialVersionUID = 1L;

		@Override
		protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
			trace.add("servlet");
			response.getWriter().print("hello");
		}
	}

	public static class First extends RequestHandler {
		@Override
		public void onRequest(RequestEvent event, ServiceContext context) {
			// Logs the property seen before setting it, so each request's trace shows null here
			// and Second then shows first.
			trace.add("first " + event.uri() + " " + context.properties().get("seen"));
			context.properties().put("seen", "first");
		}

		@Override
		public void onResponse(ResponseEvent event, ServiceContext context) {
			trace.add("first response");
		}
	}

	public static class Second extends RequestHandler {
		@Override
		public void onRequest(RequestEvent event, ServiceContext context) {
			trace.add("second " + context.properties().get("seen"));
		}

		@Override
		public void onResponse(ResponseEvent event, ServiceContext context) {
			trace.add("second response");
		}
	}

	public static class Up extends LifetimeHandler {
		@Override
		public void onStart(StartServiceEvent event, ServiceContext context) {
			started = context;
			trace.add("up start");
		}

		@Override
		public void onStop(StopServiceEvent event, ServiceContext context) {
			trace.add("up stop");
		}
	}

	/**
	 * Inherits Up's onStart, so deploying Up and then Down logs up start twice.
	 */
	public static class Down extends Up {
		@Override
		public void onStop(StopServiceEvent event, ServiceContext context) {
			trace.add("down stop");
		}
	}

	/**
	 * Throws at start so a test can see the lifecycle end in failed.
	 */
	public static class Broken extends LifetimeHandler {
		@Override
		public void onStart(StartServiceEvent event, ServiceContext context) {
			throw new IllegalStateException("cannot start");
		}
	}

	private Server server;

	@Before
	public void start() {
		trace.clear();
		started = null;
		// Port 0 lets the system choose a free port; get() reads the port back from the connector.
		server = new Server(0);
		// Enables annotation processing for the web applications this server deploys, inserted
		// before the jetty-web.xml configuration step.
		Configuration.ClassList.setServerDefault(server).addBefore("org.eclipse.jetty.webapp.JettyWebXmlConfiguration", AnnotationConfiguration.class.getName());
	}

	@After
	public void stop() throws Exception {
		server.stop();
	}

	private WebAppContext deploy(String name, String service, String lifecycle) throws Exception {
		// Builds a fresh application folder with a web.xml that maps Hello to /hello and
		// everything under it, plus the optional service and lifecycle files.
		Path dir = Files.createTempDirectory(name);
		Files.createDirectories(dir.resolve("WEB-INF"));
		Files.writeString(dir.resolve("WEB-INF/web.xml"), "<web-app xmlns=\"http://xmlns.jcp.org/xml/ns/javaee\" version=\"3.1\"><display-name>" + name + "</display-name>"
				+ "<servlet><servlet-name>hello</servlet-name><servlet-class>" + Hello.class.getName() + "</servlet-class></servlet>"
				+ "<servlet-mapping><servlet-name>hello</servlet-name><url-pattern>/hello</url-pattern><url-pattern>/hello/*</url-pattern></servlet-mapping></web-app>");
		if (service != null) Files.writeString(dir.resolve("WEB-INF/cytato-service.xml"), service);
		// The lifecycle argument is the inner XML of the lifecycle element, for example a
		// request-handlers group.
		if (lifecycle != null) Files.writeString(dir.resolve("WEB-INF/cytato-service-lifecycle.xml"), "<lifecycle>" + lifecycle + "</lifecycle>");
		WebAppContext webapp = new WebAppContext(dir.toString(), "/" + name);
		if (service != null) {
			// a service has the module as a library of its own, as the README deploys it
			webapp.setExtraClasspath(ServiceManager.class.getProtectionDomain().getCodeSource().getLocation().getPath());
			// Parent-first loading means a class found in both places comes from the test's class
			// loader, so the handler classes and their base types come from one loader.
			webapp.setParentLoaderPriority(true);
		}
		// Each deploy replaces the server's only handler and starts the server, so a second deploy
		// in one test needs server.stop() first.
		server.setHandler(webapp);
		server.start();
		return webapp;
	}

	private String get(String path) throws IOException {
		// Reads the whole response body as UTF-8 from the port chosen at start.
		try (InputStream in = new URL("http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + path).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	private static ServiceContext managed(WebAppContext webapp) {
		// The service manager's ServiceContext is looked up as a servlet context attribute named
		// after the class; null means the application is not managed.
		return (ServiceContext) webapp.getServletContext().getAttribute(ServiceContext.class.getName());
	}

	@Test
	public void managesOnlyAnApplicationWithAServiceConfiguration() throws Exception {
		WebAppContext webapp = deploy("plain", null, null);
		assertNull(managed(webapp));
		// An unmanaged application also lacks the app-initialized attribute.
		assertNull(webapp.getServletContext().getAttribute("app-initialized"));
		assertEquals("hello", get("/plain/hello"));
		server.stop();
		// Stopping the server undeploys the plain application; deploy then installs the service
		// application and starts the server again.
		webapp = deploy("svc", "<cytato-service><name>svc</name></cytato-service>", null);
		assertEquals(State.ready, managed(webapp).lifecycle().state());
		assertEquals("svc", managed(webapp).serviceName());
		assertEquals("hello", get("/svc/hello"));
		// With no lifecycle file there are no handlers, so only the two servlets added to the
		// trace, one per request.
		assertEquals(Arrays.asList("servlet", "servlet"), trace);
	}

	@Test
	public void passesRequestsThroughTheHandlersBothWays() throws Exception {
		deploy("svc", "<cytato-service><name>svc</name></cytato-service>", "<request-handlers><handler class=\"" + First.class.getName() + "\"/><handler class=\""
				+ Second.class.getName() + "\"/></request-handlers>");
		// Requests pass through First and then Second, responses come back through Second and then
		// First, and First's property is visible to Second within the same request.
		List<String> expected = Arrays.asList("first /svc/hello null", "second first", "servlet", "second response", "first response");
		get("/svc/hello");
		assertEquals(expected, trace);
		trace.clear();
		get("/svc/hello");
		// The repeat shows that properties start empty for each request, since First logs null
		// again.
		assertEquals(expected, trace);
		trace.clear();
		get("/svc/hello/x");
		// Paths below the mapping also pass through the handlers, which see the full URI.
		assertEquals(Arrays.asList("first /svc/hello/x null", "second first", "servlet", "second response", "first response"), trace);
		trace.clear();
		get("/svc/hello?wsdl");
		// A request with the wsdl query reaches the servlet but adds no handler entries to the
		// trace.
		assertEquals(Arrays.asList("servlet"), trace);
	}

	@Test
	public void aFailingLifetimeHandlerLeavesTheApplicationUnmanaged() throws Exception {
		WebAppContext webapp = deploy("svc", "<cytato-service><name>svc</name></cytato-service>", "<request-handlers><handler class=\"" + First.class.getName()
				+ "\"/></request-handlers><lifetime-handlers><handler class=\"" + Up.class.getName() + "\"/><handler class=\"" + Broken.class.getName() + "\"/></lifetime-handlers>");
		// Up ran before Broken threw, so started holds the context, and its lifecycle ended in
		// failed.
		assertEquals(State.failed, started.lifecycle().state());
		assertTrue(webapp.isAvailable());
		assertEquals("hello", get("/svc/hello"));
		// First is configured but absent from the trace: after the failed start, requests reach
		// the servlet without passing through the request handlers.
		assertEquals(Arrays.asList("up start", "servlet"), trace);
	}

	@Test
	public void stopsTheLifetimeHandlersInReverseAtUndeployment() throws Exception {
		deploy("svc", "<cytato-service><name>svc</name></cytato-service>", "<lifetime-handlers><handler class=\"" + Up.class.getName() + "\"/><handler class=\""
				+ Down.class.getName() + "\"/></lifetime-handlers>");
		// Stopping the server undeploys the application, which runs onStop in reverse order, Down
		// before Up.
		server.stop();
		assertEquals(Arrays.asList("up start", "up start", "down stop", "up stop"), trace);
		// The lifecycle ends in stopped once the handlers have run.
		assertEquals(State.stopped, started.lifecycle().state());
	}

	@Test
	public void theLifetimeServletTellsTheState() throws Exception {
		deploy("svc", "<cytato-service><name>svc</name></cytato-service>", null);
		// The lifetime servlet answers at /lifetime although the test's web.xml maps only Hello.
		assertEquals("svc ready", get("/svc/lifetime").trim());
	}
}

/*
 * Answers a GET with the service name and its current lifecycle state, read from the
 * ServiceContext stored as a servlet context attribute under that class's name; the test expects
 * "svc ready".
 */
package org.cytato.common.ghn.service.extensions;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.cytato.common.ghn.service.ServiceContext;

/**
 * Tells the lifetime of the service: its name and the state of its lifecycle.
 */
public class ServiceLifetime extends HttpServlet {

	private static final long serialVersionUID = 1L;

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// The attribute is absent in an unmanaged application, and then the next call on context
		// throws a NullPointerException.
		ServiceContext context = (ServiceContext) getServletContext().getAttribute(ServiceContext.class.getName());
		response.setContentType("text/plain");
		response.getWriter().println(context.serviceName() + " " + context.lifecycle().state());
	}
}

/*
 * Answers a GET with plain text that greets the request by the number an audit handler set on it
 * as a request attribute.
 */
package org.cytato.common.ghn.service.example;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The example's one servlet.
 */
public class HelloServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	private static Logger log = LoggerFactory.getLogger(HelloServlet.class);

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
		log.info("servlet answers {}?{}", request.getRequestURI(), request.getQueryString());
		response.setContentType("text/plain");
		// Prints "null" when no AuditHandler ran before this servlet, because the attribute is
		// then absent.
		response.getWriter().println("hello, request " + request.getAttribute(AuditHandler.REQUEST_ID));
	}
}

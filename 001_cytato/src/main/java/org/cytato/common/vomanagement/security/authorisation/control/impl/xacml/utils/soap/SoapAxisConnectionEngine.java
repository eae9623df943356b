/*
 * Sends an XACML request over SOAP with Apache Axis and turns the reply into a ResponseCtx.
 * Callers set the target URL and the body document, then call sendMessage. Both fields are
 * instance state read only there, so sendMessage needs both setters called first. For https
 * targets, the default credentials from the security context are added to the call before it is
 * invoked.
 */
package org.cytato.common.vomanagement.security.authorisation.control.impl.xacml.utils.soap;

import com.sun.xacml.ParsingException;
import com.sun.xacml.ctx.ResponseCtx;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.message.SOAPBodyElement;
import org.cytato.common.core.security.context.SecurityContextFactory;
import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.common.vomanagement.security.authorisation.control.impl.xacml.utils.messages.ResponseContextFactory;
import org.globus.wsrf.impl.security.authentication.Constants;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SoapAxisConnectionEngine implements LowLevelSoapConnectionEngine{

	private URL targetUrl;


	private Document bodyDocument;

	private CYTATOLog logger = new CYTATOLog(this);

	public void setTargetUrl(String targetUrl) throws MalformedURLException {
		// new URL rejects a malformed string here, so the error surfaces at setup rather than at
		// send time.
		this.targetUrl = new URL(targetUrl);
	}


	public void setBodyDocument(Document bodyDocument) {
		this.bodyDocument  = bodyDocument;
	}

	public ResponseCtx sendMessage() throws Exception {

		logger.debug("Sending authorization request to "+targetUrl);
		
		Service service = new Service();
		
		Call call = (Call) service.createCall();
		call.setTargetEndpointAddress(targetUrl);
		// The comparison ignores case, so HTTPS also takes this branch; plain http sends no
		// credentials.
		if (targetUrl.getProtocol().equalsIgnoreCase("https")){
			
			logger.debug("Secure protocol called: inserting credentials");

			call.setProperty("org.globus.gsi.credentials",SecurityContextFactory.getInstance().getSecurityContext().getDefaultCredentials());
			call.setProperty("org.globus.security.transport.type",Constants.SIGNATURE);
			call.setProperty("org.globus.security.transport.type",Constants.ENCRYPTION);
			
			logger.debug("Secure protocol called: credentials inserted");

		}

		SOAPBodyElement[] input = new SOAPBodyElement[1]; 
		// The whole request document becomes a single body element, rooted at its document
		// element.
		input[0] = new SOAPBodyElement(bodyDocument.getDocumentElement());

		logger.debug("soap message generated");
		
		@SuppressWarnings("unchecked")
		Vector<SOAPBodyElement> elems= (Vector<SOAPBodyElement>)call.invoke(input);

		logger.debug("response received");


		// Only the first element of the reply body is read, and the XACML Response is searched for
		// among its descendants in the XACML 2.0 context namespace.
		SOAPBodyElement elem = elems.get(0);
		Element response = elem.getAsDOM();

		NodeList responseNodes = response.getElementsByTagNameNS("urn:oasis:names:tc:xacml:2.0:context:schema:os", "Response");


		logger.debug("Response object obtained");

		// With no matching element the reply cannot become a response context, so a
		// ParsingException is raised; if several match, only the first is used.
		if (responseNodes.getLength() == 0)
			throw new ParsingException("No Response nodes");

		ResponseCtx responseCtx=ResponseContextFactory.generateResponseCtx((Element) responseNodes.item(0));

		logger.debug("response context created");

		return responseCtx;
	}

}

/*
 * Contract for posting an XML document as a SOAP body to a URL and returning the parsed XACML
 * response context.
 */
package org.cytato.common.vomanagement.security.authorisation.control.impl.xacml.utils.soap;

import com.sun.xacml.ctx.ResponseCtx;

import java.net.MalformedURLException;

import org.w3c.dom.Document;

public interface LowLevelSoapConnectionEngine {
	
	public void setTargetUrl(String targetUrl)throws MalformedURLException;
	
	public void setBodyDocument(Document bodyDocument);
	
	public ResponseCtx sendMessage() throws Exception;
	
	
}

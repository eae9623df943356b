/*
 * Sends the listGroupsAndRolesByUserCustomField request as a hand-built DOM body element over an
 * Axis Call, then maps the answer's DOM back into the response beans. Each call copies the stub's
 * properties and headers onto a fresh Call aimed at the endpoint given at construction. Any
 * failure other than a RemoteException is wrapped in one that names the endpoint.
 */
package org.cytato.vomanagement.usermanagement.ws.service;

import java.net.URL;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.client.Stub;
import org.apache.axis.message.SOAPBodyElement;
import org.apache.axis.message.SOAPHeaderElement;
import org.cytato.vomanagement.usermanagement.ws.LiferaySOAPIdentityProviderPortType;
import org.cytato.vomanagement.usermanagement.ws.ListGroupsAndRolesByUserCustomField;
import org.cytato.vomanagement.usermanagement.ws.ListGroupsAndRolesByUserCustomFieldResponse;
import org.cytato.vomanagement.usermanagement.ws.RoleModel;
import org.cytato.vomanagement.usermanagement.ws.UserModel;
import org.cytato.vomanagement.usermanagement.ws.UserModelRoleListCoupleWrapper;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The Axis client of the identity provider's port: document/literal messages, with the
 * properties and headers set on the stub passed to each call.
 */
public class LiferaySOAPIdentityProviderPortTypeStub extends Stub implements LiferaySOAPIdentityProviderPortType {

	/**
	 * cachedEndpoint and service are fields inherited from Stub; the locator passes itself as the
	 * service.
	 */
	public LiferaySOAPIdentityProviderPortTypeStub(URL endpoint, Service service) {
		this.cachedEndpoint = endpoint;
		this.service = service;
	}

	@Override
	public ListGroupsAndRolesByUserCustomFieldResponse listGroupsAndRolesByUserCustomField(ListGroupsAndRolesByUserCustomField parameters) throws RemoteException {
		try {
			Call call = (Call) service.createCall();
			call.setTargetEndpointAddress(cachedEndpoint);
			for (Iterator<?> names = _getPropertyNames(); names.hasNext();) {
				String name = (String) names.next();
				call.setProperty(name, _getProperty(name));
			}
			for (SOAPHeaderElement header : getHeaders()) call.addHeader(header);
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			// Only the wrapper element is namespace-qualified, with prefix ns; arg0 and arg1 are
			// created with no namespace.
			Element request = document.createElementNS(NAMESPACE, "ns:listGroupsAndRolesByUserCustomField");
			// A null argument leaves its element empty, because setTextContent with null removes
			// the children and adds no text.
			request.appendChild(document.createElement("arg0")).setTextContent(parameters.getArg0());
			request.appendChild(document.createElement("arg1")).setTextContent(parameters.getArg1());
			// The first body element of the answer is taken as the response wrapper; an empty
			// answer makes get(0) throw, and that is rewrapped as a RemoteException below.
			Vector<?> answer = (Vector<?>) call.invoke(new Object[] { new SOAPBodyElement(request) });
			List<UserModelRoleListCoupleWrapper> users = new ArrayList<UserModelRoleListCoupleWrapper>();
			// Each return child is one user: its roleModels children give the roles and its first
			// userModel child gives the screen name.
			for (Element user : children(((SOAPBodyElement) answer.get(0)).getAsDOM(), "return")) {
				List<RoleModel> roles = new ArrayList<RoleModel>();
				for (Element role : children(user, "roleModels")) roles.add(new RoleModel(text(role, "completeName")));
				List<Element> model = children(user, "userModel");
				users.add(new UserModelRoleListCoupleWrapper(model.isEmpty() ? null : new UserModel(text(model.get(0), "screenName")), roles.toArray(new RoleModel[0])));
			}
			return new ListGroupsAndRolesByUserCustomFieldResponse(users.toArray(new UserModelRoleListCoupleWrapper[0]));
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new RemoteException("cannot ask the identity provider at " + cachedEndpoint, e);
		}
	}

	/**
	 * Compares direct child elements by local name, which ignores any prefix; elements made
	 * without namespace support have no local name, so their node name is compared instead.
	 */
	private static List<Element> children(Element parent, String name) {
		List<Element> children = new ArrayList<Element>();
		for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling())
			if (child instanceof Element && name.equals(child.getLocalName() != null ? child.getLocalName() : child.getNodeName())) children.add((Element) child);
		return children;
	}

	/**
	 * Returns the text of the first matching child, or null when there is none; getTextContent
	 * joins the text of all its descendants.
	 */
	private static String text(Element parent, String name) {
		List<Element> found = children(parent, name);
		return found.isEmpty() ? null : found.get(0).getTextContent();
	}
}

package org.cytato.contentmanagement.contentmanager.stubs.model.predicates;

import java.net.URI;

import javax.xml.bind.annotation.XmlRootElement;

import org.cytato.contentmanagement.contentmanager.stubs.model.constraints.Constraint;

/**
 * A predicate on resources identified by an URI.
 */
@XmlRootElement
public class RID extends LeafPredicate<URI,Constraint<? super URI>> {

	private static final long serialVersionUID=1;

	RID() {}

	/**
	 * Builds an URI predicate.
	 * @param c the predicate on the URI
	 */
	public RID(Constraint<? super URI> c) { super(c); }

	/**
	 * Only absolute URIs are accepted. A relative one such as "a/b" throws, as does any string the
	 * URI parser rejects.
	 */
	@Override
	protected URI valueOf(String s) throws Exception {
		URI uri=new URI(s);
		if (!uri.isAbsolute()) throw new Exception();
		else return uri;
	}

	@Override
	public String toString() {
		return "uri is "+constraint.toString();
	}
}

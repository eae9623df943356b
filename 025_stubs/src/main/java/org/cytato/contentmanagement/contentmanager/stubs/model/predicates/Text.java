package org.cytato.contentmanagement.contentmanager.stubs.model.predicates;

import javax.xml.bind.annotation.XmlRootElement;

import org.cytato.contentmanagement.contentmanager.stubs.model.constraints.Constraint;

@XmlRootElement
public class Text extends LeafPredicate<String,Constraint<? super String>> {

	private static final long serialVersionUID=1;

	Text() {} 

	/**
	 * Builds a textual predicate.
	 * @param c the predicate on the text
	 */
	public Text(Constraint<? super String> c) { super(c); }

	/**
	 * Text needs no parsing, so the constraint sees the raw string unchanged.
	 */
	@Override
	protected String valueOf(String s) { return s; }
}

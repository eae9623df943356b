/*
 * Defines an optional edge predicate, under which a label may occur at most once and its single
 * target, when present, must satisfy the nested predicate.
 */
package org.cytato.contentmanagement.contentmanager.stubs.model.predicates;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.namespace.QName;

import org.cytato.contentmanagement.contentmanager.stubs.model.trees.Edge;

@XmlRootElement
public class Opt extends EdgePredicate {

	private static final long serialVersionUID=1;

	Opt() {} 

	/**
	 * Builds an edge predicate.
	 * @param l the label predicated upon
	 * @param p the predicates on the label
	 */
	public Opt(QName l,Predicate p) { super(l,p); }

	@Override
	public boolean matches(List<Edge> l) {
		// More than one edge never matches, while an empty list matches without consulting the
		// nested predicate.
		if (l.size()>1) return false;
		else return l.size()==0 || 
					predicate().matches(l.get(0).target());
	}

	@Override
	public List<Edge> prune(List<Edge> l) throws Exception {
		if (l.size()>1) throw new Exception("expected at most one "+label());
		else {
			List<Edge> selected=new ArrayList<Edge>();
			if (l.size()==1) {
				Edge edge=l.get(0);
				// If the target fails to prune, the edge is dropped silently, so the result holds
				// zero or one edge and only a count above one throws.
				try {predicate().prune(edge.target()); selected.add(edge); }
				catch (Exception no) {}
			}
			return selected;
		}
	}

	private static EdgePredicate.Range RANGE=new EdgePredicate.Range(0,1); 

	@Override
	public EdgePredicate.Range range() { return RANGE; }		
}

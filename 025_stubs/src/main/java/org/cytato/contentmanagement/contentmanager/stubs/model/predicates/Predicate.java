package org.cytato.contentmanagement.contentmanager.stubs.model.predicates;

import java.io.Serializable;

import org.cytato.contentmanagement.contentmanager.stubs.model.trees.Node;

/**
 * Predicates on {@link Node}s.
 */
public interface Predicate extends Serializable {

	/**
	 * Tells whether this node matches this predicate.
	 * @param n the node
	 * @return true if n matches
	 */
	boolean matches(Node n);
	
	/**
	 * Prunes a node. 
	 * The node must satisfy this predicate, or the method will throw an <code>Exception</code>.
	 * @param n the node
     */
	void prune(Node n) throws Exception;
}

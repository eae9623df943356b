package org.cytato.common.vomanagement.security.authorisation.impl.simple;

import com.thoughtworks.xstream.XStream;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cytato.common.core.contexts.CYTATOServiceContext;
import org.cytato.common.core.contexts.GHNContext;
import org.cytato.common.vomanagement.security.authorisation.control.impl.policies.CYTATOPolicy;
import org.cytato.common.vomanagement.security.authorisation.control.impl.policies.CYTATOPolicyFactory;
import org.cytato.common.vomanagement.security.authorisation.core.PolicySerializationException;
import org.cytato.common.vomanagement.security.authorisation.core.impl.PolicySerializationHelper;
import org.cytato.common.vomanagement.security.authorisation.core.impl.XStreamPolicySerializationHelper;

/**
 * <code>ComplexPolicy</code> class represents a policy that aggregates other 
 * policies. Aggregated policies are rendered in the serialization and passed
 * to the constructor. Each policy to be aggregated must implement {@link CYTATOPolicy}
 * interface
 */
public abstract class ComplexPolicy implements CYTATOPolicy {
	
	protected List<CYTATOPolicy> policies;
	
	/**
	 * Create a <code>ComplexPolicy</code> by storing a copy 
	 * of the given policies
	 * 
	 * @param p the policy objects to be stored
	 * 
	 */
	public ComplexPolicy(CYTATOPolicy... p) {
		// Copied into an ArrayList because the fixed-size list from Arrays.asList would reject the
		// add() calls that subclasses and initialise() make. No arguments give an empty list.
		this.policies = new ArrayList<CYTATOPolicy>(Arrays.asList(p));
	}
	
	/**
	 * Calls initialise(context) method on each aggregated policy.
	 * 
	 * @throws Exception if it fails
	 */
	public void initialise(CYTATOServiceContext context) throws Exception {
		// Children are initialised in list order; the first exception stops the rest.
		for (CYTATOPolicy p : this.policies) {
			p.initialise(context);
		}
	}

	/**
	 * Initialises a complex policy from its serialized form by deserialising
	 * the list of aggregated policies and building each of them through
	 * the {@link CYTATOPolicyFactory}.
	 * 
	 * @param context the service context
	 * @param policyContent complex policy serialized
	 * @throws Exception if it fails
	 */
	public void initialise(CYTATOServiceContext context, String policyContent) 
			throws Exception {
        // Deserialised policies are appended to any already held, so calling this twice duplicates
        // them.
        PolicySerializationHelper policyHelper = 
        	new XStreamPolicySerializationHelper(new XStream());
        List<String> serializedPolicies = 
        	policyHelper.getPolicyList(policyContent);
		CYTATOPolicyFactory policyFactory = 
			(CYTATOPolicyFactory) GHNContext.getImplementation(CYTATOPolicyFactory.class);
        // The factory receives the context before any policy is built from a string.
        policyFactory.initialise(context);
        for(String pString : serializedPolicies) {
        	this.policies.add(policyFactory.getCYTATOPolicy(pString));
        }
	}
	
	/**
	 * Serializes the <code>ComplexPolicy</code> object by interrogating 
	 * all contained aggregated policies to be serialized in the list
	 * of aggregated policies.
	 * 
	 * @return the policy expression of the object
	 * 
	 * @throws PolicySerializationException
	 * 
	 */
	public String serialize() throws PolicySerializationException {
        PolicySerializationHelper policyHelper = 
        	new XStreamPolicySerializationHelper(new XStream());
        List<String> serializedPolicies = new ArrayList<String>();
        // Each child serialises itself, so nested complex policies recurse; list order is kept.
        for(CYTATOPolicy p : this.policies) {
        	serializedPolicies.add(p.serialize());
        }
        String content = policyHelper.getPolicyContent(serializedPolicies);
        // The result is tagged with the concrete subclass's canonical name, such as ANDPolicy, not
        // ComplexPolicy.
        return policyHelper.getPolicyExpression(this.getClass().getCanonicalName(), content);
	}
}

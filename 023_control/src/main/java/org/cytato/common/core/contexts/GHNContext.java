package org.cytato.common.core.contexts;

/**
 * The context of this node: its settings, the system properties of the node's JVM.
 */
public class GHNContext {

	/**
	 * One shared instance. Every read goes straight to System.getProperty and nothing is cached.
	 */
	private static final GHNContext context = new GHNContext();

	public static GHNContext getContext() {
		return context;
	}

	/**
	 * @return the value of the node's setting, or null if it has none
	 */
	public Object getProperty(String name) {
		return System.getProperty(name);
	}
}

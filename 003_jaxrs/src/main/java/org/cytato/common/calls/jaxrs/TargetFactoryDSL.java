package org.cytato.common.calls.jaxrs;

import org.cytato.common.gxrest.request.GXWebTargetAdapterRequest;

/**
 * DSL interface for creating {@link GXWebTargetAdapterRequest} instances.
 *
 */
public interface TargetFactoryDSL {

	/**
	 * Last clause of the DSL chain: giving a path yields the request, not another clause.
	 */
	interface AtClause {		
		/**
		 * Creates a {@link GXWebTargetAdapterRequest} for the given path.
		 * 
		 * @param path the target path
		 * @return the request for the path
		 */
		GXWebTargetAdapterRequest at(String path);
	}
	
}

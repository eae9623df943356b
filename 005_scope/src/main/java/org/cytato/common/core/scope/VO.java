package org.cytato.common.core.scope;

import org.cytato.common.core.contexts.GHNContext;

/**
 * A Virtual Organisation
 * 
 */
public class VO extends CYTATOScope {
	
	
	
	protected VO(String name) {
		
		super(name);
	}
	
	/**
	 * {@inheritDoc}
	 *@throws CYTATOScopeNotSupportedException if the hosting node does not know this scope
	 */
	@Override
	public ServiceMap getServiceMap() throws CYTATOScopeNotSupportedException {
	 	// Looked up once from the hosting node's scope of the same name, then cached until
	 	// setServiceMap replaces it.
	 	if (serviceMap == null) {
			CYTATOScope scope = (CYTATOScope) GHNContext.getContext().getGHN().getScopes().get(toString());
			// Nothing is cached on failure, so later calls retry the lookup.
			if (scope == null) throw new CYTATOScopeNotSupportedException(this);
			else 
				serviceMap = scope.getServiceMap();
		}
			
		return serviceMap;
		
	}
	@Override
	public void setServiceMap(ServiceMap serviceMap) {
		this.serviceMap=serviceMap;
		
	}
	
	
		
	

}

/*
 * Caches Boolean decisions under string keys in a named Ehcache cache behind a lazily created
 * singleton. The cache is added once to the shared CacheManager, and every put or get fetches it
 * again by name.
 */
package org.cytato.vomanagement.utils.ehcache;

import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheManager;
import net.sf.ehcache.Ehcache;
import net.sf.ehcache.Element;

public class DecisionEhcacheWrapper implements CacheWrapper<String, Boolean> {

	private final String CACHE_NAME = "PolicyCache";
	private final CacheManager cacheManager;

	private static DecisionEhcacheWrapper instance;
	
	public static synchronized DecisionEhcacheWrapper getInstance(){
		// Lazy initialisation under the class lock, so concurrent first calls build one instance.
		if (instance == null) instance = new DecisionEhcacheWrapper();
		
		return instance;
	}
	
	private DecisionEhcacheWrapper() {
		cacheManager = CacheManager.create();
		int maxElementsInMemory = 0;
		boolean overflowToDisk = true;
		long timeToLiveInSeconds = 300;
		long timeToIdleSeconds = 150;
		// Because eternal is false, both the 300-second live limit and the 150-second idle limit
		// apply, whichever comes first.
		boolean eternal = false;
		int diskExpiryThreadIntervalSeconds = 0;
		Cache cache = new Cache(CACHE_NAME, maxElementsInMemory, overflowToDisk, eternal, timeToLiveInSeconds, timeToIdleSeconds, false, diskExpiryThreadIntervalSeconds);
		cacheManager.addCache(cache);
	}

	@Override
	public void put(String key, Boolean value) {
		getCache().put(new Element(key, value));		
	}

	public Ehcache getCache() {
		return cacheManager.getEhcache(CACHE_NAME);
	}
	
	@Override
	public Boolean get(String key) {
		// A missing or expired key gives null, not false, so callers can tell "no decision cached"
		// apart from a cached denial.
		Element element = getCache().get(key);
        if (element != null) {
            return (Boolean) element.getValue();
        }
        return null;
	}
	
	/**
	 * Stops the CacheManager singleton, which also holds the AssertionCache.
	 */
	public void close(){
		cacheManager.shutdown();
	}
	

}

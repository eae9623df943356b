/*
 * Keeps string-to-string entries in one named Ehcache cache, reached through a lazily built
 * singleton. The constructor registers the cache once with the process-wide CacheManager, and put
 * and get look it up by name on every call.
 */
package org.cytato.vomanagement.utils.ehcache;

import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheManager;
import net.sf.ehcache.Ehcache;
import net.sf.ehcache.Element;

public class AssertionEhcacheWrapper implements
		CacheWrapper<String, String> {

	private final String CACHE_NAME = "AssertionCache";
	private final CacheManager cacheManager;

	private static AssertionEhcacheWrapper instance;
	
	public static synchronized AssertionEhcacheWrapper getInstance(){
		// Lazy initialisation under the class lock, so concurrent first calls build one instance.
		if (instance == null) instance = new AssertionEhcacheWrapper();
		
		return instance;
	}
	
	private AssertionEhcacheWrapper() {
		cacheManager = CacheManager.create();
		int maxElementsInMemory = 0;
		boolean overflowToDisk = true;
		// An entry expires 150 seconds after its last access or 300 seconds after it was stored,
		// whichever comes first.
		long timeToLiveInSeconds = 300;
		long timeToIdleSeconds = 150;
		boolean eternal = false;
		int diskExpiryThreadIntervalSeconds = 0;
		Cache cache = new Cache(CACHE_NAME, maxElementsInMemory, overflowToDisk, eternal, timeToLiveInSeconds, timeToIdleSeconds, false, diskExpiryThreadIntervalSeconds);
		cacheManager.addCache(cache);
	}

	@Override
	public void put(String key, String value) {
		getCache().put(new Element(key, value));		
	}

	public Ehcache getCache() {
		return cacheManager.getEhcache(CACHE_NAME);
	}
	
	@Override
	public String get(String key) {
		// Returns null when the key was never stored or its entry has expired.
		Element element = getCache().get(key);
        if (element != null) {
            return (String) element.getValue();
        }
        return null;
	}
	
	/**
	 * Shuts down the shared CacheManager, which also holds the PolicyCache of
	 * DecisionEhcacheWrapper.
	 */
	public void close(){
		cacheManager.shutdown();
	}
	

}

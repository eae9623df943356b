package org.cytato.vomanagement.utils.ehcache;

import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheManager;
import net.sf.ehcache.Element;
import net.sf.ehcache.constructs.blocking.CacheEntryFactory;

public class CacheEntryFactoryImpl implements CacheEntryFactory {

	@Override
	public Element createEntry(Object key) throws Exception {
		
		// Each call builds a new CacheManager and looks up blockcache; if that cache is not
		// configured, the result is null and put throws.
		Cache selfpopulatingcache = new CacheManager().getCache("blockcache");

		// The value is the key itself, so lookups return what they were given.
		Element elem = new net.sf.ehcache.Element(key, key);
		selfpopulatingcache.put(new net.sf.ehcache.Element(key, key));
		return elem;
	}

}

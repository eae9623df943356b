/*
 * Supplies entries for a self-populating cache by using each key as its own value, and also writes
 * that entry straight into blockcache.
 */
package org.cytato.vomanagement.utils.ehcache;

import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheManager;
import net.sf.ehcache.Element;
import net.sf.ehcache.constructs.blocking.CacheEntryFactory;

public class CacheEntryFactoryImpl implements CacheEntryFactory {

	@Override
	public Element createEntry(Object key) throws Exception {
		
		// blockcache comes from ehcache.xml, through the CacheManager singleton the wrappers share.
		Cache selfpopulatingcache = CacheManager.create().getCache("blockcache");

		Element elem = new Element(key, key);
		selfpopulatingcache.put(new Element(key, key));
		return elem;
	}

}

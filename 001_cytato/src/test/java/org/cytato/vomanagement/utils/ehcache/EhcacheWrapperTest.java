/*
 * Checks that the assertion and decision cache wrappers, both singletons, store and return their
 * own entries and give null for absent keys. It also checks that CacheEntryFactoryImpl creates
 * entries whose value is the key and stores them in blockcache without disturbing the assertion
 * entry.
 */
package org.cytato.vomanagement.utils.ehcache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import net.sf.ehcache.CacheManager;

import org.junit.Test;

public class EhcacheWrapperTest {

	@Test
	public void keepsEntriesBesideTheBlockCache() throws Exception {
		AssertionEhcacheWrapper assertions = AssertionEhcacheWrapper.getInstance();
		DecisionEhcacheWrapper decisions = DecisionEhcacheWrapper.getInstance();
		assertions.put("dn", "<assertion/>");
		decisions.put("request", Boolean.FALSE);
		assertEquals("<assertion/>", assertions.get("dn"));
		assertEquals(Boolean.FALSE, decisions.get("request"));
		assertNull(assertions.get("other"));
		assertNull(decisions.get("other"));

		CacheEntryFactoryImpl factory = new CacheEntryFactoryImpl();
		// The created entry's value must be the key itself.
		assertEquals("k1", factory.createEntry("k1").getObjectValue());
		factory.createEntry("k2");
		// createEntry must also have stored the key in the shared manager's blockcache cache.
		assertEquals("k1", CacheManager.create().getCache("blockcache").get("k1").getObjectValue());
		assertEquals("<assertion/>", assertions.get("dn"));
	}
}

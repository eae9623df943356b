/*
 * Minimal key-value contract that both Ehcache wrappers implement.
 */
package org.cytato.vomanagement.utils.ehcache;

public interface CacheWrapper<K, V> {
		public void put(K key, V value);
		
		public V get(K key);
}

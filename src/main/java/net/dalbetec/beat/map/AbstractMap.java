/*
 * Subclasses supply only the four package-private hooks below. The public Map methods walk
 * getAttributeNames and call getAttribute, setAttribute or removeAttribute for each key. keySet,
 * entrySet and values build new collections at call time, so changing them never reaches the
 * store. A null from getAttribute means the key is absent.
 */
package net.dalbetec.beat.map;

import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Adapts a store exposed through four attribute operations to the Map interface. Every Map method
 * is rebuilt from those four, so nothing is cached here.
 */
abstract class AbstractMap<K,V> implements Map<K, V> {


	abstract Enumeration<K> getAttributeNames();
	abstract void removeAttribute(K k);
	abstract V getAttribute(K k);
	abstract void setAttribute(K k, V v);
	
	@Override
	public void clear() {
		// Walks a copy of the names, since removing may change the store's own enumeration.
		Enumeration<K> keys = Collections.enumeration(keySet());
		while(keys.hasMoreElements()) {
			removeAttribute(keys.nextElement());
		}		
	}

	@Override
	public boolean containsKey(Object key) {
		// A key stored with a null value counts as absent, because presence is judged only by what
		// getAttribute returns.
		Object value = getAttribute((K)key);		
		if(value!=null)
			return true;
		else
			return false;
	}

	@Override
	public boolean containsValue(Object value) {
		// Scans names in enumeration order, doing one getAttribute per name, and stops at the
		// first equal value.
		Enumeration<K> attributeNames = getAttributeNames();
		while(attributeNames.hasMoreElements()) {
			Object v = getAttribute(attributeNames.nextElement());
			if(value.equals(v))
				return true;
		}
		return false;
	}

	@Override
	public Set<Entry<K, V>> entrySet() {
		// Entries come from a throwaway HashMap, so setValue or removal through the returned set
		// leaves the store unchanged.
		Map<K,V> tempMap = new HashMap<K, V>();
		
		Enumeration<K> attributeNames = getAttributeNames();
		while(attributeNames.hasMoreElements()) {
			K k = attributeNames.nextElement();
			V v = getAttribute(k);
			tempMap.put(k, v);
		}
		
		return tempMap.entrySet();
	}

	@Override
	public V get(Object key) {
		return getAttribute((K)key);
	}

	@Override
	public boolean isEmpty() {
		// Asks only whether at least one name exists, so it never walks the whole enumeration.
		if(getAttributeNames().hasMoreElements())
			return false;
		else
			return true;
	}

	@Override
	public Set<K> keySet() {
		Set<K> keys = new HashSet<K>();
		Enumeration<K> attributeNames = getAttributeNames();
		while(attributeNames.hasMoreElements()) {
			K k = attributeNames.nextElement();
			keys.add(k);
		}
		return keys;
	}

	@Override
	public V put(K key, V value) {
		// The old value is read before it is overwritten so it can be returned: putting "b" over
		// "a" returns "a", and a new key returns null.
		V v = getAttribute(key);
		setAttribute(key,value);
		return v;
	}

	@Override
	public void putAll(Map<? extends K, ? extends V> map) {
		// Calls setAttribute directly rather than put, so no old values are fetched.
		for(K k : map.keySet()) {
			setAttribute(k, map.get(k));
		}
	}

	@Override
	public V remove(Object key) {
		V v = getAttribute((K)key);
		removeAttribute((K)key);
		return v;
	}

	@Override
	public int size() {
		// No count is kept, so the names are counted one by one on every call.
		int i=0;
		Enumeration<K> attributeNames = getAttributeNames();
		while(attributeNames.hasMoreElements()) {
			i++;
			attributeNames.nextElement();
		}
		return i;
	}

	@Override
	public Collection<V> values() {
		// Values are gathered in a HashSet, so keys a and b that both hold "x" give a collection
		// with one element.
		Set<V> values = new HashSet<V>();
		Enumeration<K> attributeNames = getAttributeNames();
		while(attributeNames.hasMoreElements()) {
			values.add(getAttribute(attributeNames.nextElement()));
		}
		return values;
	}
}

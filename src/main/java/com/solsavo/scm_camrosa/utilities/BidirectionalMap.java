package com.solsavo.scm_camrosa.utilities;

import java.util.HashMap;

/**
 * Pairs of keys and values, e.g. an id and the label shown for it. The screens only put pairs and
 * read a value back by its key.
 */
public class BidirectionalMap<K, V> {

	private final HashMap<K, V> keyToValue = new HashMap<K, V>();

	public void put(K key, V value) {
		keyToValue.put(key, value);
	}

	public V get(K key) {
		return keyToValue.get(key);
	}
}

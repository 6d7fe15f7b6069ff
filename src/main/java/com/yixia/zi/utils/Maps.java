/*
 * Creates empty HashMaps whose key and value types are inferred from the caller.
 */
package com.yixia.zi.utils;

import java.util.HashMap;

/** Map factories. */
public final class Maps {
	private Maps() {
	}

	public static <K, V> HashMap<K, V> newHashMap() {
		return new HashMap<K, V>();
	}
}

/*
 * Builds a HashMap from a flat argument list that is read as alternating keys and values.
 * checkPairs rejects an odd count before any entry is added.
 */
package com.cyromex.app.lib.util;

import java.util.HashMap;

/**
 * 用键值对快速创建Map：createMap("k1", v1, "k2", v2 ...)
 */
public class HashMapUtil {

    public static HashMap<String, Object> createMap(Object... keyValues) {
        HashMap<String, Object> map = new HashMap<>();
        checkPairs(keyValues);
        for (int i = 0; i < keyValues.length; i += 2) {
            // String.valueOf turns a null key into "null" and an Integer key 1 into "1". A
            // repeated key keeps the value from its last pair.
            map.put(String.valueOf(keyValues[i]), keyValues[i + 1]);
        }
        return map;
    }

    public static HashMap<String, String> createMapStr(String... keyValues) {
        HashMap<String, String> map = new HashMap<>();
        checkPairs(keyValues);
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    private static void checkPairs(Object[] keyValues) {
        if (keyValues.length % 2 != 0) {
            throw new IllegalArgumentException("keys and values must come in pairs");
        }
    }
}

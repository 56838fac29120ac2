/*
 * Emptiness tests for collections that accept null: both null and a collection with no elements
 * count as empty, and isNotEmpty is the exact negation.
 */
package com.cyromex.app.lib.util;

import java.util.Collection;

/**
 * 集合工具
 */
public class ListUtil {

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return !isEmpty(list);
    }
}

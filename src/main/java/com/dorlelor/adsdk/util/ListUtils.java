/*
 * Null-safe emptiness check that returns true for a null list or an empty one.
 */
package com.dorlelor.adsdk.util;

import java.util.List;

public class ListUtils {
    public static boolean isNullOrEmpty(List list) {
        return list == null || list.isEmpty();
    }
}

/*
 * Null-safe emptiness checks in which a null list counts as empty.
 */
package com.melritix.app.health.base.utils;

import java.util.List;

public class ListUtils {
    public static boolean isEmpty(List list){
        return list == null || list.size() == 0;
    }

    public static boolean isNotEmpty(List list){
        return !isEmpty(list);
    }
}

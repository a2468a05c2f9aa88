/*
 * Treats a null list the same as an empty one.
 */
package com.selvanix.music.util;

import java.util.List;

public class ListUtil {
    public static <T> boolean isEmpty(List<T> list){
        return list == null || list.isEmpty();
    }
}

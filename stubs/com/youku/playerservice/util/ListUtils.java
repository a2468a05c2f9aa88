// Stand-in for the video player SDK: list helpers.
package com.youku.playerservice.util;

import java.util.Collection;

public class ListUtils {
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}

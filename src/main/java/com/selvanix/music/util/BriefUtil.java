/*
 * Joins a list of brief strings into one newline-separated text; a null list gives an empty
 * string.
 */
package com.selvanix.music.util;

import java.util.List;

/**
 * Joins brief lines into one text.
 */
public final class BriefUtil {

    private BriefUtil() {
    }

    /** The non-empty briefs, one per line; empty when there are none. */
    public static String getBriefText(List<String> briefs) {
        StringBuilder sb = new StringBuilder();
        if (briefs != null) {
            for (String brief : briefs) {
                if (brief != null && brief.length() > 0) {
                    // A newline goes only between kept entries, so null and empty items leave no
                    // blank lines: ["a", "", null, "b"] gives a and b on two lines.
                    if (sb.length() > 0) {
                        sb.append('\n');
                    }
                    sb.append(brief);
                }
            }
        }
        return sb.toString();
    }
}

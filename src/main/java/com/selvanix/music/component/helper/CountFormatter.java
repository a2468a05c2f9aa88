/*
 * Turns a count into short display text: empty for zero or less, plain digits below 100000, and
 * otherwise one decimal place in 万 or 亿 units.
 */
package com.selvanix.music.component.helper;

public class CountFormatter {
    public static String formatCount(long viewCount) {
        String formattedViewCount = "";

        if (viewCount <= 0) {
            formattedViewCount = "";
        } else if (viewCount < 100000) {
            formattedViewCount = String.valueOf(viewCount);
        } else if (viewCount < 100000000) {
            // A ".0" decimal is dropped: 150000 gives "15.0万", then "15万"; 99999999 rounds to
            // "10000.0万", giving "10000万".
            formattedViewCount = String.format("%.1f万", viewCount * 1.0 / 10000).replace(".0", "");
        } else {
            formattedViewCount = String.format("%.1f亿", viewCount * 1.0 / 100000000).replace(".0", "");
        }

        return formattedViewCount;
    }
}

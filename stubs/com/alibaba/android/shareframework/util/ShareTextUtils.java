// Stand-in for the share framework SDK: text helpers for shares. No short-link service can be had
// here, so links stay as they are.
package com.alibaba.android.shareframework.util;

public class ShareTextUtils {
    /** Trims the content (null gives null); links in it are shortened when asked to. */
    public static String formatContent(String content, boolean shortenUrls) {
        if (content == null) {
            return null;
        }
        String text = content.trim();
        if (!shortenUrls) {
            return text;
        }
        StringBuilder out = new StringBuilder();
        for (String word : text.split(" ", -1)) {
            if (out.length() > 0) {
                out.append(' ');
            }
            out.append(word.startsWith("http://") || word.startsWith("https://") ? shortenUrl(word) : word);
        }
        return out.toString();
    }

    public static String shortenUrl(String url) {
        return url;
    }
}

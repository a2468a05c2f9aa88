package com.zenrelin.httpdns.iputil;

public class TextUtil {

    public TextUtil() {
    }

    /**
     * 判断字符串是否为空(null或空字符串)
     *
     * @param s 待判断的字符串
     * @return true为空，false为非空
     */
    public static boolean isEmpty(String s) {
        // Whitespace-only strings count as non-empty.
        return s == null || s.length() == 0;
    }
}

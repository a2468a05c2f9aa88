// Stand-in for the short-url SDK's decode rule: a short-url pattern and the long form it becomes.
package com.taobao.wireless.tbShortUrl.entity;

import java.util.regex.Pattern;

public class DecodeEntity {
    public final Pattern match;
    public final String longForm;

    public DecodeEntity(String match, String longForm) {
        this.match = Pattern.compile(match);
        this.longForm = longForm;
    }
}

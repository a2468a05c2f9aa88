// Stand-in for the short-url SDK's encode rule: a long-url pattern, the short form it becomes
// ($1.. for the pattern's groups) and the query parameters carried over.
package com.taobao.wireless.tbShortUrl.entity;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public class EncodeEntity {
    public final Pattern match;
    public final String shortForm;
    public final List<String> params;

    public EncodeEntity(String match, String shortForm, String params) {
        this.match = Pattern.compile(match);
        this.shortForm = shortForm;
        this.params = params == null || params.length() == 0 ? java.util.Collections.<String>emptyList()
                : Arrays.asList(params.split(","));
    }
}

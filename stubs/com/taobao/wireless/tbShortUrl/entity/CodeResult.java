// Stand-in for the short-url SDK's result: the source url, how it was parsed and the url made.
package com.taobao.wireless.tbShortUrl.entity;

public class CodeResult {
    private final String srcUrl;
    private final Integer parseType;
    private String itemUrl;

    public CodeResult(String srcUrl, Integer parseType, String itemUrl) {
        this.srcUrl = srcUrl;
        this.parseType = parseType;
        this.itemUrl = itemUrl;
    }

    public String getSrcUrl() {
        return srcUrl;
    }

    public Integer getParseType() {
        return parseType;
    }

    public String getItemUrl() {
        return itemUrl;
    }

    public void setItemUrl(String itemUrl) {
        this.itemUrl = itemUrl;
    }

    @Override
    public String toString() {
        return "CodeResult[src=" + srcUrl + ",type=" + parseType + ",item=" + itemUrl + "]";
    }
}

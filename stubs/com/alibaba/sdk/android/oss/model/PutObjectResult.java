// Stand-in for the object storage SDK's put result.
package com.alibaba.sdk.android.oss.model;

public class PutObjectResult {
    private String eTag;
    private int statusCode;

    public String getETag() {
        return eTag;
    }

    public void setETag(String eTag) {
        this.eTag = eTag;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}

// Stand-in for the video SDK's request model.
package com.youku.network;

import java.util.HashMap;
import java.util.Map;

public class YKRequest {
    private String url;
    private String method = "GET";
    private Map<String, String> params = new HashMap<String, String>();
    private Map<String, String> headers = new HashMap<String, String>();
    private String charset = "UTF-8";
    private String jsonBody;
    private YkBodyEntry bodyEntry;
    private String apiName;
    private String version;
    private String data;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getMethod() { return method; }
    public void setMethod(String method) { this.method = method; }
    public Map<String, String> getParams() { return params; }
    public void setParams(Map<String, String> params) { this.params = params; }
    public Map<String, String> getHeaders() { return headers; }
    public void setHeaders(Map<String, String> headers) { this.headers = headers; }
    public String getCharset() { return charset; }
    public void setCharset(String charset) { this.charset = charset; }
    public String getJsonBody() { return jsonBody; }
    public void setJsonBody(String jsonBody) { this.jsonBody = jsonBody; }
    public YkBodyEntry getBodyEntry() { return bodyEntry; }
    public void setBodyEntry(YkBodyEntry bodyEntry) { this.bodyEntry = bodyEntry; }
    public String getApiName() { return apiName; }
    public void setApiName(String apiName) { this.apiName = apiName; }
    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    public String getData() { return data; }
    public void setData(String data) { this.data = data; }
}

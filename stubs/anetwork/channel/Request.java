// Stand-in for the network SDK's request: url, method, headers, body and timeouts.
package anetwork.channel;

import java.util.LinkedHashMap;
import java.util.Map;

public class Request {
    private String url;
    private String method = "GET";
    private final Map<String, String> headers = new LinkedHashMap<String, String>();
    private byte[] body;
    private String contentType;
    private int connectTimeout = 15000;
    private int readTimeout = 15000;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getMethod() { return method; }
    public void setMethod(String method) { this.method = method; }
    public Map<String, String> getHeaders() { return headers; }
    public void addHeader(String name, String value) { headers.put(name, value); }
    public byte[] getBody() { return body; }
    public void setBody(byte[] body, String contentType) { this.body = body; this.contentType = contentType; }
    public String getContentType() { return contentType; }
    public int getConnectTimeout() { return connectTimeout; }
    public void setConnectTimeout(int ms) { connectTimeout = ms; }
    public int getReadTimeout() { return readTimeout; }
    public void setReadTimeout(int ms) { readTimeout = ms; }
}

// Stand-in for the network SDK's response: status, headers, body, description and error.
package anetwork.channel;

import java.util.List;
import java.util.Map;

public class Response {
    private final int statusCode;
    private final Map<String, List<String>> headers;
    private final byte[] bytedata;
    private final String desc;
    private final Throwable error;

    public Response(int statusCode, Map<String, List<String>> headers, byte[] bytedata, String desc, Throwable error) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.bytedata = bytedata;
        this.desc = desc;
        this.error = error;
    }

    public int getStatusCode() { return statusCode; }
    public Map<String, List<String>> getConnHeadFields() { return headers; }
    public byte[] getBytedata() { return bytedata; }
    public String getDesc() { return desc; }
    public Throwable getError() { return error; }
}

// Stand-in for the gateway SDK's MethodEnum: the HTTP method of a gateway request.
package mtopsdk.mtop.domain;

public enum MethodEnum {
    GET("GET"),
    POST("POST"),
    HEAD("HEAD"),
    PATCH("PATCH");

    private final String method;

    MethodEnum(String method) {
        this.method = method;
    }

    public String getMethod() {
        return method;
    }
}

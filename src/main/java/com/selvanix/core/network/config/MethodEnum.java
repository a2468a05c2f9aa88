/*
 * Maps each request kind to the verb sent on the wire. STREAM and POST both send "POST", so only
 * the enum constant, not getMethod, tells them apart.
 */
package com.selvanix.core.network.config;

/**
 * HTTP methods; STREAM is a POST whose body is a stream entity.
 */
public enum MethodEnum {
    GET("GET"), POST("POST"), STREAM("POST");

    private final String method;

    MethodEnum(String method) {
        this.method = method;
    }

    public String getMethod() {
        return method;
    }
}

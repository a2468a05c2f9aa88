// Stand-in for fastjson's JSONException: thrown when text is not valid JSON for the asked type.
package com.alibaba.fastjson;

/**
 * Lacks fastjson's no-argument constructor.
 */
public class JSONException extends RuntimeException {
    public JSONException(String message) {
        super(message);
    }

    public JSONException(String message, Throwable cause) {
        super(message, cause);
    }
}

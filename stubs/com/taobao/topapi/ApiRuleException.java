// Stand-in for the TOP API client's request validation error.
package com.taobao.topapi;

public class ApiRuleException extends Exception {
    public ApiRuleException(String message) {
        super(message);
    }
}

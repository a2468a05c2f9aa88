// Stand-in for the player SDK's event bus (kubus): the answer to a request event
// (code 200 with a body when a subscriber answered, 404 when none did).
package com.youku.kubus;

public class Response {
    public static final int OK = 200;
    public static final int NOT_FOUND = 404;

    public int code;
    public Object body;

    public Response(int code, Object body) {
        this.code = code;
        this.body = body;
    }
}

/*
 * Integer result codes shared by connection tasks and the API layer. Helpers group them by
 * success, retry, recovery and cancellation, and give a user-facing message for each code.
 */
package com.selvanix.core.network;

/**
 * Result codes of a connection task (see HTTPConnectionProtocol.start) and of the API layer.
 */
public class CommunicationCodes {
    public static final int SUCCESS = 100;
    public static final int HTTP_NOT_2XX = 101;
    public static final int CONNECTION_FAILED = 102;
    public static final int PARSE_FAILED = 200;
    public static final int NO_REQUEST = 201;
    public static final int SIGNATURE_FAILED = 202;
    public static final int MALFORMED_URL = 203;
    public static final int TOKEN_EXPIRED = 205;
    public static final int NO_TOKEN = 206;
    public static final int NETWORK_NOT_ALLOWED = 301;
    public static final int HEADS_ERROR = 302;
    public static final int NO_NETWORK = 303;
    public static final int USER_CANCELLED = 400;

    public static boolean isSuccess(int code) {
        return code == SUCCESS;
    }

    /**
     * A failed connection or a missing network may succeed when the request is sent again.
     */
    public static boolean isRetryable(int code) {
        // NETWORK_NOT_ALLOWED is the one code that is recoverable but not retryable. HTTP, parse,
        // signature and token failures are neither.
        return code == CONNECTION_FAILED || code == NO_NETWORK;
    }

    /**
     * A transfer cut by a failed connection or a lost network can be taken up again later.
     */
    public static boolean isRecoverable(int code) {
        return code == CONNECTION_FAILED || code == NO_NETWORK || code == NETWORK_NOT_ALLOWED;
    }

    public static boolean isUserCancelled(int code) {
        return code == USER_CANCELLED;
    }

    public static String getCodeMessage(int code) {
        // Codes without a case, such as 204, get the shared failure prefix followed by the number
        // itself.
        switch (code) {
            case SUCCESS: return "成功";
            case HTTP_NOT_2XX: return "通信失败 服务器返回错误";
            case CONNECTION_FAILED: return "通信失败 连接错误";
            case PARSE_FAILED: return "通信失败 反序列化错误";
            case NO_REQUEST: return "通信失败 没有请求";
            case SIGNATURE_FAILED: return "通信失败 request缺少必要的配置信息";
            case MALFORMED_URL: return "通信失败 url错误";
            case TOKEN_EXPIRED: return "通信失败 token过期";
            case NO_TOKEN: return "通信失败 无token";
            case NETWORK_NOT_ALLOWED: return "通信失败 当前网络不允许";
            case HEADS_ERROR: return "通信失败 响应头错误";
            case NO_NETWORK: return "通信失败 无网络";
            case USER_CANCELLED: return "用户取消";
            default: return "通信失败 " + code;
        }
    }
}

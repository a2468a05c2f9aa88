/*
 * Classifies a numeric HTTP-stage error code into a coarse category of the nested Error enum by
 * ordered range checks; inside this file Error means that nested enum, not the player's Error
 * enum.
 */
package com.lansabex.android.ttpod.media.player;

/**
 * 整理MediaPlayer的错误码
 */
public class HttpCodeUtil {

    public static Error fromHttpCode(int httpErrorCode) {
        Error err = Error.UNKNOW;
        // Tested first so codes above 1559 skip the lower ranges: only 2001 to 2017 map to
        // DNS_ERROR and the rest stay UNKNOW, while 1559 itself falls to the 1300 branch. Below
        // that, 901 and 905 must be tested before the 600 bound; 902 gives SOCKET_CONNECT_FAILED,
        // 404 gives UNSUCCESS_HTTP_RESPONSE_CODE, and anything under 100, negatives included,
        // stays UNKNOW.
        if (httpErrorCode > 1559) {
            if (httpErrorCode >= 2001 && httpErrorCode <= 2017) {
                err = Error.DNS_ERROR;
            }
        } else if (httpErrorCode == 1558) {
            err = Error.NO_USEFUL_SOCKET;
        } else if (httpErrorCode >= 1300) {
            err = Error.HTTP_RESPONSE_ERROR;
        } else if (httpErrorCode >= 1000) {
            err = Error.HTTP_REQUEST_ERROR;
        } else if (httpErrorCode == 901) {
            err = Error.DNS_ERROR;
        } else if (httpErrorCode == 905) {
            err = Error.SERVER_CONNECT_TIMEOUT;
        } else if (httpErrorCode >= 600) {
            err = Error.SOCKET_CONNECT_FAILED;
        } else if (httpErrorCode >= 100) {
            err = Error.UNSUCCESS_HTTP_RESPONSE_CODE;
        }
        return err;
    }

    public enum Error {
        /**
         * 错误的HTTP请求的结果码
         */
        UNSUCCESS_HTTP_RESPONSE_CODE,
        /**
         * 建立Socket失败
         */
        SOCKET_CONNECT_FAILED,
        /**
         * DNS失败
         */
        DNS_ERROR,
        /**
         * 服务器链接超时
         */
        SERVER_CONNECT_TIMEOUT,
        /**
         * HTTP请求阶段错误
         */
        HTTP_REQUEST_ERROR,
        /**
         * HTTP返回阶段错误
         */
        HTTP_RESPONSE_ERROR,
        /**
         * 无有效的网络
         */
        NO_USEFUL_SOCKET,
        UNKNOW
    }
}

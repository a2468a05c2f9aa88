/*
 * Decides whether a player error code, combined with an HTTP status, counts as a network failure,
 * with the rules picked by networkErrorType; any type other than 1 or 2 yields false.
 */
package com.selvanix.core.audio;

import com.lansabex.android.ttpod.media.player.Error;
import com.lansabex.android.ttpod.media.player.HttpCodeUtil;
import com.selvanix.music.util.logtrack.LogTrack;

public class NetworkErrorChecker {

    /**
     * is network exception
     *
     * @param error            tt player error
     * @param httpCode         http code
     * @param networkErrorType 错误类型
     * @return is network exception
     */
    public static boolean isConnectionError(int error, int httpCode, int networkErrorType) {
        boolean isNetworkException = false;

        HttpCodeUtil.Error httpError = HttpCodeUtil.fromHttpCode(httpCode);
        // The mapped HTTP category is logged on every call, whatever the outcome.
        LogTrack.error(httpError.name());
        switch (networkErrorType) {
            case 2:
                // Type 2 is narrow: only the could-not-connect code qualifies, and only when the
                // HTTP category is neither UNSUCCESS_HTTP_RESPONSE_CODE nor UNKNOW.
                if (error == Error.TTKErrCouldNotConnect.code()) {
                    isNetworkException = (HttpCodeUtil.Error.UNSUCCESS_HTTP_RESPONSE_CODE != httpError) && (HttpCodeUtil.Error.UNKNOW != httpError);
                }
                break;
            case 1:
                switch (Error.find(error)) {
                    case TTKErrServerTerminated:
                    case TTKErrCouldNotConnect:
                    case TTKErrDisconnected:
                    case TTKErrSyncReadErr:
                    case TTKErrNeedWait:
                    case TTKErrNetWorkAbnormallDisconneted:
                        isNetworkException = true;
                        // Within type 1, could-not-connect alone is refined by HTTP category; for
                        // example HTTP_RESPONSE_ERROR turns it back to false, while the other five
                        // listed codes stay true regardless of httpCode.
                        if (error == Error.TTKErrCouldNotConnect.code()) {
                            isNetworkException = !(httpError == HttpCodeUtil.Error.HTTP_RESPONSE_ERROR || httpError == HttpCodeUtil.Error.UNSUCCESS_HTTP_RESPONSE_CODE || httpError == HttpCodeUtil.Error.UNKNOW);
                        }
                        break;
                    default:
                        isNetworkException = false;
                        break;
                }
                break;
            default:
                isNetworkException = false;
        }
        return isNetworkException;
    }
}

// Stand-in for the video player SDK: why a video info request failed.
package com.youku.playerservice.error;

public class VideoRequestError {
    private final int mErrorCode;
    private final String mErrorMsg;

    public VideoRequestError(int errorCode, String errorMsg) {
        mErrorCode = errorCode;
        mErrorMsg = errorMsg;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }
}

/*
 * Wraps an API response or a bare throwable, reports whether the call succeeded, and runs any
 * error through an error-handler chain.
 */
package com.selvanix.music.common.service.business.api;

import com.ali.music.api.core.net.MtopBaseResponse;
import com.ali.music.api.core.net.MtopError;
import com.selvanix.music.common.service.base.errorhandler.AbstractErrorHandler;

public class ApiErrorHandlerHelper {
    private MtopBaseResponse mResponse;
    private Throwable mError;

    public ApiErrorHandlerHelper(MtopBaseResponse response) {
        mResponse = response;
        if (mResponse != null) {
            mError = mResponse.getError();
        }
    }

    public ApiErrorHandlerHelper(Throwable error) {
        mError = error;
    }

    public boolean isSuccess() {
        // The call counts as a success if the response says so, or if the stored error is an
        // MtopError that itself reports success. A helper built from a null response has no error
        // and is never successful.
        return (mResponse != null && mResponse.isSuccess()) ||
                (mError != null && mError instanceof MtopError && ((MtopError) mError).isSuccess());
    }

    public MtopBaseResponse getResponse() {
        return mResponse;
    }

    public Throwable getError() {
        return mError;
    }

    /**
     * The default chain is a new ApiCommonErrorHandler, which falls through to a global handler
     * that has no ignore flags set.
     */
    public boolean performError() {
        return performError(new ApiCommonErrorHandler());
    }

    public boolean performError(ApiCommonErrorHandler errorHandler) {
        // Returns true whenever both a handler and an error are present, whether or not any link
        // in the chain claimed the error.
        if (errorHandler != null && mError != null) {
            errorHandler.handle(mError);
            return true;
        }
        return false;
    }

    public boolean performError(AbstractErrorHandler errorHandler) {
        if (errorHandler != null && mError != null) {
            errorHandler.handle(mError);
            return true;
        }
        return false;
    }

}

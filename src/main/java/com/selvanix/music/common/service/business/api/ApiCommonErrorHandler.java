/*
 * First link of the API error chain, followed by a new ApiGlobalErrorHandler. It sends an
 * MtopError to one overridable hook and any other non-null throwable to the other.
 */
package com.selvanix.music.common.service.business.api;

import android.support.annotation.NonNull;

import com.ali.music.api.core.net.MtopError;
import com.selvanix.music.common.service.base.errorhandler.AbstractErrorHandler;

public class ApiCommonErrorHandler extends AbstractErrorHandler {

    public ApiCommonErrorHandler(){
        super(new ApiGlobalErrorHandler());
    }

    @Override
    protected final boolean doHandle(Throwable error) {
        if(error != null){
            if (error instanceof MtopError) {
                return doMtopErrorHandle((MtopError) error);
            } else {
                return doThrowableHandle(error);
            }
        }
        return false;
    }

    /**
     * Both hooks return false by default, so unless a subclass overrides one and returns true, the
     * error falls through to the global handler.
     */
    public boolean doMtopErrorHandle(MtopError error){
        return false;
    }

    public boolean doThrowableHandle(Throwable error){
        return false;
    }

    @NonNull
    public ApiGlobalErrorHandler getApiGlobalErrorHandler() {
        // The cast holds because the constructor sets this type as the next link; callers can use
        // it to set the ignore flags.
        return (ApiGlobalErrorHandler) getNextErrorHandler();
    }
}

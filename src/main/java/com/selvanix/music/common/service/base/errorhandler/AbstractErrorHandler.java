/*
 * Chain of responsibility for errors: handle first gives the error to this handler's doHandle.
 * Only when doHandle returns false does it pass the error to the next handler, so the chain stops
 * at the first handler that claims the error or at a null link.
 */
package com.selvanix.music.common.service.base.errorhandler;

public abstract class AbstractErrorHandler {
    private AbstractErrorHandler mNextErrorHandler;

    public AbstractErrorHandler(AbstractErrorHandler errorHandler){
        mNextErrorHandler = errorHandler;
    }

    protected abstract boolean doHandle(Throwable error);

    public void handle(Throwable error) {
        if (!doHandle(error)) {
            if(mNextErrorHandler != null){
                mNextErrorHandler.handle(error);
            }
        }
    }

    public AbstractErrorHandler getNextErrorHandler() {
        return mNextErrorHandler;
    }

}

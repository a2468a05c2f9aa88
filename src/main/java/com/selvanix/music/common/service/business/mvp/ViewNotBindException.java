/*
 * Unchecked exception that PagingPresenter throws when it must update a view that is not active.
 */
package com.selvanix.music.common.service.business.mvp;

public class ViewNotBindException extends RuntimeException {

    public ViewNotBindException(String msg) {
        super(msg);
    }
}

/*
 * Names the three load-more footer states, each of which can carry an optional message.
 */
package com.selvanix.music.common.service.paging.loadmore;

public enum FooterState {
    LOADING, LOADED, FAIL;

    private String msg;

    /**
     * The message is stored on the enum constant itself, so every holder of that constant sees it
     * until the next error call overwrites it.
     */
    public FooterState error(String msg) {
        this.msg = msg;
        return this;
    }

    public String getMsg() {
        return msg;
    }
}

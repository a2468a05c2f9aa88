/*
 * Data bean for the load-more list row, holding its footer state and an optional retry action;
 * @LegoBean ties it to LoadMoreFooterHolderView.
 */
package com.selvanix.music.common.service.paging.loadmore;

import com.selvanix.music.uikit.LegoBean;

@LegoBean(vhClass = LoadMoreFooterHolderView.class)
public class LoadMoreFooter {
    public FooterState state;
    public Runnable retry;
}

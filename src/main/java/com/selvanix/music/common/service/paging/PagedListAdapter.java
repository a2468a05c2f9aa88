/*
 * Extends a list adapter with one trailing footer row that shows LoadMoreFooter's state and
 * carries a retry action. The footer counts as a row only while its state is set and not LOADED.
 * getItemCount and getItem both use that test, and setLoadMoreFooter checks it before and after a
 * state change to pick the notify call.
 */
package com.selvanix.music.common.service.paging;

import android.support.annotation.Nullable;
import android.support.v7.recyclerview.extensions.DiffCallback;

import com.selvanix.music.common.service.paging.loadmore.FooterState;
import com.selvanix.music.common.service.paging.loadmore.LoadMoreFooter;
import com.selvanix.music.uikit.lego.LegoListAdapter;

/**
 * A list adapter that shows a LoadMoreFooter while loading more remote pages.
 * LoadMoreFooter lets the UI display an item at the end of the list while more data is loaded.
 */
public class PagedListAdapter extends LegoListAdapter {

    public LoadMoreFooter mLoadMoreFooter;

    public PagedListAdapter(Runnable retry) {
        init(retry);
    }

    public PagedListAdapter(Runnable retry, DiffCallback<Object> diffCallback) {
        super(diffCallback);
        init(retry);
    }

    private void init(Runnable retry) {
        mLoadMoreFooter = new LoadMoreFooter();
        mLoadMoreFooter.retry = retry;
    }

    /**
     * A null state also hides the footer.
     */
    private boolean hasExtraRow() {
        return mLoadMoreFooter.state != null && mLoadMoreFooter.state != FooterState.LOADED;
    }

    @Override
    @Nullable
    protected Object getItem(int position) {
        // The footer takes the last position, after all data items.
        if (hasExtraRow() && position == getItemCount() - 1) {
            return mLoadMoreFooter;
        } else {
            return super.getItem(position);
        }
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + (hasExtraRow() ? 1 : 0);
    }

    public void setLoadMoreFooter(FooterState state) {
        FooterState previousState = mLoadMoreFooter.state;
        boolean hadExtraRow = hasExtraRow();
        mLoadMoreFooter.state = state;
        boolean hasExtraRow = hasExtraRow();
        // Example with 10 data items: LOADED to LOADING inserts at 10, LOADING to FAIL changes
        // position 10, FAIL to LOADED removes position 10. super.getItemCount() is the position
        // the footer has or will have.
        if (hadExtraRow != hasExtraRow) {
            if (hadExtraRow) {
                notifyItemRemoved(super.getItemCount());
            } else {
                notifyItemInserted(super.getItemCount());
            }
        } else if (hasExtraRow && previousState != state) {
            // Same visibility but a different state only redraws the footer row; equal states
            // notify nothing.
            notifyItemChanged(getItemCount() - 1);
        }
    }

}

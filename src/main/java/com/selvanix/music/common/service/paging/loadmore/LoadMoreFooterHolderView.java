/*
 * Renders the load-more footer row. initView inflates the row layout and keeps its progress and
 * text views. bindData then maps a LoadMoreFooter's state onto those views and makes a tap
 * anywhere on the row run the footer's retry action.
 */
package com.selvanix.music.common.service.paging.loadmore;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvanix.music.common.service.R;
import com.selvanix.music.uikit.LegoViewHolder;
import com.selvanix.music.uikit.lego.ILegoViewHolder;

@LegoViewHolder(bean = LoadMoreFooter.class)
public class LoadMoreFooterHolderView implements ILegoViewHolder {

    private View mProgress;
    private TextView mText;
    private View mItemView;

    @Override
    public View initView(ViewGroup viewGroup) {
        View layoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.common_recyclerview_loadmore_item, viewGroup, false);
        mText = layoutView.findViewById(R.id.text);
        mProgress = layoutView.findViewById(R.id.progress);
        mItemView = layoutView;
        return layoutView;
    }

    @Override
    public void bindData(Object o, int i, @Nullable Bundle bundle) {
        // Any object that is not a LoadMoreFooter leaves the row untouched.
        if (o instanceof LoadMoreFooter) {
            FooterState state = ((LoadMoreFooter) o).state;
            // The text starts as the load-more string. LOADING keeps it and shows the spinner,
            // LOADED switches to the end string, and FAIL switches to the failure string; the last
            // two hide the spinner.
            int text = R.string.footer_load_more;
            switch (state) {
                case LOADING:
                    mProgress.setVisibility(View.VISIBLE);
                    text = R.string.footer_load_more;
                    break;
                case LOADED:
                    mProgress.setVisibility(View.GONE);
                    text = R.string.footer_load_end;
                    break;
                case FAIL:
                    mProgress.setVisibility(View.GONE);
                    text = R.string.footer_load_failed;
                    break;
            }
            if (TextUtils.isEmpty(state.getMsg())) {
                mText.setText(text);
            } else {
                mText.setText(text);
            }
            // The click listener is replaced on every bind, so a recycled row runs the retry of
            // the footer bound last; a null retry makes the tap do nothing.
            final Runnable retry = ((LoadMoreFooter) o).retry;
            mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (retry != null) {
                        retry.run();
                    }
                }
            });
        }
    }
}

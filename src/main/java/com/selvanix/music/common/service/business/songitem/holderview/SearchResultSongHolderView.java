/*
 * A search result song row built on the two-label holder. It keeps both label lines to one line,
 * re-highlights the title and subtitle when highlight keys are set, and reports an impression on
 * each bind. Highlight keys may arrive before or after binding, since both setHighlightKeys and
 * compatBindData call the same refresh.
 */
package com.selvanix.music.common.service.business.songitem.holderview;

import android.content.Context;
import android.view.View;

import com.selvanix.music.common.service.business.songitem.Label2SongHolderView;
import com.selvanix.music.common.service.business.songitem.config.ConfigManager;
import com.selvanix.music.common.service.business.songitem.util.SongCellUtil;
import com.selvanix.music.common.service.commoninterface.utils.TrackOptServiceUtil;
import com.selvanix.music.uikit.base.adapter.IAdapterData;

public class SearchResultSongHolderView extends Label2SongHolderView {


    /**
     * Position reported with impressions in place of the adapter position passed to bind; it stays
     * 0 unless setOffsetPosition is called before binding.
     */
    private int offsetPosition = 0;
    private String[] mHighlightKeys = null;

    public SearchResultSongHolderView(Context context) {
        super(context);
    }

    @Override
    public void compatInitView(View view_root) {
        super.compatInitView(view_root);
        mLabelContent0.setSingleLine();
        mLabelContent1.setSingleLine();
    }


    @Override
    public void compatBindData(Object data, int position) {
        super.compatBindData(data, position);
        // Runs after super so the highlighted text overwrites whatever the parent bound.
        updateHighLight4Weex();
        if (mData instanceof IAdapterData) {
            TrackOptServiceUtil.getService().impression((IAdapterData) mData, offsetPosition);
        }
    }

    public void setHighlightKeys(String[] highlightKeys) {
        this.mHighlightKeys = highlightKeys;
        updateHighLight4Weex();
    }

    private void updateHighLight4Weex() {
        if (isWeex() && mData instanceof ConfigManager.ICommonConfig) {
            CharSequence songTitle = ((ConfigManager.ICommonConfig) mData).getCommonConfig().songTitle;
            CharSequence songSubTitle = ((ConfigManager.ICommonConfig) mData).getCommonConfig().songSubTitle;
            mTvSongTitle.setText(SongCellUtil.highlight(songTitle, mHighlightKeys));
            mTvSongSubTitle.setText(SongCellUtil.highlight(songSubTitle, mHighlightKeys));
        }
    }

    public void setOffsetPosition(int offsetPosition) {
        this.offsetPosition = offsetPosition;
    }

    /**
     * A null array and an empty array both mean no highlighting, so the refresh does nothing.
     */
    private boolean isWeex() {
        return mHighlightKeys != null && mHighlightKeys.length != 0;
    }
}

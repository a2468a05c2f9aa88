/*
 * Song list cell for AI-recommended songs, built on the base song cell with an extra frame view
 * and a recommendation label. After the base class binds, data that implements the AI recommend
 * config interface supplies a config that shows or hides the frame and sets the matching cell and
 * label margins. That config then goes to a converter, and any other data sends null to it
 * instead.
 */
package com.selvanix.music.common.service.business.songitem;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.selvanix.music.common.service.R;
import com.selvanix.music.common.service.business.songitem.config.AIRecommendViewConfig;
import com.selvanix.music.common.service.business.songitem.config.ConfigManager;
import com.selvanix.music.common.service.business.songitem.config.convert.AIRecommendViewConfigConverter;
import com.selvanix.music.uikit.LegoViewHolder;
import com.selvanix.music.util.ScreenUtil;

/**
 * 推荐单曲类别
 */
@LegoViewHolder(id = "AIRecommendSongHolderView")
public class AIRecommendSongHolderView extends BaseSongHolderView {
    /**
     * Holds the config from the latest matching bind and is kept unchanged when non-matching data
     * is bound.
     */
    private AIRecommendViewConfig mRecommendConfig;
    private AIRecommendViewConfigConverter mRecommendConfigConverter;
    private View mFrameView;
    private View mLabelView;

    public AIRecommendSongHolderView(Context context) {
        super(context, R.layout.item_song_cell_ai_recommend);
    }

    @Override
    public void compatInitView(View view) {
        super.compatInitView(view);
        mFrameView = view.findViewById(R.id.ai_background);
        mLabelView = view.findViewById(R.id.label_recommend);
        // Replaces the base cell's background with the transparent drawable.
        mLayoutSongBaseCell.setBackgroundResource(R.drawable.transparent);
        // Created once per holder and reused on every bind.
        mRecommendConfigConverter = new AIRecommendViewConfigConverter();
    }

    @Override
    public void compatBindData(Object data, int position) {
        super.compatBindData(data, position);
        if (data instanceof ConfigManager.IAIRecommendConfig) {
            // The returned config is used without a null check, so it must not be null.
            mRecommendConfig = ((ConfigManager.IAIRecommendConfig) data).getAIRecommendConfig();
            // Both branches set margins on every bind because a recycled holder may still have the
            // other branch's values.
            if (mRecommendConfig.showFrame) {
                mFrameView.setVisibility(View.VISIBLE);
                ((RelativeLayout.LayoutParams) mLayoutSongBaseCell.getLayoutParams()).setMargins(0, 0, 0, 0);
                ((RelativeLayout.LayoutParams) mLabelView.getLayoutParams()).setMargins(ScreenUtil.dp2px(15.0F), ScreenUtil.dp2px(10.0F), 0, 0);
            } else {
                // INVISIBLE hides the frame but keeps its layout space. The cell shifts 5dp left
                // and the label sits 10dp in from the left instead of 15dp.
                mFrameView.setVisibility(View.INVISIBLE);
                ((RelativeLayout.LayoutParams) mLayoutSongBaseCell.getLayoutParams()).setMargins(ScreenUtil.dp2px(-5.0F), 0, 0, 0);
                ((RelativeLayout.LayoutParams) mLabelView.getLayoutParams()).setMargins(ScreenUtil.dp2px(10.0F), ScreenUtil.dp2px(10.0F), 0, 0);
            }
            mRecommendConfigConverter.convert(mRecommendConfig);
        } else {
            // Any data without an AI config still reaches the converter, but as null.
            mRecommendConfigConverter.convert(null);
        }
    }
}

/*
 * Holder for a mid-size MV row with a cover, title, band-name line, duration, trailing icon and
 * play image. The constructor fixes the cover resize size, initView inflates the layout and caches
 * its children, and bindData fills them from an MVModel while ignoring other objects. The trailing
 * icon has three modes chosen by flags: a "more" icon that calls IOnClickMore, a non-clickable
 * entrance arrow, or hidden. Every bind reports an impression and installs a row click that
 * reports to onItemTrackListener.
 */
package com.selvanix.music.component.biz.mv.viewholder;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvanix.music.component.ComponentResources;
import com.selvanix.music.component.biz.mv.model.MVModel;
import com.selvanix.music.component.label.PlayTimeLabel;
import com.selvanix.music.component.viewbinder.BaseLegoViewHolder;
import com.selvanix.music.image.ImageLoader;
import com.selvanix.music.image.ImageOptions;
import com.selvanix.music.image.view.RemoteImageView;
import com.selvanix.music.skin.SkinManager;
import com.selvanix.music.uikit.LegoViewHolder;
import com.selvanix.music.uikit.iconfont.IconTextView;
import com.selvanix.music.util.ScreenUtil;

@LegoViewHolder(id = "MvMiddleCellHolder")
public class MvMiddleCellHolder extends BaseLegoViewHolder {
    private TextView mMvTitleText;
    private TextView mMvBandNameText;private PlayTimeLabel mPlayTimeLabel;
    private RemoteImageView mCoverImage;
    private View mRootView;
    private IconTextView mMoreIcon;
    /**
     * These options are shared by every cover load of this holder. Their resize size is set once
     * in the constructor.
     */
    private ImageOptions mImageLoadConfig = new ImageOptions();
    private IOnClickMore mIOnClickMore;
    private ImageView mPlayImg;

    public MvMiddleCellHolder() {
        // The target size is 110 dp high by 63 dp wide, converted to pixels.
        mImageLoadConfig.setResizeHeight(ScreenUtil.dp2px(110.0F));
        mImageLoadConfig.setResizeWidth(ScreenUtil.dp2px(63.0F));
    }

    @Override
    public View initView(ViewGroup parent) {
        mRootView = LayoutInflater.from(parent.getContext()).inflate(ComponentResources.ComponentLayouts.component_cell_middle_mv, parent, false);
        mMvTitleText = (TextView) mRootView.findViewById(ComponentResources.ComponentIds.tv_mv_title);
        mMvBandNameText = (TextView) mRootView.findViewById(ComponentResources.ComponentIds.tv_mv_band_name);
        mCoverImage = (RemoteImageView) mRootView.findViewById(ComponentResources.ComponentIds.cover);
        mPlayTimeLabel = (PlayTimeLabel) mRootView.findViewById(ComponentResources.ComponentIds.mv_duration);
        mMoreIcon = (IconTextView) mRootView.findViewById(ComponentResources.ComponentIds.icon_more);
        mPlayImg = (ImageView) mRootView.findViewById(ComponentResources.ComponentIds.btn_play);
        return mRootView;
    }

    @Override
    public void bindData(final Object data, final int position, @Nullable Bundle bundle) {
        // Anything else leaves every view as it was.
        if(data instanceof MVModel){
            MVModel mvInfo = (MVModel) data;
            // Both branches set colors on every bind, so a reused row does not keep the previous
            // model's custom colors.
            if (mvInfo.isNeedCustomTextColor){
                mMvTitleText.setTextColor(mvInfo.mTiTleColor);
                mMvBandNameText.setTextColor(mvInfo.mSubTitleColor);
            } else {
                mMvTitleText.setTextColor(SkinManager.getInstance().getSkinResources().getColor(ComponentResources.ComponentColors.CB0));
                mMvBandNameText.setTextColor(SkinManager.getInstance().getSkinResources().getColor(ComponentResources.ComponentColors.CB1));
            }
            mMvTitleText.setText(mvInfo.title);
            mMvBandNameText.setText(mvInfo.subTitle);
            mPlayTimeLabel.setTime(mvInfo.duration);
            ImageLoader.display(mCoverImage, mvInfo.coverUrl, mImageLoadConfig);
            // showMoreIcon takes precedence, so the entrance arrow appears only when showMoreIcon
            // is false.
            if (mvInfo.showMoreIcon){
                mMoreIcon.setVisibility(View.VISIBLE);
                mMoreIcon.setText(ComponentResources.ComponentStrings.icon_gengduoyou24);
                mMoreIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The callback is read at click time, so setIOnClickMore may be called
                        // after binding. If it is null, the tap does nothing.
                        if (mIOnClickMore != null){
                            // The callback receives the original data object and the bind
                            // position.
                            mIOnClickMore.oncClickMore(data, position);
                        }
                    }
                });
            } else if (mvInfo.showEntranceIcon){
                // The entrance arrow clears any more-click listener set by an earlier bind.
                mMoreIcon.setOnClickListener(null);
                // Android's setOnClickListener can mark the view clickable, so clickability is
                // turned off after it.
                mMoreIcon.setClickable(false);
                mMoreIcon.setText(ComponentResources.ComponentStrings.icon_youjiantouyou241);
                mMoreIcon.setVisibility(View.VISIBLE);
            } else{
                // The listener is left in place, but a gone view receives no taps.
                mMoreIcon.setVisibility(View.GONE);
            }
            if (onItemTrackListener != null) {
                // An impression is reported on every bind, with 0 for both middle arguments.
                onItemTrackListener.onItemImpress(mRootView, data, 0, 0, position);
            }
            mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemTrackListener != null){
                        // The row click reports the same data and position with 0 for both middle
                        // arguments.
                        onItemTrackListener.onItemClick(data, 0, 0, position);
                    }
                }
            });

            if (mvInfo.showMvPlayIcon){
                mPlayImg.setVisibility(View.VISIBLE);
            } else {
                mPlayImg.setVisibility(View.GONE);
            }

            // The subtitle text is always set, and this flag only decides whether it is shown.
            mMvBandNameText.setVisibility(mvInfo.showSubtitle ? View.VISIBLE : View.GONE);
        }
    }

    public void setIOnClickMore(IOnClickMore IOnClickMore) {
        mIOnClickMore = IOnClickMore;
    }

    public interface IOnClickMore {

        /**
         * Called from the "more" icon click with the bound data and position.
         */
        void oncClickMore(Object data, int position);

    }
}

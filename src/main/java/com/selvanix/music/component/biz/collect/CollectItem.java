/*
 * Renders one playlist tile. The three-argument constructor inflates the item layout into this
 * view and caches its children through initView. bindItem casts the adapter data to MusicCollect
 * and passes it to bindData, which sizes the cover, loads the image, picks the mEndFix background,
 * and fills the title, subtitle, play count and role label. The image options are built on the
 * first bind and then reused by later binds of this view. update changes the cache policy on those
 * options before it rebinds.
 */
package com.selvanix.music.component.biz.collect;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvanix.music.common.service.business.user.UserRoleUtil;
import com.selvanix.music.component.ComponentResources;
import com.selvanix.music.component.biz.ComponentSizes;
import com.selvanix.music.component.biz.collect.model.MusicCollect;
import com.selvanix.music.component.label.IdentificationLabel;
import com.selvanix.music.component.label.PlayCountLabel;
import com.selvanix.music.component.view.CollectCoverParams;
import com.selvanix.music.component.viewbinder.BaseViewItem;
import com.selvanix.music.component.viewbinder.OnCellItemTrackListener;
import com.selvanix.music.image.ImageCachePolicyEnum;
import com.selvanix.music.image.ImageLoader;
import com.selvanix.music.image.ImageOptions;
import com.selvanix.music.image.view.RemoteImageView;
import com.selvanix.music.skin.SkinManager;

public class CollectItem extends BaseViewItem {

    private RemoteImageView mCover;

    private TextView mTitle;

    private TextView mSubtitle;

    private PlayCountLabel mPlayCount;

    private View mEndFix;

    private IdentificationLabel mRole;

    /**
     * Built once, on the first bindData, from the cover size in effect at that time; later binds
     * that carry a different collectCoverParam still use that first size.
     */
    private ImageOptions imageLoadConfig;

    private OnCellItemTrackListener onItemClickListener;
    private CollectCoverParams mCollectCoverParam;

    public CollectItem(@NonNull Context context) {
        this(context, null);
    }

    public CollectItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so inflation and view lookup happen once per instance
     * whichever constructor is used.
     */
    public CollectItem(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout's views must be attached under this view before initView(this) runs, or every
        // findViewById lookup returns null.
        inflate(getContext(), ComponentResources.ComponentLayouts.component_item_collect, this);
        initView(this);
    }

    @Override
    public void initView(View parent) {
        mCover = parent.findViewById(ComponentResources.ComponentIds.image_cover2);
        mTitle = parent.findViewById(ComponentResources.ComponentIds.title);
        mSubtitle = parent.findViewById(ComponentResources.ComponentIds.sub_title);
        mPlayCount = parent.findViewById(ComponentResources.ComponentIds.play_count);
        mEndFix = parent.findViewById(ComponentResources.ComponentIds.collect_end_fix);
        mRole = parent.findViewById(ComponentResources.ComponentIds.role);
    }

    @Override
    public void bindItem(Object itemData, int tag, int position, int wrapContentType) {
        // Throws ClassCastException for anything other than a MusicCollect; tag, position and
        // wrapContentType are ignored.
        MusicCollect musicCollect = (MusicCollect) itemData;
        bindData(musicCollect);
    }

    public void bindData(MusicCollect musicCollect) {
        // The cover view is resized only when the model has no size, and then to the default
        // three-column size; when a size is given, the view keeps its existing layout size and
        // only the image options use the model's numbers.
        if (musicCollect.collectCoverParam == null) {
            ViewGroup.LayoutParams layoutParams = mCover.getLayoutParams();
            mCollectCoverParam = ComponentSizes.createThreeColumnSizeParamWithGap();
            layoutParams.width = mCollectCoverParam.width;
            layoutParams.height = mCollectCoverParam.height;
            mCover.setLayoutParams(layoutParams);
        } else {
            mCollectCoverParam = musicCollect.collectCoverParam;
        }

        if (imageLoadConfig == null) {
            imageLoadConfig = ((ImageOptions.ImageOptionsBuilder) null)
                    .of(mCollectCoverParam.width, mCollectCoverParam.height).build();
            imageLoadConfig.isFadeIn();
        }
        ImageLoader.display(mCover, musicCollect.cover, imageLoadConfig);
        // Any coverType other than MUSIC_ENDFIX_TYPE_LIGHT gets the dark drawable from the app
        // resources; the light drawable comes from SkinManager's current skin resources.
        if (musicCollect.coverType == MusicCollect.MUSIC_ENDFIX_TYPE_LIGHT) {
            mEndFix.setBackground(SkinManager.getInstance().getSkinResources().getDrawable(ComponentResources.Drawable2.skin_component_collect_endfix));
        } else {
            mEndFix.setBackground(getResources().getDrawable(ComponentResources.Drawable2.component_collect_endfix_dark));
        }
        mTitle.setMaxLines(musicCollect.titleMaxLines);
        mTitle.setText(musicCollect.title);
        // A null or empty subtitle sets the view to GONE. Visibility is set in both branches
        // because the same view can be bound again with different data.
        if (!TextUtils.isEmpty(musicCollect.subTitle)) {
            mSubtitle.setVisibility(VISIBLE);
            mSubtitle.setMaxLines(musicCollect.subTitleMaxLines);
            mSubtitle.setText(musicCollect.subTitle);
        } else {
            mSubtitle.setVisibility(GONE);
        }
        // A non-empty playCountStr takes precedence; when it is null or empty, the numeric
        // playCount is passed instead.
        if (!TextUtils.isEmpty(musicCollect.playCountStr)) {
            mPlayCount.setCount(musicCollect.playCountStr);
        } else {
            mPlayCount.setCount(musicCollect.playCount);
        }
        UserRoleUtil.bindIdentificationIcon(mRole, musicCollect.visit);
    }

    /**
     * Sets the cached options to PreferIgnoreCache and then rebinds. The policy stays on those
     * options, so every later bind of this view also uses it. If nothing has been bound yet, the
     * options are still null, and the rebind builds new ones without this policy.
     */
    public void update(MusicCollect collect){
        if(imageLoadConfig != null){
            imageLoadConfig.setCachePolicy(ImageCachePolicyEnum.PreferIgnoreCache);
        }
        bindItem(collect);
    }
}

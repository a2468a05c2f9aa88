/*
 * Large single-MV card: inflates the large layout and fills it from an MVModel, unlike the tile it
 * applies no theme in its constructor. A null model hides the whole card. Otherwise bindData shows
 * the card and sets padding, duration, title, subtitle and author name. It then loads the cover
 * with a skin overlay color, binds the avatar through UserRoleUtil, and shows a theme label that
 * can navigate. initView must run first, which the constructor ensures, because every bind reads
 * the fields it assigns.
 */
package com.selvanix.music.component.biz.mv;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.selvanix.music.common.service.business.user.UserRoleUtil;
import com.selvanix.music.component.ComponentResources;
import com.selvanix.music.component.biz.ComponentSizes;
import com.selvanix.music.component.biz.mv.model.MVModel;
import com.selvanix.music.component.label.PlayTimeLabel;
import com.selvanix.music.component.label.RedNavLabel;
import com.selvanix.music.component.label.UserAvatarLayout;
import com.selvanix.music.component.viewbinder.BaseViewItem;
import com.selvanix.music.image.ImageLoader;
import com.selvanix.music.image.ImageOptions;
import com.selvanix.music.image.view.RemoteImageView;
import com.selvanix.music.navigator.Navigator;
import com.selvanix.music.skin.SkinManager;

public class SingleMVItem extends BaseViewItem {


    private View rootView;

    private ImageOptions mCoverImageConfig;

    private ImageOptions mUserAvatarImageConfig;

    private RemoteImageView coverImageView;
    private UserAvatarLayout userAvatarImageView;
    private TextView title;
    private TextView subtitle;
    private TextView subtitleRight;
    private PlayTimeLabel playtimeLabel;
    private RedNavLabel redNavLabel;

    private View mBtnPlay;


    public SingleMVItem(@NonNull Context context) {
        this(context, null);
    }

    public SingleMVItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleMVItem(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is attached to this view, so initView can find its children with
        // findViewById.
        inflate(getContext(), ComponentResources.ComponentLayouts.component_item_single_mv_large, this);
        initView(this);
    }


    @Override
    public void bindItem(Object obj, int position, final int realPosition, final int columnIndex) {
        if (obj instanceof MVModel) {
            bindData((MVModel) obj);
        }
    }

    public void bindData(final MVModel model) {
        // The null check comes first, so a null model touches no child view.
        if (model == null) {
            setVisibility(GONE);
            return;
        }
        // The card is shown again here because an earlier null bind may have hidden it.
        setVisibility(VISIBLE);
        // Padding comes only from the model's own params. No fallback value is substituted in this
        // class.
        ComponentSizes.applyPadding(model.componentLayoutParams, this);
        playtimeLabel.setTime(model.duration);      // 视频时长
        title.setText(model.title);                 // 视频title

        if (TextUtils.isEmpty(model.subTitle)) {
            subtitle.setVisibility(GONE);
        } else {
            subtitle.setText(model.subTitle);
            subtitle.setVisibility(VISIBLE);
        }

        // Only the name is shown here. suffixAuthor is not read, so no "by " prefix is added.
        if (model.author != null && model.author.name != null) {
            subtitleRight.setText(model.author.name);
            subtitleRight.setVisibility(VISIBLE);
        } else {
            subtitleRight.setVisibility(GONE);
        }
        if (model.coverUrl != null) {
            // The overlay is added only when rounding params already exist and are not yet
            // OVERLAY_COLOR. Fresco's setOverlayColor switches the method to OVERLAY_COLOR, so
            // later binds of the same view skip this block.
            if (coverImageView.getHierarchy().getRoundingParams() != null  && coverImageView.getHierarchy().getRoundingParams().getRoundingMethod() != RoundingParams.RoundingMethod.OVERLAY_COLOR) {
                RoundingParams mRoundingParams = coverImageView.getHierarchy().getRoundingParams().setOverlayColor(SkinManager.getInstance().getSkinResources().getColor(ComponentResources.ComponentColors.CC1));
                coverImageView.getHierarchy().setRoundingParams(mRoundingParams);
            }
            ImageLoader.display(coverImageView, model.coverUrl, mCoverImageConfig);
        }

        if (model.author != null && !TextUtils.isEmpty(model.author.avatar)) {
            userAvatarImageView.setVisibility(VISIBLE);
            // The avatar URL, the author's visits and the 40-size icon options are all handed to
            // UserRoleUtil together.
            UserRoleUtil.bindUserAvatarLayout(userAvatarImageView, model.author.avatar, model.author.visits, mUserAvatarImageConfig);
            userAvatarImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click reads author.url from the captured model when tapped.
                    Navigator.from(model.author.url).navigate();
                }
            });
        } else {
            userAvatarImageView.setVisibility(GONE);
            // The listener is cleared so a hidden avatar keeps no earlier model's navigation.
            userAvatarImageView.setOnClickListener(null);
        }

        // The label appears only for a non-empty themeSubTitle. It is clickable only when themeUrl
        // is also non-empty.
        if (!TextUtils.isEmpty(model.themeSubTitle)) {
            redNavLabel.setVisibility(VISIBLE);
            redNavLabel.setText(model.themeSubTitle);
            if (!TextUtils.isEmpty(model.themeUrl)) {
                redNavLabel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigator.from(model.themeUrl).navigate();
                    }
                });
            } else {
                // Without a URL the old listener is removed, so an earlier theme link cannot fire.
                redNavLabel.setOnClickListener(null);
            }
        } else {
            // Only visibility changes in this branch. The next bind that shows the label sets or
            // clears its listener again.
            redNavLabel.setVisibility(GONE);
        }
    }

    @Override
    public void initView(View view) {

        coverImageView = (RemoteImageView) findViewById(ComponentResources.ComponentIds.video_cover);
        title = (TextView) findViewById(ComponentResources.ComponentIds.des);
        subtitleRight = (TextView) findViewById(ComponentResources.ComponentIds.subtitle_right);
        subtitle = (TextView) findViewById(ComponentResources.ComponentIds.subtitle);
        playtimeLabel = (PlayTimeLabel) findViewById(ComponentResources.ComponentIds.playtime_label);
        userAvatarImageView = (UserAvatarLayout) findViewById(ComponentResources.ComponentIds.user_avatar);
        redNavLabel = (RedNavLabel) findViewById(ComponentResources.ComponentIds.subtitle_label);
        mBtnPlay = findViewById(ComponentResources.ComponentIds.btn_play);
        // Cover options use a 16:9 ratio and the avatar uses 40-size icon options. Both are made
        // once per view.
        mCoverImageConfig = ComponentSizes.createRatio16x9Image();
        mUserAvatarImageConfig = ComponentSizes.createIcon40();
    }
}

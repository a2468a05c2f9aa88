/*
 * Two-column MV tile that inflates its own layout, caches its child views once, and refills them
 * from an MVModel on each bind. All constructors lead to the three-argument one. It inflates the
 * layout, then runs initView, then runs applyThemeStyle(0). That order matters because
 * applyThemeStyle colors the title and subtitle fields that initView assigns. bindItem passes only
 * MVModel objects on to bindData, which sets padding, the author line, the subtitle, the title,
 * the duration, the cover and the avatar.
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

import com.selvanix.music.component.ComponentResources;
import com.selvanix.music.component.biz.ComponentSizes;
import com.selvanix.music.component.biz.mv.model.MVModel;
import com.selvanix.music.component.label.PlayTimeLabel;
import com.selvanix.music.component.theme.ThemeStyle;
import com.selvanix.music.component.view.CollectCoverParams;
import com.selvanix.music.component.viewbinder.BaseViewItem;
import com.selvanix.music.image.ImageLoader;
import com.selvanix.music.image.ImageOptions;
import com.selvanix.music.image.view.RemoteImageView;
import com.selvanix.music.navigator.Navigator;
import com.selvanix.music.skin.util.SkinColorUtils;
import com.selvanix.music.util.ScreenUtil;

public class MVItem extends BaseViewItem {

    private View mBtnPlay;

    /**
     * Built once in initView by ComponentSizes.createTwoColumnCoverImage and reused for every
     * cover load.
     */
    private ImageOptions mCoverImageConfig;

    private ImageOptions mUserAvatarImageConfig;

    private RemoteImageView coverImageView;
    private RemoteImageView userAvatarImageView;
    private TextView title;
    private TextView subtitle;
    private PlayTimeLabel playTimeLabel;
    private TextView subtitleRight;


    public MVItem(@NonNull Context context) {
        this(context, null);
    }

    public MVItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MVItem(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is attached to this view, so the findViewById calls in initView find its
        // children.
        inflate(getContext(), ComponentResources.ComponentLayouts.component_item_mv, this);
        initView(this);
        // Theme 0 gives the text fields skin colors before any data is bound.
        applyThemeStyle(0);
    }


    /**
     * Type 0 uses CB0 for the title and CB1 for the subtitle. Type 1 uses CW0 for both. Any other
     * value leaves the current colors unchanged.
     */
    public void applyThemeStyle(@ThemeStyle.THEME_TYPE int themeType) {
        if (themeType == 0) {
            title.setTextColor(SkinColorUtils.getSkinColor(ComponentResources.ComponentColors.CB0));
            subtitle.setTextColor(SkinColorUtils.getSkinColor(ComponentResources.ComponentColors.CB1));
        } else if (themeType == 1) {
            title.setTextColor(SkinColorUtils.getSkinColor(ComponentResources.ComponentColors.CW0));
            subtitle.setTextColor(SkinColorUtils.getSkinColor(ComponentResources.ComponentColors.CW0));
        }
    }

    /**
     * position, realPosition and columnIndex are not read here. Null or non-MVModel objects are
     * ignored, so the tile keeps whatever it showed before.
     */
    @Override
    public void bindItem(Object obj, int position, final int realPosition, final int columnIndex) {
        if (obj instanceof MVModel) {
            bindData((MVModel) obj);
        }
    }

    public void bindData(final MVModel model) {
        // Padding uses the model's own params when it has them, otherwise the default built in
        // initView.
        ComponentSizes.applyPadding(model.componentLayoutParams == null ? defaultComponentLayoutParams : model.componentLayoutParams, this);
        if (model.author != null && model.author.name != null) {
            // With suffixAuthor true and the name "Band", the text becomes "by Band". An empty
            // name still passes the null check and is shown.
            subtitleRight.setText((model.suffixAuthor?"by ":"") + model.author.name);
            subtitleRight.setVisibility(VISIBLE);
        } else {
            subtitleRight.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(model.subTitle)) {
            subtitle.setVisibility(VISIBLE);
            subtitle.setText(model.subTitle);
        } else {
            subtitle.setVisibility(GONE);
        }

        title.setText(model.title);

        playTimeLabel.setTime(model.duration);

        // Only null skips loading, and then a reused tile keeps its previous cover. An empty
        // string is still handed to ImageLoader.
        if (model.coverUrl != null) {
            ImageLoader.display(coverImageView, model.coverUrl, mCoverImageConfig);
        }

        // Avatar visibility is set on every bind, so a reused tile shows or hides it per model.
        if (model.author != null && !TextUtils.isEmpty(model.author.avatar)) {
            userAvatarImageView.setVisibility(VISIBLE);
            ImageLoader.display(userAvatarImageView, model.author.avatar, mUserAvatarImageConfig);
            userAvatarImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures the final model and reads author.url at click time,
                    // not at bind time.
                    Navigator.from(model.author.url).navigate();
                }
            });
        } else {
            userAvatarImageView.setVisibility(GONE);
            // Clearing the listener keeps a hidden avatar from navigating with an earlier model's
            // URL.
            userAvatarImageView.setOnClickListener(null);
        }
    }

    @Override
    public void initView(View view) {

        playTimeLabel = (PlayTimeLabel) findViewById(ComponentResources.ComponentIds.playtime_label);
        coverImageView = (RemoteImageView) findViewById(ComponentResources.ComponentIds.video_cover);
        userAvatarImageView = (RemoteImageView) findViewById(ComponentResources.ComponentIds.user_avatar);
        title = (TextView) findViewById(ComponentResources.ComponentIds.des);
        subtitle = (TextView) findViewById(ComponentResources.ComponentIds.subtitle);
        mBtnPlay = findViewById(ComponentResources.ComponentIds.btn_play);
        subtitleRight = (TextView) findViewById(ComponentResources.ComponentIds.subtitle_right);
        // The avatar and cover options are made once per view here rather than on every bind.
        mUserAvatarImageConfig = ComponentSizes.createIcon20();
        mCoverImageConfig = ComponentSizes.createTwoColumnCoverImage();

        // Fallback padding values of 15 and 20 dp, converted to pixels. bindData uses them
        // whenever a model's componentLayoutParams is null.
        defaultComponentLayoutParams = new CollectCoverParams(0, ScreenUtil.dp2px(15.0F), 0, ScreenUtil.dp2px(20.0F));
    }
}

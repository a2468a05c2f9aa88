/*
 * Shows one artist as a round avatar with a name, a tag and an optional play icon. Every
 * constructor ends in the three-argument one, which inflates the item layout into this view and
 * then looks up its children. bindItem then fills those children from a MusicArtist and attaches a
 * play action. The owner sets the play listener through setOnItemPlayListener.
 */
package com.selvanix.music.component.biz.artist;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.selvanix.music.common.service.business.user.UserRoleUtil;
import com.selvanix.music.component.ComponentResources.ComponentColors;
import com.selvanix.music.component.ComponentResources.ComponentIds;
import com.selvanix.music.component.ComponentResources.ComponentLayouts;
import com.selvanix.music.component.ComponentResources.Drawable2;
import com.selvanix.music.component.biz.ComponentSizes;
import com.selvanix.music.component.label.UserAvatarLayout;
import com.selvanix.music.component.viewbinder.BaseViewItem;
import com.selvanix.music.component.viewbinder.OnItemPlayIconClickListener;
import com.selvanix.music.image.ImageOptions;
import com.selvanix.music.navigator.Navigator;

/**
 * 圆圈头像用户的组件
 * 用户名
 */

public class ArtistItem extends BaseViewItem {

    private UserAvatarLayout mAvatar;
    private TextView mNickName;
    private TextView mTags;
    private View mMusicianIcon;
    private View mPlayIcon;
    private ImageOptions mImageLoadConfig;
    /**
     * Read when the play icon is clicked, not when the item is bound, so a listener set after
     * bindItem still receives later clicks.
     */
    private OnItemPlayIconClickListener onItemPlayClickListener;

    public ArtistItem(@NonNull Context context) {
        this(context, null);
    }

    public ArtistItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArtistItem(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come before initView, because the child views that initView looks up come
        // from this layout.
        inflate(context, ComponentLayouts.component_item_artist, this);
        initView(this);
    }

    @Override
    public void initView(View root) {
        mImageLoadConfig = ComponentSizes.createThreeColumnSquare();

        mAvatar = (UserAvatarLayout) root.findViewById(ComponentIds.artist_avatar);
        mNickName = (TextView) root.findViewById(ComponentIds.artist_name);
        mTags = (TextView) root.findViewById(ComponentIds.artist_tag);
        mPlayIcon = root.findViewById(ComponentIds.iv_icon_play);
    }

    @Override
    public void bindItem(Object data, int position, int columnCount, final int itemIndex) {
        // Any other data type leaves the views as they were last bound.
        if (data instanceof MusicArtist) {

            final MusicArtist artist = (MusicArtist) data;

            // With the flag set, the avatar gets the fixed musician badge and color; otherwise
            // UserRoleUtil chooses the look from the visit value.
            if (artist.isShowMusicianIcon) {
                mAvatar.bindData(artist.avatar, Drawable2.icon_yinleren16, ComponentColors.userrole_musician_color, mImageLoadConfig);
            } else {
                UserRoleUtil.bindUserAvatarLayout(mAvatar, artist.avatar, artist.visit, mImageLoadConfig);
            }

            mAvatar.setTag(artist);
            mNickName.setText(artist.title);
            mTags.setText(artist.tag);

            // TextUtils.isEmpty is true for both null and an empty string, so the default empty
            // playUrl hides the icon, and GONE also frees its space.
            if (!TextUtils.isEmpty(artist.playUrl)) {
                mPlayIcon.setVisibility(VISIBLE);
                mPlayIcon.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Navigation runs first; after it, the listener, if one is set, receives
                        // the item index and the artist.
                        Navigator.fromUrl(artist.playUrl).navigate();
                        if (onItemPlayClickListener != null) {
                            onItemPlayClickListener.onItemPlayIconClick(itemIndex, artist);
                        }
                    }
                });
            } else {
                mPlayIcon.setVisibility(GONE);
            }
        }
    }

    public void setOnItemPlayListener(OnItemPlayIconClickListener onItemPlayClickListener) {
        this.onItemPlayClickListener = onItemPlayClickListener;
    }
}

/*
 * Renders one genre tile with a fixed-size cover, an optional title and subtitle, a label and a
 * play icon. Unlike the common grid item, this one sets the cover size and image options once in
 * initView from three-column square sizing, so bindItem only fills content from a GenreViewModel.
 * A tap on the visible play icon opens the model's play URL and then notifies the listener given
 * to setOnItemPlayListener.
 */
package com.selvanix.music.component.biz.genre;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.selvanix.music.component.R;
import com.selvanix.music.component.biz.ComponentSizes;
import com.selvanix.music.component.label.SimpleBlackLabel;
import com.selvanix.music.component.view.CollectCoverParams;
import com.selvanix.music.component.viewbinder.BaseViewItem;
import com.selvanix.music.component.viewbinder.OnItemPlayIconClickListener;
import com.selvanix.music.image.ImageLoader;
import com.selvanix.music.image.ImageOptions;
import com.selvanix.music.image.view.RemoteImageView;
import com.selvanix.music.navigator.Navigator;

public class GenreItem extends BaseViewItem {
    /**
     * Looked up at tap time, so setting it after a bind still takes effect; when it is null the
     * tap only navigates.
     */
    private OnItemPlayIconClickListener onItemPlayClickListener;

    private RemoteImageView coverImageView;
    private TextView mTitle;
    private TextView mSubTitle;
    private SimpleBlackLabel mBlackLabel;
    private ImageOptions mImageLoadConfig;
    private View mPlayIcon;

    public GenreItem(@NonNull Context context) {
        this(context, null);
    }

    public GenreItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GenreItem(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout has to be inflated into this view before initView can find the children it
        // sizes and stores.
        inflate(context, R.layout.component_item_genre, this);
        initView(this);
    }

    @Override
    public void initView(View view) {
        coverImageView = view.findViewById(R.id.genre_cover);
        // Both sides come from the shared three-column parameters, so every genre cover has the
        // same size whatever the model holds.
        CollectCoverParams collectCoverParams = ComponentSizes.createThreeColumnSizeParam();
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(collectCoverParams
                .width, collectCoverParams.height);
        coverImageView.setLayoutParams(layoutParams);

        mImageLoadConfig = ComponentSizes.createThreeColumnSquare();
        mBlackLabel = view.findViewById(R.id.simple_label);
        mPlayIcon = view.findViewById(R.id.iv_icon_play);

        mTitle = view.findViewById(R.id.title);
        mSubTitle = view.findViewById(R.id.sub_title);
    }

    @Override
    public void bindItem(Object data, int index, int itemCount, final int position) {
        // Other data types are skipped, leaving the previous content on screen.
        if (data instanceof GenreViewModel) {
            final GenreViewModel model = (GenreViewModel)data;

            // Null or empty text hides the view instead of showing a blank line.
            if (!TextUtils.isEmpty(model.title)) {
                mTitle.setText(model.title);
                mTitle.setVisibility(VISIBLE);
            } else {
                mTitle.setVisibility(GONE);
            }

            if (!TextUtils.isEmpty(model.subTitle)) {
                mSubTitle.setText(model.subTitle);
                mSubTitle.setVisibility(VISIBLE);
            } else {
                mSubTitle.setVisibility(GONE);
            }


            ImageLoader.display(coverImageView, model.cover, mImageLoadConfig);
            mBlackLabel.setLabel(model.tag);

            // Each bind with a play URL installs a fresh handler holding this bind's model and
            // position.
            if (!TextUtils.isEmpty(model.playUrl)) {
                mPlayIcon.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The URL is opened first; the listener then gets the position and the raw
                        // data object.
                        Navigator.from(model.playUrl).open();
                        if (onItemPlayClickListener != null) {
                            onItemPlayClickListener.onItemPlayIconClick(position, data);
                        }
                    }
                });
                mPlayIcon.setVisibility(VISIBLE);
            } else {
                mPlayIcon.setVisibility(GONE);
            }
        }
    }

    public void setOnItemPlayListener(OnItemPlayIconClickListener onItemPlayClickListener) {
        this.onItemPlayClickListener = onItemPlayClickListener;
    }
}

/*
 * Renders one grid tile: a cover image sized from a three-column width and the model's aspect
 * ratio, an optional title, subtitle and label, and a play icon. The constructor inflates the item
 * layout into this view and then looks up the children, so bindItem can later fill them from a
 * CommonGridViewModel. Tapping the play icon opens the model's play URL and then reports the tap
 * to the listener set through setOnItemPlayListener.
 */
package com.selvanix.music.component.biz.common;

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

public class CommonGridItem extends BaseViewItem {
    /**
     * Read when the icon is tapped, not when bound, so a listener set after bindItem still gets
     * the tap; null means the tap is not reported.
     */
    private OnItemPlayIconClickListener onItemPlayClickListener;

    private RemoteImageView coverImageView;
    private TextView mTitle;
    private TextView mSubTitle;
    private SimpleBlackLabel mBlackLabel;
    /**
     * Created on the first bind and then reused, so its size comes from the first model bound to
     * this view.
     */
    private ImageOptions mImageLoadConfig;
    private View mPlayIcon;

    public CommonGridItem(@NonNull Context context) {
        this(context, null);
    }

    public CommonGridItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonGridItem(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come first, because initView finds the cover, label, icon and text views
        // among the children it adds.
        inflate(context, R.layout.component_item_common, this);
        initView(this);
    }

    @Override
    public void initView(View view) {
        coverImageView = view.findViewById(R.id.genre_cover);
        mBlackLabel = view.findViewById(R.id.simple_label);
        mPlayIcon = view.findViewById(R.id.iv_icon_play);

        mTitle = view.findViewById(R.id.title);
        mSubTitle = view.findViewById(R.id.sub_title);
    }

    @Override
    public void bindItem(Object data, int index, int itemCount, final int position) {
        // Data of any other type is ignored and the views keep what they showed before.
        if (data instanceof CommonGridViewModel) {
            final CommonGridViewModel model = (CommonGridViewModel)data;
            CollectCoverParams collectCoverParams = ComponentSizes.createThreeColumnSizeParam();
            // Height is width divided by the aspect ratio, truncated: width 300 with ratio 1.5
            // gives 200, and with ratio 0.5 gives 600.
            collectCoverParams.height = (int) (collectCoverParams.width / model.aspectRadio);
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(collectCoverParams
                    .width, collectCoverParams.height);
            coverImageView.setLayoutParams(layoutParams);

            if (mImageLoadConfig == null) {
                mImageLoadConfig = ImageOptions.ImageOptionsBuilder.of(collectCoverParams.width, collectCoverParams.height).build();
            }

            // An empty or null title hides the view so it takes no space; titleMaxLines is applied
            // only when there is text.
            if (!TextUtils.isEmpty(model.title)) {
                mTitle.setMaxLines(model.titleMaxLines);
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

            // The click handler captures this bind's model and position, and each bind with a play
            // URL replaces the previous handler.
            if (!TextUtils.isEmpty(model.playUrl)) {
                mPlayIcon.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Navigation runs before the listener, which receives the position and the
                        // raw bound data.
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

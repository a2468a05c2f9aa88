/*
 * Shows the text and icon strip of a mix card. The constructor inflates the layout and caches its
 * child views in final fields. bindData then copies one AlbumCardOverLayoutVM into those views,
 * setting text, visibility and the click handler on each bind. A play click navigates to the
 * model's playUrl and then calls the listener given to setOnItemPlayListener, if one is set.
 */
package com.selvanix.music.component.biz.musiclibrary.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selvanix.music.component.ComponentResources.ComponentIds;
import com.selvanix.music.component.ComponentResources.ComponentLayouts;
import com.selvanix.music.component.biz.musiclibrary.model.AlbumCardOverLayoutVM;
import com.selvanix.music.component.viewbinder.OnItemPlayIconClickListener;
import com.selvanix.music.navigator.Navigator;

public class MixCardTopInfoLayout extends FrameLayout {

    /**
     * Items whose itemType equals this value hide the subtitle prefix and suffix views.
     */
    private static final String ITEM_TYPE_LIBRARY_ARTISTS_USER = "LIBRARY_ARTISTS_USER_MIX_MASK_FOUR_IMG";
    private static final String ITEM_TYPE_LIBRARY_STYLES = "LIBRARY_STYLES_MIX_MASK_FOUR_IMG";
    private static final String ITEM_TYPE_LIBRARY_STYLES_MIX_MASK_FOUR_IMG = "LIBRARY_STYLES_MIX_MASK_FOUR_IMG";


    private final TextView title;
    private final TextView titleSuffix;
    private final TextView subTitleTv;
    private final View playView;
    private final View mixArrow;
    private final TextView tvSubTitlePrefix;
    private final TextView tvSubTitlesuffix;

    /**
     * Read inside the click handler, so it may be set before or after bindData; when it is null, a
     * click only navigates.
     */
    private OnItemPlayIconClickListener onItemPlayClickListener;

    public MixCardTopInfoLayout(@NonNull Context context) {
        this(context, null);
    }

    public MixCardTopInfoLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MixCardTopInfoLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Each lookup below expects its id in this inflated layout.
        inflate(getContext(), ComponentLayouts.component_music_library_mix_bottom, this);

        playView = findViewById(ComponentIds.icon_artist_mix_play);
        subTitleTv = (TextView) findViewById(ComponentIds.sub_title);
        tvSubTitlePrefix = (TextView) findViewById(ComponentIds.tv_song_prefix);
        tvSubTitlesuffix = (TextView) findViewById(ComponentIds.tv_song_suffix);
        title = (TextView) findViewById(ComponentIds.title);
        titleSuffix = (TextView) findViewById(ComponentIds.title_suffix);
        mixArrow = findViewById(ComponentIds.icon_artist_mix_arrow);

    }

    public void setOnItemPlayListener(OnItemPlayIconClickListener onItemPlayClickListener) {
        this.onItemPlayClickListener = onItemPlayClickListener;
    }

    /**
     * Views are reused, so an empty title or titleSuffix clears the text from a previous bind.
     * An unknown iconType also keeps the old visibility.
     */
    public void bindData(final AlbumCardOverLayoutVM model) {

        if (!TextUtils.isEmpty(model.title)) {
            // ELLIPSIZE_MID ellipsizes in the middle; every other value, ELLIPSIZE_END included,
            // ellipsizes at the end. An empty title leaves the previous ellipsize mode.
            if (model.titleEllipsizeType
                == AlbumCardOverLayoutVM.TitleEllipsizeType.ELLIPSIZE_MID) { // ellipsize from middle
                title.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            } else {
                title.setEllipsize(TextUtils.TruncateAt.END);
            }
            title.setText(model.title);
        } else {
            title.setText("");
        }
        if (!TextUtils.isEmpty(model.titleSuffix)) {
            titleSuffix.setText(model.titleSuffix);
        } else {
            titleSuffix.setText("");
        }

        // 0 shows the play icon and hides the arrow; 1 does the reverse.
        if (model.iconType == AlbumCardOverLayoutVM.ICON_TYPE_PLAY) {
            mixArrow.setVisibility(GONE);
            playView.setVisibility(VISIBLE);
        } else if (model.iconType == AlbumCardOverLayoutVM.ICON_TYPE_ARROW) {
            mixArrow.setVisibility(VISIBLE);
            playView.setVisibility(GONE);
        }

        if (TextUtils.isEmpty(model.subTitle)) {
            tvSubTitlePrefix.setText("");
            tvSubTitlesuffix.setText("");
        } else {
            // Type 0 sets fixed prefix and suffix texts, type 1 clears them, and any other type
            // keeps the texts from the previous bind.
            if (model.subTitleType == 0) {
                tvSubTitlePrefix.setText("包含");
                tvSubTitlesuffix.setText("等歌");
            } else if (model.subTitleType == 1) {
                tvSubTitlePrefix.setText("");
                tvSubTitlesuffix.setText("");
            }
        }

        // The listener is set only when playUrl is present; otherwise a listener from an earlier
        // bind is removed.
        if (!TextUtils.isEmpty(model.playUrl)) {
            // A new listener on each bind captures this model, so a click always acts on the most
            // recently bound model.
            playView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Navigation runs first; the listener then gets index 0 and the model.
                    Navigator.from(model.playUrl).navigate();
                    if (onItemPlayClickListener != null) {
                        onItemPlayClickListener.onItemPlayIconClick(0, model);
                    }
                }
            });
        } else {
            playView.setOnClickListener(null);
            // setOnClickListener makes the view clickable even when given null, so clickable is
            // reset here.
            playView.setClickable(false);
        }

        if (!TextUtils.isEmpty(model.subTitle)) {
            subTitleTv.setText(model.subTitle);
            subTitleTv.setVisibility(VISIBLE);
        } else {
            // The view is only hidden; the old text stays in it until a non-empty subtitle
            // replaces it.
            subTitleTv.setVisibility(GONE);
        }

        // itemType comes from BaseModel. Visibility is set here after the prefix and suffix texts,
        // so this type hides them whatever subTitleType is.
        if (ITEM_TYPE_LIBRARY_ARTISTS_USER.equals(model.itemType)) {
            tvSubTitlesuffix.setVisibility(GONE);
            tvSubTitlePrefix.setVisibility(GONE);
        } else {
            tvSubTitlesuffix.setVisibility(VISIBLE);
            tvSubTitlePrefix.setVisibility(VISIBLE);
        }

    }
}

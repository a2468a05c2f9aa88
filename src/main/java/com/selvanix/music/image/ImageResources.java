/*
 * Constant holder with four nested groups: two drawable groups, a style, and the styleable
 * attributes of RemoteImageView. Nothing here is computed, since each value equals its R
 * counterpart, so a change to the resources needs no change in this class.
 */
package com.selvanix.music.image;

import com.sl.whale.R;

/**
 * Resource ids of the image views, each field pointing at the R entry of the same name under the
 * nested name the code reads it from.
 */
public final class ImageResources {

    /**
     * Drawable2 and Drawables both carry default_cover, so either name yields the same id.
     */
    public static final class Drawable2 {
        public static final int default_cover = R.drawable.default_cover;
        public static final int skin_selector_foreground_oval = R.drawable.skin_selector_foreground_oval;
        public static final int skin_selector_foreground_rect_corner = R.drawable.skin_selector_foreground_rect_corner;
    }

    public static final class Drawables {
        public static final int default_cover = R.drawable.default_cover;
    }

    public static final class Style {
        /**
         * A style resource id, suitable as the defStyleRes argument when the view reads its
         * attributes.
         */
        public static final int RemoteImageView_Default = R.style.RemoteImageView_Default;
    }

    public static final class Styleable {
        /**
         * The attribute array to pass to obtainStyledAttributes. Each RemoteImageView_ int below
         * is not a resource id but a position in the TypedArray that call returns.
         */
        public static final int[] RemoteImageView = R.styleable.RemoteImageView;
        /**
         * These positions only hold for a TypedArray obtained with the RemoteImageView array
         * above; read from any other array, they point at the wrong attribute.
         */
        public static final int RemoteImageView_actualScaleType = R.styleable.RemoteImageView_actualScaleType;
        public static final int RemoteImageView_aspectRadio = R.styleable.RemoteImageView_aspectRadio;
        public static final int RemoteImageView_border_color = R.styleable.RemoteImageView_border_color;
        public static final int RemoteImageView_border_width = R.styleable.RemoteImageView_border_width;
        public static final int RemoteImageView_cutRound = R.styleable.RemoteImageView_cutRound;
        public static final int RemoteImageView_cutRoundBottomLeft = R.styleable.RemoteImageView_cutRoundBottomLeft;
        public static final int RemoteImageView_cutRoundBottomRight = R.styleable.RemoteImageView_cutRoundBottomRight;
        public static final int RemoteImageView_cutRoundRadius = R.styleable.RemoteImageView_cutRoundRadius;
        public static final int RemoteImageView_cutRoundTopLeft = R.styleable.RemoteImageView_cutRoundTopLeft;
        public static final int RemoteImageView_cutRoundTopRight = R.styleable.RemoteImageView_cutRoundTopRight;
        public static final int RemoteImageView_cutRoundWithOverlayColor = R.styleable.RemoteImageView_cutRoundWithOverlayColor;
        public static final int RemoteImageView_defaultEmptyScaleType = R.styleable.RemoteImageView_defaultEmptyScaleType;
        public static final int RemoteImageView_default_background = R.styleable.RemoteImageView_default_background;
        public static final int RemoteImageView_default_drawable = R.styleable.RemoteImageView_default_drawable;
        public static final int RemoteImageView_empty_drawable = R.styleable.RemoteImageView_empty_drawable;
        public static final int RemoteImageView_errorScaleType = R.styleable.RemoteImageView_errorScaleType;
        public static final int RemoteImageView_error_drawable = R.styleable.RemoteImageView_error_drawable;
        public static final int RemoteImageView_fade_duration = R.styleable.RemoteImageView_fade_duration;
        public static final int RemoteImageView_invert_colors = R.styleable.RemoteImageView_invert_colors;
        public static final int RemoteImageView_overlay_image = R.styleable.RemoteImageView_overlay_image;
        public static final int RemoteImageView_pressedState_overlayImage = R.styleable.RemoteImageView_pressedState_overlayImage;
        public static final int RemoteImageView_retryScaleType = R.styleable.RemoteImageView_retryScaleType;
        public static final int RemoteImageView_retry_drawable = R.styleable.RemoteImageView_retry_drawable;
    }
}

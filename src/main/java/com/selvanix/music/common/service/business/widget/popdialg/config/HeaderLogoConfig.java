/*
 * Describes a header with an image, an optional overlay, a title and a subtitle. The image is a
 * string handed to the image loader, its shape is chosen by a LogoType value, and the overlay by a
 * CoverType value. By default the image gets 2 dp rounded corners and no overlay, and the
 * builder's int overloads resolve string resources at once.
 */
package com.selvanix.music.common.service.business.widget.popdialg.config;

import android.support.annotation.StringRes;

import com.selvanix.music.util.ContextHolder;
import com.selvanix.music.util.ScreenUtil;

public class HeaderLogoConfig<Data> extends BaseConfig<Data> {

    /**
     * 2 dp in pixels, computed once when the class is loaded; it is the radius for all four
     * corners in the CORNER_2 shape.
     */
    public final static int PIXEL_CORNER_2 = ScreenUtil.dp2px(2.0F);

    /**
     * The overlay drawn with the logo: NONE hides it, and each of the other two picks a background
     * drawable in the converter.
     */
    public @interface CoverType {
        int NONE = 0;
        int LAYER_OVERLAP = 1;
        int LAYER_DISC = 2;
    }

    /**
     * The logo shape. CIRCLE crops the image round and uses a default avatar as its placeholder,
     * and CORNER_2 rounds the corners by PIXEL_CORNER_2. For SQUARE, the converter sets no
     * rounding params.
     */
    public @interface LogoType {
        int SQUARE = 1;
        int CIRCLE = 2;
        int CORNER_2 = 3;
    }

    @CoverType int mCoverType = CoverType.NONE;
    @LogoType int mLogoType = LogoType.CORNER_2;
    String mLogo;
    CharSequence mTitle;
    CharSequence mSubtitle;

    public static class Builder extends BaseConfigBuilder<HeaderLogoConfig, Builder> {

        public Builder(HeaderLogoConfig config) {
            super(config);
        }

        public Builder logo(String logo) {
            ((HeaderLogoConfig) mConfig).mLogo = logo;
            return this;
        }

        public Builder title(CharSequence text) {
            ((HeaderLogoConfig) mConfig).mTitle = text;
            return this;
        }

        public Builder title(@StringRes int text) {
            ((HeaderLogoConfig) mConfig).mTitle = ContextHolder.getAppContext().getResources().getString(text);
            return this;
        }

        public Builder subtitle(CharSequence text) {
            ((HeaderLogoConfig) mConfig).mSubtitle = text;
            return this;
        }

        public Builder subtitle(@StringRes int text) {
            ((HeaderLogoConfig) mConfig).mSubtitle = ContextHolder.getAppContext().getResources().getString(text);
            return this;
        }

        public Builder coverType(@CoverType int coverType) {
            ((HeaderLogoConfig) mConfig).mCoverType = coverType;
            return this;
        }

        public Builder logoType(@LogoType int logoType) {
            ((HeaderLogoConfig) mConfig).mLogoType = logoType;
            return this;
        }
    }

    public HeaderLogoConfig.Builder builder() {
        return new HeaderLogoConfig.Builder(this);
    }
}

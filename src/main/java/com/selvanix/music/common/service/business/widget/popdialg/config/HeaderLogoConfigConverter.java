/*
 * Draws the logo header from a HeaderLogoConfig. It first shapes the remote image view according
 * to the logo type and loads the logo string into it. It then shows or hides the cover overlay,
 * and finally sets the title and, when one is present, the subtitle.
 */
package com.selvanix.music.common.service.business.widget.popdialg.config;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.selvanix.music.component.ComponentResources;
import com.selvanix.music.image.ImageLoader;
import com.selvanix.music.image.ImageOptions;
import com.selvanix.music.image.view.RemoteImageView;
import com.selvanix.music.resource.ResourceIds;
import com.selvanix.music.util.ViewFinder;

public class HeaderLogoConfigConverter extends BaseConfigConverter<HeaderLogoConfig> {

    private RemoteImageView mLogo;
    private ImageView mCover;
    private TextView mTitle;
    private TextView mSubTitle;

    public HeaderLogoConfigConverter(View rootView) {
        super(rootView);

        mLogo = ViewFinder.findView(rootView, ComponentResources.ComponentIds.logo, RemoteImageView.class);
        mCover = ViewFinder.findView(rootView, ComponentResources.ComponentIds.cover, ImageView.class);
        mTitle = ViewFinder.findView(rootView, ComponentResources.ComponentIds.title, TextView.class);
        mSubTitle = ViewFinder.findView(rootView, ComponentResources.ComponentIds.subtitle, TextView.class);
    }

    @Override
    public void convertConfig(@NonNull HeaderLogoConfig config) {

        final ImageOptions imageOptions = ((ImageOptions.ImageOptionsBuilder) null).medium().build();
        int logoType = config.mLogoType;
        // CIRCLE also replaces the placeholder, failure and retry images with the default avatar,
        // so an image that is missing or fails to load still shows a round avatar. CORNER_2
        // changes only the rounding, and any other value, SQUARE included, leaves the image
        // hierarchy as it was.
        if (logoType == HeaderLogoConfig.LogoType.CIRCLE) {
            mLogo.getHierarchy().setRoundingParams(RoundingParams.asCircle());
            mLogo.getHierarchy().setPlaceholderImage(ResourceIds.DrawableIds.default_avatar);
            mLogo.getHierarchy().setFailureImage(ResourceIds.DrawableIds.default_avatar);
            mLogo.getHierarchy().setRetryImage(ResourceIds.DrawableIds.default_avatar);
        } else if (logoType == HeaderLogoConfig.LogoType.CORNER_2) {
            mLogo.getHierarchy().setRoundingParams(RoundingParams.fromCornersRadii(HeaderLogoConfig.PIXEL_CORNER_2,
                    HeaderLogoConfig.PIXEL_CORNER_2,
                    HeaderLogoConfig.PIXEL_CORNER_2,
                    HeaderLogoConfig.PIXEL_CORNER_2));
        }
        // The logo string from the config is loaded into the view after its shape has been set.
        ImageLoader.display(mLogo, config.mLogo, imageOptions);

        int coverType = config.mCoverType;
        // A cover type outside the three constants changes nothing and leaves the cover view as it
        // was.
        if (coverType == HeaderLogoConfig.CoverType.NONE) {
            mCover.setVisibility(View.GONE);
        } else if (coverType == HeaderLogoConfig.CoverType.LAYER_OVERLAP) {
            mCover.setVisibility(View.VISIBLE);
            mCover.setBackgroundResource(ComponentResources.DrawableIds.global_layer_collect);
        } else if (coverType == HeaderLogoConfig.CoverType.LAYER_DISC) {
            mCover.setVisibility(View.VISIBLE);
            mCover.setBackgroundResource(ComponentResources.DrawableIds.global_layer_album);
        }

        // The title is always set, while the subtitle is hidden when empty so it leaves no blank
        // line.
        mTitle.setText(config.mTitle);

        if (!TextUtils.isEmpty(config.mSubtitle)) {
            mSubTitle.setVisibility(View.VISIBLE);
            mSubTitle.setText(config.mSubtitle);
        } else {
            mSubTitle.setVisibility(View.GONE);
        }
    }
}

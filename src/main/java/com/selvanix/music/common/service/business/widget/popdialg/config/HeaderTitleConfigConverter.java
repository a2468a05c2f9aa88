/*
 * Draws the text-only header. The title is always set, and the subtitle shows only when it is
 * non-empty; otherwise it is GONE.
 */
package com.selvanix.music.common.service.business.widget.popdialg.config;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selvanix.music.component.ComponentResources;
import com.selvanix.music.util.ViewFinder;

public class HeaderTitleConfigConverter extends BaseConfigConverter<HeaderTitleConfig> {

    private TextView mTitle;
    private TextView mSubTitle;

    public HeaderTitleConfigConverter(View rootView) {
        super(rootView);

        mTitle = ViewFinder.findView(rootView, ComponentResources.ComponentIds.title, TextView.class);
        mSubTitle = ViewFinder.findView(rootView, ComponentResources.ComponentIds.subtitle, TextView.class);
    }

    @Override
    public void convertConfig(@NonNull HeaderTitleConfig config) {
        // A null title shows as empty text.
        mTitle.setText(config.mTitle);

        if (!TextUtils.isEmpty(config.mSubtitle)) {
            mSubTitle.setVisibility(View.VISIBLE);
            mSubTitle.setText(config.mSubtitle);
        } else {
            mSubTitle.setVisibility(View.GONE);
        }
    }
}

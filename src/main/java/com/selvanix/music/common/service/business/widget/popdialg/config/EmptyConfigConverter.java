/*
 * Converter for the blank placeholder template. It looks up the empty view in the template, but
 * its drawing step does nothing, so only the base visible-or-gone handling applies.
 */
package com.selvanix.music.common.service.business.widget.popdialg.config;

import android.support.annotation.NonNull;
import android.view.View;

import com.selvanix.music.component.ComponentResources;
import com.selvanix.music.util.ViewFinder;

public class EmptyConfigConverter extends BaseConfigConverter<EmptyConfig> {

    private View mEmpty;

    public EmptyConfigConverter(View rootView) {
        super(rootView);

        mEmpty = ViewFinder.findView(rootView, ComponentResources.ComponentIds.empty, View.class);
    }

    @Override
    protected void convertConfig(@NonNull EmptyConfig config) {
    }
}

/*
 * A config that carries a view built by the caller instead of template fields. getCustomView
 * returns that view as it was given, a data payload is optional, and update does nothing.
 */
package com.selvanix.music.common.service.business.widget.popdialg.config;

import android.view.View;

import com.selvanix.music.common.service.business.widget.popdialg.config.extra.IConfigCustomView;

public class CustomConfig<Data> extends BaseConfig<Data> implements IConfigCustomView {

    private View mView;

    public CustomConfig(View view) {
        mView = view;
    }

    public CustomConfig(View view, Data data) {
        super(data);
        mView = view;
    }

    @Override
    public View getCustomView() {
        return mView;
    }

    @Override
    public void update() {

    }
}

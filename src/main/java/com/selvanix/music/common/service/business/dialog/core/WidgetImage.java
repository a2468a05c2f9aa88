/*
 * Builds the JSON for a dialog image through chained setters, each writing one key named after the
 * setter into the same builder. getJson returns the combined object.
 */
package com.selvanix.music.common.service.business.dialog.core;

import com.selvanix.music.web.util.WebParamUtil;

import org.json.JSONObject;

public class WidgetImage {
    private WebParamUtil.ParamBuilder mJson = new WebParamUtil.ParamBuilder();

    public WidgetImage() {

    }

    public WidgetImage height(double height) {
        mJson.addParamDouble("height", height);
        return this;
    }

    public WidgetImage url(String url) {
        mJson.addParamString("url", url);
        return this;
    }

    public WidgetImage schemeUrl(String schemeUrl) {
        mJson.addParamString("schemeUrl", schemeUrl);
        return this;
    }

    public WidgetImage closeWhenClick(boolean closeWhenClick) {
        mJson.addParamBoolean("closeWhenClick", closeWhenClick);
        return this;
    }

    /**
     * Expects a WidgetImageType value, 0 for CENTER_CROP or 1 for FIT_XY. The annotation is
     * checked only by lint, so other ints still pass through.
     */
    public WidgetImage type(@PropertyConstants.WidgetImageType int type) {
        mJson.addParamInt("type", type);
        return this;
    }

    /**
     * Package-private, so only classes in this package read the built JSON.
     */
    JSONObject getJson() {
        return mJson.buildParamJSONObject();
    }
}

/*
 * Builds the JSON for a dialog's close area. The only setting is an integer "padding", and getJson
 * returns the built object.
 */
package com.selvanix.music.common.service.business.dialog.core;

import com.selvanix.music.web.util.WebParamUtil;

import org.json.JSONObject;

public class AreaClose {
    private WebParamUtil.ParamBuilder mJson = new WebParamUtil.ParamBuilder();

    public AreaClose() {

    }

    public AreaClose padding(int padding) {
        mJson.addParamInt("padding", padding);
        return this;
    }

    JSONObject getJson() {
        return mJson.buildParamJSONObject();
    }
}

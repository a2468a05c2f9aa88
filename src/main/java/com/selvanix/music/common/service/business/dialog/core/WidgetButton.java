/*
 * Wraps a WebParamUtil.ParamBuilder and hands it to code in this package only, as a JSONObject
 * from getJson, which calls buildParamJSONObject on every request.
 */
package com.selvanix.music.common.service.business.dialog.core;

import com.selvanix.music.web.util.WebParamUtil;

import org.json.JSONObject;

/**
 * A button of a dialog's button area, written out as JSON.
 */
public class WidgetButton {
    private WebParamUtil.ParamBuilder mJson = new WebParamUtil.ParamBuilder();

    public WidgetButton() {

    }

    JSONObject getJson() {
        return mJson.buildParamJSONObject();
    }
}

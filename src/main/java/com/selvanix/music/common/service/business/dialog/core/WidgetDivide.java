/*
 * Builds the JSON for a divider holding one "bgColor" string, which AreaButton.divide nests under
 * its "divide" key.
 */
package com.selvanix.music.common.service.business.dialog.core;

import com.selvanix.music.web.util.WebParamUtil;

import org.json.JSONObject;

public class WidgetDivide {
    private WebParamUtil.ParamBuilder mJson = new WebParamUtil.ParamBuilder();

    public WidgetDivide() {

    }

    public WidgetDivide bgColor(String bgColor) {
        mJson.addParamString("bgColor", bgColor);
        return this;
    }

    JSONObject getJson() {
        return mJson.buildParamJSONObject();
    }
}

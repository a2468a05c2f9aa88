/*
 * Builds the JSON object for a dialog's button area through chained calls. WidgetButton JSON goes
 * under "button" and a WidgetDivide under "divide", and getJson produces the object.
 */
package com.selvanix.music.common.service.business.dialog.core;

import com.selvanix.music.web.util.WebParamUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class AreaButton {
    private WebParamUtil.ParamBuilder mJson = new WebParamUtil.ParamBuilder();

    public AreaButton() {

    }

    public AreaButton button(WidgetButton ... buttons) {
        // Null or empty varargs leave the builder unchanged.
        if (buttons != null && buttons.length > 0) {
            JSONArray array = new JSONArray();
            for (WidgetButton button : buttons) {
                // Null entries are skipped, so three buttons with one null yield a two-element
                // array.
                if (button != null) {
                    array.put(button.getJson());
                }
            }
            mJson.addParamJsonArray("button", array);
        }
        return this;
    }

    public AreaButton divide(WidgetDivide widgetDivide) {
        if (widgetDivide != null) {
           mJson.addParamJsonObject("divide", widgetDivide.getJson());
        }
        return this;
    }

    /**
     * Package-private, so only classes in this package read the built JSON.
     */
    JSONObject getJson() {
        return mJson.buildParamJSONObject();
    }
}

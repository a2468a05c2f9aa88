/*
 * Builds JSON parameters through the chained ParamBuilder. Each typed add method goes through one
 * put that skips null names and logs failures, and the build methods hand out the collected object
 * or its text.
 */
package com.selvanix.music.web.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parameters handed to H5 pages as JSON.
 */
public class WebParamUtil {

    /**
     * Collects named values into one JSON object; a null name is skipped.
     */
    public static class ParamBuilder {
        /**
         * Never null: it starts empty, and initParam replaces a null argument with a new object.
         */
        private JSONObject mParam = new JSONObject();

        /**
         * Starts from the given object (its values are kept); null starts empty.
         */
        public ParamBuilder initParam(JSONObject jsonObject) {
            // The given object is used itself, not copied, so later adds also change the caller's
            // object.
            mParam = jsonObject != null ? jsonObject : new JSONObject();
            return this;
        }

        private ParamBuilder put(String name, Object value) {
            if (name != null) {
                try {
                    // Putting a name again replaces its earlier value.
                    mParam.put(name, value);
                } catch (JSONException e) {
                    // A failed put is logged and leaves the name out, and the chain goes on.
                    WebLog.log("ParamBuilder put " + name + " failed: " + e);
                }
            }
            return this;
        }

        public ParamBuilder addParamString(String name, String value) {
            return put(name, value);
        }

        public ParamBuilder addParamInt(String name, int value) {
            return put(name, value);
        }

        public ParamBuilder addParamLong(String name, long value) {
            return put(name, value);
        }

        public ParamBuilder addParamDouble(String name, double value) {
            return put(name, value);
        }

        public ParamBuilder addParamBoolean(String name, boolean value) {
            return put(name, value);
        }

        public ParamBuilder addParamJsonObject(String name, JSONObject value) {
            return put(name, value);
        }

        public ParamBuilder addParamJsonArray(String name, JSONArray value) {
            return put(name, value);
        }

        public JSONObject buildParamJSONObject() {
            // Returns the live object, so adds made after this call still show in it.
            return mParam;
        }

        public String buildParamString() {
            return mParam.toString();
        }
    }
}

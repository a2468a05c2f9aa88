// Stand-in for the UT analytics SDK's hit builders: each builds the field map of one hit.
package com.ut.mini;

import com.alibaba.analytics.core.model.LogField;

import java.util.HashMap;
import java.util.Map;

public class UTHitBuilders {

    public static class UTHitBuilder {
        private final Map<String, String> fields = new HashMap<>();

        UTHitBuilder(String page, String eventId, String arg1) {
            if (page != null) {
                fields.put(LogField.PAGE.toString(), page);
            }
            fields.put(LogField.EVENTID.toString(), eventId);
            if (arg1 != null) {
                fields.put(LogField.ARG1.toString(), arg1);
            }
        }

        public UTHitBuilder setProperties(Map<String, String> properties) {
            if (properties != null) {
                fields.putAll(properties);
            }
            return this;
        }

        public UTHitBuilder setProperty(String key, String value) {
            if (key != null) {
                fields.put(key, value);
            }
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(fields);
        }
    }

    /** A click on a control of a page. */
    public static class UTControlHitBuilder extends UTHitBuilder {
        public UTControlHitBuilder(String pageName, String controlName) {
            super(pageName, "control", pageName + "_" + controlName);
        }
    }

    /** An event the app names itself. */
    public static class UTCustomHitBuilder extends UTHitBuilder {
        public UTCustomHitBuilder(String eventLabel) {
            super(null, "custom", eventLabel);
        }
    }

    /** A page view, with the page it was reached from. */
    public static class UTPageHitBuilder extends UTHitBuilder {
        public UTPageHitBuilder(String pageName) {
            super(pageName, "2001", pageName);
        }

        public UTPageHitBuilder setReferPage(String referPage) {
            setProperty("_refer_page", referPage);
            return this;
        }
    }
}

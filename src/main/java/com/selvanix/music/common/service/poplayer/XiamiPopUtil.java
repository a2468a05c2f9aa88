/*
 * Builds dot-separated event names from parts.
 */
package com.selvanix.music.common.service.poplayer;

public class XiamiPopUtil {
    public static final String EVENT_ACTIVITY_CONTAINER_EMPTY = "Self";

    public static class EventBuilder {
        private StringBuilder mEvent = new StringBuilder();

        /**
         * Null parts are skipped; every other part is added with a leading dot.
         */
        public EventBuilder append(String str) {
            if (str != null) {
                mEvent.append(".").append(str);
            }
            return this;
        }

        /**
         * Drops the first dot, so append("a").append(null).append("b") builds "a.b"; with no parts
         * the result is an empty string.
         */
        public String build() {
            if (mEvent.length() > 0) {
                mEvent.deleteCharAt(0);
            }
            return mEvent.toString();
        }
    }


}

/*
 * Integer resource id constants grouped under StringIds; media_unknown is final and assigned in a
 * static initializer.
 */
package com.selvanix.music.resources;

/**
 * 定义res对应的id
 */
public final class ResourceIds {
    
    public static final class StringIds {
        public static final int media_unknown;
        public static final int app_name = 2131558434;

        static {
            media_unknown = 2131559400;
        }
    }
}

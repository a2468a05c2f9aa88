/*
 * Groups the content-type strings sent as the kind of object clicked, such as album, song, artist
 * or other, inside a marker annotation.
 */
package com.sl.whale.usertrack;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SpmExtProp {

    /**
     * Source retention means the annotation leaves nothing at runtime; callers only use its String
     * constants, which are compile-time constants copied into the calling code.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SpmContentType {
        /**
         * object点击的类型: 专辑
         */
        public static final String ALBUM = "album";
        /**
         * object点击的类型: 单曲
         */
        public static final String SONG = "song";
        /**
         * object点击的类型: 精选
         */
        public static final String COLLECT = "collect";
        /**
         * object点击的类型: 艺人
         */
        public static final String ARTIST = "artist";
        /**
         * object点击的类型: 电台
         */
        public static final String RADIO = "radio";
        /**
         * object点击的类型: MV
         */
        public static final String MV = "mv";
        /**
         * object点击的类型: 其他
         */
        public static final String OTHER = "other";
    }

}

// Stand-in for the video player SDK: quality types and their display texts.
package com.youku.playerservice.util;

public class MappingTable {
    public static final int QUALITY_SUPER = 0;
    public static final int QUALITY_HIGH = 1;
    public static final int QUALITY_STANDARD = 2;
    public static final int QUALITY_1080P = 4;
    public static final int QUALITY_AUTO = 9;

    public static String getQualityText(int quality) {
        switch (quality) {
            case QUALITY_SUPER:
                return "超清";
            case QUALITY_HIGH:
                return "高清";
            case QUALITY_STANDARD:
                return "标清";
            case QUALITY_1080P:
                return "1080P";
            case QUALITY_AUTO:
                return "自动";
            default:
                return "";
        }
    }
}

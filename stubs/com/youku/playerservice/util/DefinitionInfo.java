// Stand-in for the video player SDK: quality (definition) names.
package com.youku.playerservice.util;

import com.youku.playerservice.data.QualityItem;
import com.youku.playerservice.data.SdkVideoInfo;

import java.util.ArrayList;
import java.util.List;

public class DefinitionInfo {
    public static String getDefinitionTextByQuality(int quality) {
        return MappingTable.getQualityText(quality);
    }

    /** The names of the qualities the video offers. */
    public static List<String> getDefinitions(SdkVideoInfo videoInfo) {
        List<String> names = new ArrayList<>();
        for (QualityItem item : QualityUtil.getQualityList(videoInfo)) {
            names.add(item.getName());
        }
        return names;
    }
}

// Stand-in for the video player SDK: the qualities a video offers in its current audio language,
// best first.
package com.youku.playerservice.util;

import com.youku.playerservice.data.BitStream;
import com.youku.playerservice.data.QualityItem;
import com.youku.playerservice.data.SdkVideoInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class QualityUtil {
    public static List<QualityItem> getQualityList(SdkVideoInfo videoInfo) {
        List<QualityItem> items = new ArrayList<>();
        if (videoInfo == null || videoInfo.getBitStreamList() == null) {
            return items;
        }
        TreeSet<Integer> qualities = new TreeSet<>();
        String lang = videoInfo.getCurrentLanguageCode();
        for (BitStream stream : videoInfo.getBitStreamList()) {
            if (lang == null || lang.equals(stream.getAudioLang())) {
                qualities.add(stream.getQualityType());
            }
        }
        for (int quality : qualities) {
            items.add(new QualityItem(quality, MappingTable.getQualityText(quality)));
        }
        return items;
    }
}

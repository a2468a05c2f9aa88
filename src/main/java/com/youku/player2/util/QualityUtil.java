/*
 * Wraps the player service's quality list in the panel's own item type.
 */
package com.youku.player2.util;

import com.youku.player2.data.QualityItem;
import com.youku.playerservice.data.SdkVideoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The qualities the player offers for a video, as quality panel items.
 */
public class QualityUtil {
    public static List<QualityItem> getQualityList(SdkVideoInfo videoInfo) {
        List<QualityItem> items = new ArrayList<>();
        // Only type and name are copied, in the order the service list returns them.
        for (com.youku.playerservice.data.QualityItem item : com.youku.playerservice.util.QualityUtil.getQualityList(videoInfo)) {
            items.add(new QualityItem(item.getQualityType(), item.getName()));
        }
        return items;
    }
}

/*
 * Keeps static entry points for the quality list and quality labels. Each one forwards to
 * QualityUtil or MappingTable and adds no logic of its own.
 */
package com.youku.player2.plugin.changequality;

import com.youku.player2.data.QualityItem;
import com.youku.player2.util.QualityUtil;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.playerservice.util.MappingTable;

import java.util.List;

@Deprecated
public class DefinitionInfo {
    @Deprecated
    public static List<QualityItem> getDefinitions(SdkVideoInfo svi) {
        return QualityUtil.getQualityList(svi);
    }

    @Deprecated
    public static String getQualityText(int type) {
        return MappingTable.getQualityText(type);
    }
}

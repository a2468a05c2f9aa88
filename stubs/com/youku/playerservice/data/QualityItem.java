// Stand-in for the video player SDK: a quality a video can be played in, with its display name.
package com.youku.playerservice.data;

public class QualityItem {
    private final int mQualityType;
    private final String mName;

    public QualityItem(int qualityType, String name) {
        mQualityType = qualityType;
        mName = name;
    }

    public int getQualityType() {
        return mQualityType;
    }

    public String getName() {
        return mName;
    }
}

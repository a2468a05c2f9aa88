/*
 * Adds nothing to its parent class; it gives the quality panel its own type, built by QualityUtil.
 */
package com.youku.player2.data;

/**
 * A quality the current video can be switched to, as the quality panel lists it.
 */
public class QualityItem extends com.youku.playerservice.data.QualityItem {
    public QualityItem(int qualityType, String name) {
        super(qualityType, name);
    }
}

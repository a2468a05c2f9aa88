/*
 * Holds one flag, showFrame, which defaults to true.
 */
package com.selvanix.music.common.service.business.songitem.config;

public class AIRecommendViewConfig {

    public boolean showFrame = true;

}

/*
 * The convert method has an empty body, so applying any config, including null, changes no view.
 */
package com.selvanix.music.common.service.business.songitem.config.convert;

import com.selvanix.music.common.service.business.songitem.config.AIRecommendViewConfig;

public class AIRecommendViewConfigConverter implements IViewConfigConverter<AIRecommendViewConfig> {
    @Override
    public void convert(AIRecommendViewConfig config) {
    }
}

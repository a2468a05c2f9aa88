/*
 * Holds one text, its max-lines style and a show flag defaulting to true.
 */
package com.selvanix.music.common.service.business.songitem.config;

public class LayerViewConfig {
    public boolean showLayer = true;

    public static class Style {
        public int contentMaxLines;
    }

    public Style style;
    public CharSequence content;
}

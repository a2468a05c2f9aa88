/*
 * Describes up to four content/tip text pairs for a label area, each with its own show flag, text
 * and max-lines style value; by default only content0 is shown.
 */
package com.selvanix.music.common.service.business.songitem.config;

public class LabelViewConfig {

    /**
     * Max-line counts default to 0, and the style field itself is null unless a caller sets it.
     */
    public static class Style {
        public int content0MaxLines;
        public int tip0MaxLines;
        public int content1MaxLines;
        public int tip1MaxLines;
        public int content2MaxLines;
        public int tip2MaxLines;
        public int content3MaxLines;
        public int tip3MaxLines;
    }

    public boolean showContent0 = true;
    public boolean showTip0 = false;
    public boolean showContent1 = false;
    public boolean showTip1 = false;
    public boolean showContent2 = false;
    public boolean showTip2 = false;
    public boolean showContent3 = false;
    public boolean showTip3 = false;
    public Style style;
    public CharSequence content0;
    public CharSequence tip0;
    public CharSequence content1;
    public CharSequence tip1;
    public CharSequence content2;
    public CharSequence tip2;
    public CharSequence content3;
    public CharSequence tip3;
}

/*
 * Copies generated R resource ids into nested classes, so uikit views read them from here instead
 * of from R directly. Each field holds the value of the R entry with exactly the same name.
 * Several names sit in more than one nested class, and each copy points at the same R entry, so
 * either copy gives the same value. The classes only hold values and have no behaviour.
 */
package com.selvanix.music.uikit;

import com.sl.whale.R;

/**
 * Resource ids of uikit views, each field pointing at the R entry of the same name under the
 * nested name the code reads it from.
 */
public final class UikitResources {

    /**
     * The theme attribute a StateLayout reads its default style from; Style.StateLayout_Default is
     * the matching style.
     */
    public static final class Attr {
        public static final int StateLayoutStyle = R.attr.StateLayoutStyle;
    }

    /**
     * CB0 and skin_CA0 are also in the nested class named color below, and both copies point at
     * the same R.color entries.
     */
    public static final class ColorIds {
        public static final int CB0 = R.color.CB0;
        public static final int skin_CA0 = R.color.skin_CA0;
        /**
         * This is a colour state list, so it has to be resolved as a ColorStateList rather than a
         * single colour.
         */
        public static final int skin_dialog_positive_btn_textcolor_selector = R.color.skin_dialog_positive_btn_textcolor_selector;
    }

    /**
     * Dimension ids; they give pixel sizes only once resolved through Resources against the
     * current display.
     */
    public static final class DimenIds {
        public static final int button_text_padding = R.dimen.button_text_padding;
        public static final int button_text_size = R.dimen.button_text_size;
    }

    /**
     * Background drawables for the button styles, one field for each skin variant named.
     */
    public static final class DrawableIds {
        public static final int skin_button_view_bg_grey = R.drawable.skin_button_view_bg_grey;
        public static final int skin_button_view_bg_orange = R.drawable.skin_button_view_bg_orange;
        public static final int skin_button_view_bg_transparent = R.drawable.skin_button_view_bg_transparent;
    }

    /**
     * View ids, matched by findViewById against the views inflated from the layouts below.
     */
    public static final class Id {
        public static final int banner_indicator = R.id.banner_indicator;
        public static final int banner_viewpager = R.id.banner_viewpager;
        public static final int btn_wifi_only = R.id.btn_wifi_only;
        public static final int pic_recycler = R.id.pic_recycler;
    }

    /**
     * Layout ids, each passed to a LayoutInflater to build the matching view tree.
     */
    public static final class Layout2 {
        public static final int banner_layout = R.layout.banner_layout;
        public static final int partial_dynamic_pics = R.layout.partial_dynamic_pics;
    }

    public static final class Style {
        public static final int StateLayout_Default = R.style.StateLayout_Default;
    }

    /**
     * In each styleable group the int[] is the list of attribute ids passed to
     * obtainStyledAttributes. Each int is an index into the TypedArray that call returns, not an
     * attribute id, so an index must be used with the array of the same name.
     */
    public static final class Styleable {
        public static final int[] NineRectangleGridLayout = R.styleable.NineRectangleGridLayout;
        public static final int NineRectangleGridLayout_nice9_itemMargin = R.styleable.NineRectangleGridLayout_nice9_itemMargin;
        public static final int[] StateLayout = R.styleable.StateLayout;
        /**
         * These five indexes select the child layouts a StateLayout reads, one for each state
         * named.
         */
        public static final int StateLayout_empty_layout = R.styleable.StateLayout_empty_layout;
        public static final int StateLayout_error_layout = R.styleable.StateLayout_error_layout;
        public static final int StateLayout_loading_layout = R.styleable.StateLayout_loading_layout;
        public static final int StateLayout_no_network_layout = R.styleable.StateLayout_no_network_layout;
        public static final int StateLayout_wifi_only_layout = R.styleable.StateLayout_wifi_only_layout;
    }

    /**
     * ButtonView's attribute array and the indexes of its style and text attributes within it.
     */
    public static final class StyleableIds {
        public static final int[] ButtonView = R.styleable.ButtonView;
        public static final int ButtonView_button_style = R.styleable.ButtonView_button_style;
        public static final int ButtonView_button_text = R.styleable.ButtonView_button_text;
    }

    /**
     * IconIconTextView's attribute array. Every index below is valid only in a TypedArray obtained
     * with that array.
     */
    public static final class UikitStyleables {
        public static final int[] IconIconTextView = R.styleable.IconIconTextView;
        public static final int IconIconTextView_icon_bkgText = R.styleable.IconIconTextView_icon_bkgText;
        public static final int IconIconTextView_icon_bkgTextColor = R.styleable.IconIconTextView_icon_bkgTextColor;
        public static final int IconIconTextView_icon_marginHorizontal = R.styleable.IconIconTextView_icon_marginHorizontal;
        public static final int IconIconTextView_icon_marginVertical = R.styleable.IconIconTextView_icon_marginVertical;
        public static final int IconIconTextView_icon_order = R.styleable.IconIconTextView_icon_order;
        public static final int IconIconTextView_icon_padding = R.styleable.IconIconTextView_icon_padding;
        public static final int IconIconTextView_icon_pureText = R.styleable.IconIconTextView_icon_pureText;
        public static final int IconIconTextView_icon_pureTextColor = R.styleable.IconIconTextView_icon_pureTextColor;
        /**
         * Like the other indexes here, it is only a position in the array and says nothing of the
         * attribute's type; the matching TypedArray getter decides how it is read.
         */
        public static final int IconIconTextView_icon_pureTextNeedBold = R.styleable.IconIconTextView_icon_pureTextNeedBold;
        public static final int IconIconTextView_icon_pureTextSize = R.styleable.IconIconTextView_icon_pureTextSize;
        public static final int IconIconTextView_icon_text = R.styleable.IconIconTextView_icon_text;
        public static final int IconIconTextView_icon_textColor = R.styleable.IconIconTextView_icon_textColor;
        public static final int IconIconTextView_icon_textSize = R.styleable.IconIconTextView_icon_textSize;
    }

    /**
     * The lowercase class names mirror the names of R's own nested classes, so these fields read
     * like their R entries. CB0 and skin_CA0 also appear in ColorIds.
     */
    public static final class color {
        public static final int CB0 = R.color.CB0;
        public static final int CB1 = R.color.CB1;
        public static final int lyric_adjust_line_text_color = R.color.lyric_adjust_line_text_color;
        public static final int lyric_normal_text_color = R.color.lyric_normal_text_color;
        public static final int player_text_yellow = R.color.player_text_yellow;
        public static final int skin_CA0 = R.color.skin_CA0;
    }

    /**
     * A drawable id, resolved through Resources or a drawable loader like the other drawable ids.
     */
    public static final class drawable {
        public static final int list_wave = R.drawable.list_wave;
    }

    /**
     * String resource ids, used as they are.
     */
    public static final class string {
        public static final int icon_playergecidingwei32 = R.string.icon_playergecidingwei32;
        public static final int lyric_not_support_desktop = R.string.lyric_not_support_desktop;
        public static final int this_song_no_dynamic_lyric = R.string.this_song_no_dynamic_lyric;
        public static final int this_song_no_lyric = R.string.this_song_no_lyric;
    }

    /**
     * The styleable class here holds four attribute groups. Each int[] heads its group, and the
     * indexes after it belong to that array alone.
     */
    public static final class styleable {
        public static final int[] HomeTabIndicator = R.styleable.HomeTabIndicator;
        public static final int HomeTabIndicator_tabMaxTextSize = R.styleable.HomeTabIndicator_tabMaxTextSize;
        public static final int HomeTabIndicator_tabMinTextSize = R.styleable.HomeTabIndicator_tabMinTextSize;
        public static final int HomeTabIndicator_tabRedTextColor = R.styleable.HomeTabIndicator_tabRedTextColor;
        public static final int HomeTabIndicator_tabRedTextSize = R.styleable.HomeTabIndicator_tabRedTextSize;
        public static final int HomeTabIndicator_tabSpacing = R.styleable.HomeTabIndicator_tabSpacing;
        public static final int HomeTabIndicator_tabSubTitleTextColor = R.styleable.HomeTabIndicator_tabSubTitleTextColor;
        public static final int HomeTabIndicator_tabSubTitleTextSize = R.styleable.HomeTabIndicator_tabSubTitleTextSize;
        public static final int HomeTabIndicator_tabTitleTextColor = R.styleable.HomeTabIndicator_tabTitleTextColor;
        /**
         * HomeVoiceLineView's attribute array and the three indexes that follow it.
         */
        public static final int[] HomeVoiceLineView = R.styleable.HomeVoiceLineView;
        public static final int HomeVoiceLineView_lineColor = R.styleable.HomeVoiceLineView_lineColor;
        public static final int HomeVoiceLineView_lineSpacing = R.styleable.HomeVoiceLineView_lineSpacing;
        public static final int HomeVoiceLineView_lineStartPosition = R.styleable.HomeVoiceLineView_lineStartPosition;
        /**
         * IconTextView is a different group from IconIconTextView in UikitStyleables, so their
         * indexes must not be mixed.
         */
        public static final int[] IconTextView = R.styleable.IconTextView;
        public static final int IconTextView_bkgText = R.styleable.IconTextView_bkgText;
        public static final int IconTextView_bkgTextColor = R.styleable.IconTextView_bkgTextColor;
        public static final int IconTextView_checkable = R.styleable.IconTextView_checkable;
        public static final int IconTextView_checkedText = R.styleable.IconTextView_checkedText;
        public static final int IconTextView_checkedTextColor = R.styleable.IconTextView_checkedTextColor;
        public static final int IconTextView_iconShadowColor = R.styleable.IconTextView_iconShadowColor;
        public static final int IconTextView_iconShadowDx = R.styleable.IconTextView_iconShadowDx;
        public static final int IconTextView_iconShadowDy = R.styleable.IconTextView_iconShadowDy;
        public static final int IconTextView_iconShadowRadius = R.styleable.IconTextView_iconShadowRadius;
        public static final int IconTextView_icon_text_img = R.styleable.IconTextView_icon_text_img;
        public static final int IconTextView_text = R.styleable.IconTextView_text;
        public static final int IconTextView_textColor = R.styleable.IconTextView_textColor;
        public static final int IconTextView_textSize = R.styleable.IconTextView_textSize;
        public static final int IconTextView_typeface = R.styleable.IconTextView_typeface;
        /**
         * IconView's attribute array; the four xm_ indexes that follow are positions within it.
         */
        public static final int[] IconView = R.styleable.IconView;
        public static final int IconView_xm_color_filter = R.styleable.IconView_xm_color_filter;
        public static final int IconView_xm_icon = R.styleable.IconView_xm_icon;
        public static final int IconView_xm_icon_size = R.styleable.IconView_xm_icon_size;
        public static final int IconView_xm_icon_touch_size = R.styleable.IconView_xm_icon_touch_size;
    }
}

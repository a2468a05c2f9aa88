/*
 * Copies ids from the R class of its own package into nested groups by resource type. R is not
 * imported here, so Java resolves it to com.selvanix.music.uibase.R. Code can then name ids such
 * as UiBaseResources.Colors.CB0. Each field holds the same int as its R entry, and no field is
 * computed or changed. Layout and Layouts both hold layout ids, split across the two classes.
 */
package com.selvanix.music.uibase;

/**
 * The ui base's resources, each field the R entry of the same name.
 */
public final class UiBaseResources {

    /**
     * Color ids; turn one into a color value through Resources or a Context before use.
     */
    public static final class Colors {
        public static final int CB0 = R.color.CB0;
        public static final int CW0 = R.color.CW0;
        public static final int skin_action_view_title_primary_text_color = R.color.skin_action_view_title_primary_text_color;
        public static final int skin_action_view_title_secondary_text_color = R.color.skin_action_view_title_secondary_text_color;
    }

    /**
     * Dimension ids; the pixel value still needs a call such as Resources.getDimensionPixelSize.
     */
    public static final class Dimens {
        public static final int common_actionview_tip_left_margin = R.dimen.common_actionview_tip_left_margin;
        public static final int common_actionview_tip_top_margin = R.dimen.common_actionview_tip_top_margin;
    }

    /**
     * A drawable id; load it through Resources or a Context to get the Drawable.
     */
    public static final class Drawables {
        public static final int action_view_image_default_avatar = R.drawable.action_view_image_default_avatar;
    }

    /**
     * View ids for findViewById; each must match the id used in the inflated layout for the lookup
     * to find the view.
     */
    public static final class Ids {
        public static final int common_actionview_icon = R.id.common_actionview_icon;
        public static final int common_actionview_image = R.id.common_actionview_image;
        public static final int common_actionview_red_dot = R.id.common_actionview_red_dot;
        public static final int common_actionview_tip = R.id.common_actionview_tip;
        public static final int common_actionview_title_primary = R.id.common_actionview_title_primary;
        public static final int common_actionview_title_secondary = R.id.common_actionview_title_secondary;
        public static final int fragment_container_main = R.id.fragment_container_main;
        public static final int uibase_immersive_nav_bar = R.id.uibase_immersive_nav_bar;
        public static final int uibase_immersive_no_padding = R.id.uibase_immersive_no_padding;
        public static final int uibase_immersive_status_bar = R.id.uibase_immersive_status_bar;
    }

    /**
     * Holds only common_actionview_title. The icon and image action view layouts are in Layouts,
     * so a lookup must name the right class.
     */
    public static final class Layout {
        public static final int common_actionview_title = R.layout.common_actionview_title;
    }

    /**
     * Layout ids to inflate, for example with UiBaseActivity.inflaterView or
     * LayoutInflater.inflate.
     */
    public static final class Layouts {
        public static final int activity_container_layout = R.layout.activity_container_layout;
        public static final int common_actionview_icon = R.layout.common_actionview_icon;
        public static final int common_actionview_image = R.layout.common_actionview_image;
    }

    /**
     * String resource ids; resolve them with getString to get the text each one holds.
     */
    public static final class Strings {
        public static final int icon_bianjiyou32 = R.string.icon_bianjiyou32;
        public static final int icon_diantaiyou32 = R.string.icon_diantaiyou32;
        public static final int icon_diantongyou32 = R.string.icon_diantongyou32;
        public static final int icon_fanhuijiantouzuo32 = R.string.icon_fanhuijiantouzuo32;
        public static final int icon_fenxiangyou32 = R.string.icon_fenxiangyou32;
        public static final int icon_gengduoyou321 = R.string.icon_gengduoyou321;
        public static final int icon_guanbizuo32 = R.string.icon_guanbizuo32;
        public static final int icon_guanzhuyou32 = R.string.icon_guanzhuyou32;
        public static final int icon_huxiangguanzhuyou32 = R.string.icon_huxiangguanzhuyou32;
        public static final int icon_saoyisaoyou32 = R.string.icon_saoyisaoyou32;
        public static final int icon_shezhiyou32 = R.string.icon_shezhiyou32;
        public static final int icon_shuaxinyou32 = R.string.icon_shuaxinyou32;
        public static final int icon_sixinpxyou = R.string.icon_sixinpxyou;
        public static final int icon_sousuoyou32 = R.string.icon_sousuoyou32;
        public static final int icon_tukuyou32 = R.string.icon_tukuyou32;
        public static final int icon_xiaoxizhongxinyou32 = R.string.icon_xiaoxizhongxinyou32;
        public static final int icon_xinzengzhuanlanwenzhangyou32 = R.string.icon_xinzengzhuanlanwenzhangyou32;
        public static final int icon_yangxiamiyou32 = R.string.icon_yangxiamiyou32;
        public static final int icon_yiguanzhuyou32 = R.string.icon_yiguanzhuyou32;
        public static final int icon_yunpanyou32 = R.string.icon_yunpanyou32;
    }
}

/*
 * Holds plain int copies of generated R ids, plus the styleable arrays, in nested classes grouped
 * by resource kind, so component code can name ids through these classes instead of R. Each field
 * is assigned straight from the R entry of the same name, so its value always equals R's. Several
 * nested classes read the same R entry, and such fields hold equal ids. Nested classes and their
 * entries follow ASCII order of their names: uppercase before underscore, and underscore before
 * lowercase.
 */
package com.selvanix.music.component;

import com.sl.whale.R;

/**
 * Resource ids of component views and dialogs, each field pointing at the R entry of the same name under the
 * nested name the code reads it from.
 */
public final class ComponentResources {

    /**
     * R.color ids. CB1 here is the same id as Colors.CB1 and ComponentColors.CB1, so changing that
     * color resource changes all three.
     */
    public static final class Color {
        public static final int CA0 = R.color.CA0;
        public static final int CB1 = R.color.CB1;
    }

    /**
     * A single R.color id, equal to ComponentColors.CC2 and color.CC2.
     */
    public static final class ColorIds {
        public static final int CC2 = R.color.CC2;
    }

    /**
     * R.color ids. CB0, CB1 and userrole_musician_color repeat entries that ComponentColors also
     * carries.
     */
    public static final class Colors {
        public static final int CB0 = R.color.CB0;
        public static final int CB1 = R.color.CB1;
        public static final int userrole_musician_color = R.color.userrole_musician_color;
        public static final int userrole_official_color = R.color.userrole_official_color;
        public static final int userrole_star_color = R.color.userrole_star_color;
        public static final int userrole_talent_color = R.color.userrole_talent_color;
    }

    /**
     * The largest set of R.color ids. These are resource ids, not ARGB values, so they must be
     * resolved through Resources or ContextCompat before being used as colors. Passing one
     * straight to a method that takes a color int would paint with the id number.
     */
    public static final class ComponentColors {
        public static final int CB0 = R.color.CB0;
        public static final int CB1 = R.color.CB1;
        public static final int CC1 = R.color.CC1;
        public static final int CC2 = R.color.CC2;
        public static final int CW0 = R.color.CW0;
        public static final int billboard_function_bar_bg = R.color.billboard_function_bar_bg;
        public static final int billboard_function_divider_line = R.color.billboard_function_divider_line;
        public static final int billboard_white_70opacity = R.color.billboard_white_70opacity;
        public static final int black = R.color.black;
        /**
         * Same id as color.skin_CA0.
         */
        public static final int skin_CA0 = R.color.skin_CA0;
        public static final int skin_dialog_bg = R.color.skin_dialog_bg;
        public static final int skin_dialog_negative_btn_textcolor_selector = R.color.skin_dialog_negative_btn_textcolor_selector;
        public static final int skin_dialog_positive_btn_textcolor_selector = R.color.skin_dialog_positive_btn_textcolor_selector;
        /**
         * Same id as color.skin_item_logo_color_selector.
         */
        public static final int skin_item_logo_color_selector = R.color.skin_item_logo_color_selector;
        public static final int tt_c0_a80 = R.color.tt_c0_a80;
        public static final int tt_c2_a80 = R.color.tt_c2_a80;
        /**
         * Same id as Colors.userrole_musician_color.
         */
        public static final int userrole_musician_color = R.color.userrole_musician_color;
        public static final int white = R.color.white;
    }

    /**
     * R.dimen ids. Like the color ids, they are resource ids that a Resources call such as
     * getDimensionPixelSize turns into pixels.
     */
    public static final class ComponentDimens {
        public static final int component_popdialog_item_single_height = R.dimen.component_popdialog_item_single_height;
        /**
         * The identification_label_ entries cover 8, 9, 12, 13, 14 and 16, with no 10, 11 or 15. A
         * size outside this set has no id here.
         */
        public static final int identification_label_12 = R.dimen.identification_label_12;
        public static final int identification_label_13 = R.dimen.identification_label_13;
        public static final int identification_label_14 = R.dimen.identification_label_14;
        public static final int identification_label_16 = R.dimen.identification_label_16;
        public static final int identification_label_8 = R.dimen.identification_label_8;
        public static final int identification_label_9 = R.dimen.identification_label_9;
        public static final int popup_list_item_divider_height = R.dimen.popup_list_item_divider_height;
        public static final int popup_list_item_height = R.dimen.popup_list_item_height;
        public static final int popup_menu_listview_item_check_view_width = R.dimen.popup_menu_listview_item_check_view_width;
        public static final int popup_menu_listview_item_height = R.dimen.popup_menu_listview_item_height;
        public static final int popup_menu_listview_item_icon_view_width = R.dimen.popup_menu_listview_item_icon_view_width;
        public static final int popup_menu_listview_item_title_view_width = R.dimen.popup_menu_listview_item_title_view_width;
    }

    /**
     * R.drawable ids. Drawable, Drawable2, DrawableIds and the lowercase drawable class also read
     * from R.drawable, so a drawable id may sit in any of them.
     */
    public static final class ComponentDrawables {
        public static final int skin_selector_foreground_rect_corner = R.drawable.skin_selector_foreground_rect_corner;
        public static final int skin_selector_foreground_rect_corner_dark = R.drawable.skin_selector_foreground_rect_corner_dark;
    }

    /**
     * R.id view ids. The Id class and the lowercase id class hold further R.id entries.
     */
    public static final class ComponentIds {
        public static final int action = R.id.action;
        public static final int album_divider = R.id.album_divider;
        public static final int album_endfix = R.id.album_endfix;
        public static final int album_grade = R.id.album_grade;
        public static final int album_grade_img = R.id.album_grade_img;
        public static final int album_left = R.id.album_left;
        public static final int album_mid = R.id.album_mid;
        public static final int album_right = R.id.album_right;
        public static final int artist_avatar = R.id.artist_avatar;
        public static final int artist_left = R.id.artist_left;
        public static final int artist_mid = R.id.artist_mid;
        public static final int artist_name = R.id.artist_name;
        public static final int artist_right = R.id.artist_right;
        public static final int artist_tag = R.id.artist_tag;
        public static final int avatar = R.id.avatar;
        public static final int bg_artist_mix = R.id.bg_artist_mix;
        public static final int bottom_layout = R.id.bottom_layout;
        public static final int bottom_margin = R.id.bottom_margin;
        public static final int bottom_sheet_blank_holder = R.id.bottom_sheet_blank_holder;
        public static final int bottom_sheet_container = R.id.bottom_sheet_container;
        public static final int btn_allplay = R.id.btn_allplay;
        public static final int btn_check = R.id.btn_check;
        public static final int btn_negative = R.id.btn_negative;
        public static final int btn_play = R.id.btn_play;
        public static final int btn_play1 = R.id.btn_play1;
        public static final int btn_play2 = R.id.btn_play2;
        public static final int btn_play3 = R.id.btn_play3;
        public static final int btn_positive = R.id.btn_positive;
        public static final int btn_switch = R.id.btn_switch;
        public static final int button_gap = R.id.button_gap;
        public static final int button_negative = R.id.button_negative;
        public static final int button_positive = R.id.button_positive;
        public static final int checkcontent = R.id.checkcontent;
        public static final int checkicon = R.id.checkicon;
        public static final int checktext = R.id.checktext;
        public static final int collect_end_fix = R.id.collect_end_fix;
        public static final int collect_item_1 = R.id.collect_item_1;
        public static final int collect_item_2 = R.id.collect_item_2;
        public static final int collect_item_3 = R.id.collect_item_3;
        /**
         * Equal to id.container.
         */
        public static final int container = R.id.container;
        public static final int content = R.id.content;
        public static final int context_menu_blank = R.id.context_menu_blank;
        public static final int context_menu_close = R.id.context_menu_close;
        public static final int context_menu_close_layout = R.id.context_menu_close_layout;
        public static final int context_menu_custom = R.id.context_menu_custom;
        public static final int context_menu_custom_layout = R.id.context_menu_custom_layout;
        public static final int context_menu_divider = R.id.context_menu_divider;
        public static final int context_menu_grid = R.id.context_menu_grid;
        public static final int context_menu_header_layout = R.id.context_menu_header_layout;
        public static final int context_menu_item_icon = R.id.context_menu_item_icon;
        public static final int context_menu_item_new_icon = R.id.context_menu_item_new_icon;
        public static final int context_menu_item_title = R.id.context_menu_item_title;
        public static final int context_menu_list = R.id.context_menu_list;
        public static final int context_menu_title = R.id.context_menu_title;
        public static final int context_menu_title_layout = R.id.context_menu_title_layout;
        public static final int cover = R.id.cover;
        public static final int cover_mask = R.id.cover_mask;
        public static final int custom_bottom_layout = R.id.custom_bottom_layout;
        public static final int custom_close_layout = R.id.custom_close_layout;
        public static final int custom_internet_layout = R.id.custom_internet_layout;
        public static final int des = R.id.des;
        public static final int detail_bar_song_count = R.id.detail_bar_song_count;
        public static final int dialog_card_view = R.id.dialog_card_view;
        public static final int divider_line = R.id.divider_line;
        public static final int edittext = R.id.edittext;
        public static final int empty = R.id.empty;
        public static final int first_layer = R.id.first_layer;
        public static final int from_internet_value = R.id.from_internet_value;
        public static final int genre_left = R.id.genre_left;
        public static final int genre_mid = R.id.genre_mid;
        public static final int genre_right = R.id.genre_right;
        public static final int header_holder = R.id.header_holder;
        public static final int headline_avatar = R.id.headline_avatar;
        public static final int headline_content = R.id.headline_content;
        public static final int headline_cover = R.id.headline_cover;
        public static final int headline_cover1 = R.id.headline_cover1;
        public static final int headline_cover2 = R.id.headline_cover2;
        public static final int headline_cover3 = R.id.headline_cover3;
        public static final int headline_hot = R.id.headline_hot;
        public static final int headline_sub_title = R.id.headline_sub_title;
        public static final int headline_title = R.id.headline_title;
        public static final int hot = R.id.hot;
        public static final int icon_artist_mix_arrow = R.id.icon_artist_mix_arrow;
        public static final int icon_artist_mix_play = R.id.icon_artist_mix_play;
        public static final int icon_container = R.id.icon_container;
        public static final int icon_more = R.id.icon_more;
        public static final int icon_new = R.id.icon_new;
        public static final int icon_pay = R.id.icon_pay;
        public static final int icon_tips = R.id.icon_tips;
        public static final int icon_vip = R.id.icon_vip;
        public static final int image = R.id.image;
        public static final int image_cover2 = R.id.image_cover2;
        public static final int insight_cell_item_left = R.id.insight_cell_item_left;
        public static final int insight_cell_item_right = R.id.insight_cell_item_right;
        public static final int item1_cover = R.id.item1_cover;
        public static final int item1_detail_play = R.id.item1_detail_play;
        public static final int item1_play_count = R.id.item1_play_count;
        public static final int item1_tag = R.id.item1_tag;
        public static final int item_layout = R.id.item_layout;
        public static final int item_tag = R.id.item_tag;
        public static final int item_title_1 = R.id.item_title_1;
        public static final int itv_yinyueren = R.id.itv_yinyueren;
        public static final int iv_icon_play = R.id.iv_icon_play;
        public static final int label = R.id.label;
        public static final int label_root_view = R.id.label_root_view;
        public static final int layer = R.id.layer;
        public static final int left_big = R.id.left_big;
        public static final int list = R.id.list;
        public static final int logo = R.id.logo;
        public static final int mid_left_live_room_view = R.id.mid_left_live_room_view;
        public static final int more_icon = R.id.more_icon;
        public static final int more_tip = R.id.more_tip;
        public static final int more_title = R.id.more_title;
        public static final int music_label_cover = R.id.music_label_cover;
        public static final int music_label_cover_line = R.id.music_label_cover_line;
        public static final int music_label_sub_title = R.id.music_label_sub_title;
        public static final int music_label_title = R.id.music_label_title;
        public static final int music_story_card_footer = R.id.music_story_card_footer;
        public static final int music_story_des = R.id.music_story_des;
        public static final int music_story_header = R.id.music_story_header;
        public static final int music_story_header_root = R.id.music_story_header_root;
        public static final int music_story_line = R.id.music_story_line;
        public static final int music_story_place_margin = R.id.music_story_place_margin;
        public static final int music_story_play_icon = R.id.music_story_play_icon;
        public static final int music_story_song_1 = R.id.music_story_song_1;
        public static final int music_story_song_2 = R.id.music_story_song_2;
        public static final int music_story_song_3 = R.id.music_story_song_3;
        public static final int mv_card_large = R.id.mv_card_large;
        public static final int mv_cell_item_left = R.id.mv_cell_item_left;
        public static final int mv_cell_item_right = R.id.mv_cell_item_right;
        public static final int mv_duration = R.id.mv_duration;
        public static final int nav_label_1 = R.id.nav_label_1;
        public static final int nickname = R.id.nickname;
        public static final int placeholder_left = R.id.placeholder_left;
        public static final int play_count = R.id.play_count;
        public static final int playtime_label = R.id.playtime_label;
        public static final int popup_dialog_title = R.id.popup_dialog_title;
        public static final int popup_dialog_title_close = R.id.popup_dialog_title_close;
        public static final int popup_list_item_icon = R.id.popup_list_item_icon;
        public static final int popup_list_item_text = R.id.popup_list_item_text;
        public static final int popup_menu_bottom_line = R.id.popup_menu_bottom_line;
        public static final int popup_menu_check = R.id.popup_menu_check;
        public static final int popup_menu_icon = R.id.popup_menu_icon;
        public static final int popup_menu_title = R.id.popup_menu_title;
        public static final int price_buy_label = R.id.price_buy_label;
        public static final int red_dot = R.id.red_dot;
        public static final int right_big = R.id.right_big;
        public static final int right_left_live_room_view = R.id.right_left_live_room_view;
        public static final int role = R.id.role;
        public static final int root = R.id.root;
        public static final int second_layer = R.id.second_layer;
        public static final int section_insight_view_large = R.id.section_insight_view_large;
        public static final int section_title_tag = R.id.section_title_tag;
        public static final int shadow_item_1 = R.id.shadow_item_1;
        public static final int shadow_item_2 = R.id.shadow_item_2;
        public static final int shadow_item_3 = R.id.shadow_item_3;
        public static final int small_left_live_room_view = R.id.small_left_live_room_view;
        public static final int song_cover = R.id.song_cover;
        public static final int sub_title = R.id.sub_title;
        public static final int sub_title_1 = R.id.sub_title_1;
        public static final int sub_title_2 = R.id.sub_title_2;
        public static final int subtext = R.id.subtext;
        public static final int subtitle = R.id.subtitle;
        public static final int subtitle_label = R.id.subtitle_label;
        public static final int subtitle_right = R.id.subtitle_right;
        public static final int tag1 = R.id.tag1;
        public static final int tag2 = R.id.tag2;
        public static final int tag3 = R.id.tag3;
        public static final int tag_label = R.id.tag_label;
        public static final int text = R.id.text;
        public static final int theme_title1 = R.id.theme_title1;
        public static final int title = R.id.title;
        public static final int title_suffix = R.id.title_suffix;
        public static final int top_margin = R.id.top_margin;
        public static final int tv_album_price = R.id.tv_album_price;
        public static final int tv_album_price_char = R.id.tv_album_price_char;
        public static final int tv_album_price_unit = R.id.tv_album_price_unit;
        public static final int tv_buy = R.id.tv_buy;
        public static final int tv_mv_band_name = R.id.tv_mv_band_name;
        public static final int tv_mv_title = R.id.tv_mv_title;
        public static final int tv_section_title = R.id.tv_section_title;
        public static final int tv_simple_label = R.id.tv_simple_label;
        public static final int tv_song_prefix = R.id.tv_song_prefix;
        public static final int tv_song_suffix = R.id.tv_song_suffix;
        public static final int tv_time_label = R.id.tv_time_label;
        public static final int user_avatar = R.id.user_avatar;
        public static final int user_name = R.id.user_name;
        public static final int video_cover = R.id.video_cover;
        public static final int video_time = R.id.video_time;
        public static final int view_count = R.id.view_count;
        public static final int vlive_cell_left = R.id.vlive_cell_left;
        public static final int vlive_cell_middle = R.id.vlive_cell_middle;
        public static final int vlive_cell_right = R.id.vlive_cell_right;
        public static final int xm_choice_dialog_button_negative = R.id.xm_choice_dialog_button_negative;
        public static final int xm_choice_dialog_button_positive = R.id.xm_choice_dialog_button_positive;
        public static final int xm_choice_dialog_close_layout = R.id.xm_choice_dialog_close_layout;
        public static final int xm_choice_dialog_list = R.id.xm_choice_dialog_list;
        public static final int xm_choice_dialog_message_cb = R.id.xm_choice_dialog_message_cb;
        public static final int xm_choice_dialog_message_etv = R.id.xm_choice_dialog_message_etv;
        public static final int xm_choice_dialog_message_layout = R.id.xm_choice_dialog_message_layout;
        public static final int xm_choice_dialog_message_tv = R.id.xm_choice_dialog_message_tv;
        public static final int xm_choice_dialog_root_layout = R.id.xm_choice_dialog_root_layout;
        public static final int xm_choice_dialog_style_couple = R.id.xm_choice_dialog_style_couple;
        public static final int xm_choice_dialog_style_multi = R.id.xm_choice_dialog_style_multi;
        public static final int xm_choice_dialog_style_single = R.id.xm_choice_dialog_style_single;
        public static final int xm_choice_dialog_title = R.id.xm_choice_dialog_title;
        public static final int xm_choice_dialog_title_divide = R.id.xm_choice_dialog_title_divide;
        public static final int xm_choice_dialog_title_layout = R.id.xm_choice_dialog_title_layout;
    }

    /**
     * R.layout ids. component_popdialog_empty, component_popdialog_header_logo and
     * component_popdialog_item_single are repeated with equal ids in the lowercase layout class.
     */
    public static final class ComponentLayouts {
        public static final int component_bottom_sheet = R.layout.component_bottom_sheet;
        public static final int component_cell_album = R.layout.component_cell_album;
        public static final int component_cell_artist = R.layout.component_cell_artist;
        public static final int component_cell_collect = R.layout.component_cell_collect;
        public static final int component_cell_headline = R.layout.component_cell_headline;
        public static final int component_cell_live_room_two_grid = R.layout.component_cell_live_room_two_grid;
        public static final int component_cell_middle_mv = R.layout.component_cell_middle_mv;
        public static final int component_cell_music_label = R.layout.component_cell_music_label;
        public static final int component_cell_mv = R.layout.component_cell_mv;
        public static final int component_cell_officiial_collect = R.layout.component_cell_officiial_collect;
        public static final int component_cell_region = R.layout.component_cell_region;
        public static final int component_cell_two_grid_album = R.layout.component_cell_two_grid_album;
        public static final int component_cell_vlivelist = R.layout.component_cell_vlivelist;
        public static final int component_headline_big_img = R.layout.component_headline_big_img;
        public static final int component_headline_with_content = R.layout.component_headline_with_content;
        public static final int component_horizontal_item_tag = R.layout.component_horizontal_item_tag;
        public static final int component_item_album = R.layout.component_item_album;
        public static final int component_item_album_two_grid = R.layout.component_item_album_two_grid;
        public static final int component_item_artist = R.layout.component_item_artist;
        public static final int component_item_collect = R.layout.component_item_collect;
        public static final int component_item_headline = R.layout.component_item_headline;
        public static final int component_item_headline_list = R.layout.component_item_headline_list;
        public static final int component_item_music_label = R.layout.component_item_music_label;
        public static final int component_item_mv = R.layout.component_item_mv;
        public static final int component_item_official_collect = R.layout.component_item_official_collect;
        public static final int component_item_region = R.layout.component_item_region;
        public static final int component_item_simple_song = R.layout.component_item_simple_song;
        public static final int component_item_single_headline = R.layout.component_item_single_headline;
        public static final int component_item_single_middle_headline = R.layout.component_item_single_middle_headline;
        public static final int component_item_single_mv_large = R.layout.component_item_single_mv_large;
        public static final int component_label_black = R.layout.component_label_black;
        public static final int component_label_black_simple = R.layout.component_label_black_simple;
        public static final int component_label_price_buy = R.layout.component_label_price_buy;
        public static final int component_label_red_nav = R.layout.component_label_red_nav;
        public static final int component_label_time = R.layout.component_label_time;
        public static final int component_layout_action_song_menu = R.layout.component_layout_action_song_menu;
        public static final int component_music_library_album_mix_card = R.layout.component_music_library_album_mix_card;
        public static final int component_music_library_album_shadow_card = R.layout.component_music_library_album_shadow_card;
        public static final int component_music_library_collect_mix_card = R.layout.component_music_library_collect_mix_card;
        public static final int component_music_library_collect_shadow_card = R.layout.component_music_library_collect_shadow_card;
        public static final int component_music_library_mix_bottom = R.layout.component_music_library_mix_bottom;
        public static final int component_music_story_card = R.layout.component_music_story_card;
        public static final int component_music_story_footer = R.layout.component_music_story_footer;
        public static final int component_music_story_header = R.layout.component_music_story_header;
        public static final int component_play_count = R.layout.component_play_count;
        /**
         * Same id as layout.component_popdialog_empty.
         */
        public static final int component_popdialog_empty = R.layout.component_popdialog_empty;
        /**
         * Same id as layout.component_popdialog_header_logo.
         */
        public static final int component_popdialog_header_logo = R.layout.component_popdialog_header_logo;
        public static final int component_popdialog_item_grid_img_text = R.layout.component_popdialog_item_grid_img_text;
        /**
         * Same id as layout.component_popdialog_item_single.
         */
        public static final int component_popdialog_item_single = R.layout.component_popdialog_item_single;
        public static final int component_popup_dialog = R.layout.component_popup_dialog;
        public static final int component_section_title_with_endfix = R.layout.component_section_title_with_endfix;
        public static final int component_song_menu_bar = R.layout.component_song_menu_bar;
        public static final int component_three_headline = R.layout.component_three_headline;
        public static final int component_view_holder_single_headline = R.layout.component_view_holder_single_headline;
        public static final int component_view_holder_single_mv = R.layout.component_view_holder_single_mv;
        public static final int context_menu_layout = R.layout.context_menu_layout;
        public static final int home_recommend_live_single_row_card = R.layout.home_recommend_live_single_row_card;
        public static final int layout_home_section_title = R.layout.layout_home_section_title;
        public static final int layout_second_section_title = R.layout.layout_second_section_title;
        public static final int popup_dialog_default_list_item = R.layout.popup_dialog_default_list_item;
        public static final int popup_dialog_layout = R.layout.popup_dialog_layout;
        public static final int popup_menu_list_item = R.layout.popup_menu_list_item;
    }

    /**
     * R.string ids. cancel, popup_menu_report and several icon_ entries also appear in the
     * lowercase string class with the same ids.
     */
    public static final class ComponentStrings {
        public static final int all_play = R.string.all_play;
        public static final int boards_function_item_song_placeholder = R.string.boards_function_item_song_placeholder;
        /**
         * Same id as string.cancel.
         */
        public static final int cancel = R.string.cancel;
        public static final int component_vip_only = R.string.component_vip_only;
        public static final int icon_bianji321 = R.string.icon_bianji321;
        public static final int icon_bofang16 = R.string.icon_bofang16;
        public static final int icon_duoxuan32 = R.string.icon_duoxuan32;
        public static final int icon_fenxiang = R.string.icon_fenxiang;
        public static final int icon_gedanxiangqing32 = R.string.icon_gedanxiangqing32;
        public static final int icon_gengduoyou24 = R.string.icon_gengduoyou24;
        public static final int icon_gequpinzhishengji32 = R.string.icon_gequpinzhishengji32;
        public static final int icon_jiyinmoshi32 = R.string.icon_jiyinmoshi32;
        public static final int icon_jubao32 = R.string.icon_jubao32;
        public static final int icon_leijibofangjilu32 = R.string.icon_leijibofangjilu32;
        public static final int icon_paixu32 = R.string.icon_paixu32;
        public static final int icon_paixu321 = R.string.icon_paixu321;
        public static final int icon_pajiantianjia32 = R.string.icon_pajiantianjia32;
        public static final int icon_pipeifengmiangeci32 = R.string.icon_pipeifengmiangeci32;
        public static final int icon_saomiaobendigequ32 = R.string.icon_saomiaobendigequ32;
        public static final int icon_saoyisao32 = R.string.icon_saoyisao32;
        public static final int icon_shanchu32 = R.string.icon_shanchu32;
        public static final int icon_shanchudegequ32 = R.string.icon_shanchudegequ32;
        public static final int icon_shezhi32 = R.string.icon_shezhi32;
        public static final int icon_shezhihuancunkongjian32 = R.string.icon_shezhihuancunkongjian32;
        public static final int icon_shuaxin32 = R.string.icon_shuaxin32;
        public static final int icon_sousuo32 = R.string.icon_sousuo32;
        public static final int icon_suijibofang16 = R.string.icon_suijibofang16;
        public static final int icon_tinggeshiqu32 = R.string.icon_tinggeshiqu32;
        public static final int icon_tougao32 = R.string.icon_tougao32;
        public static final int icon_wifizidongxiazai32 = R.string.icon_wifizidongxiazai32;
        public static final int icon_xiazai321 = R.string.icon_xiazai321;
        public static final int icon_xiazailishijilu32 = R.string.icon_xiazailishijilu32;
        public static final int icon_youjiantouyou241 = R.string.icon_youjiantouyou241;
        public static final int icon_yunduanliebiao32 = R.string.icon_yunduanliebiao32;
        public static final int icon_zanshang32 = R.string.icon_zanshang32;
        public static final int icon_zhikanbendi32 = R.string.icon_zhikanbendi32;
        public static final int popup_menu_add_song = R.string.popup_menu_add_song;
        public static final int popup_menu_batch_upgrade_song_title = R.string.popup_menu_batch_upgrade_song_title;
        public static final int popup_menu_cloud_download = R.string.popup_menu_cloud_download;
        public static final int popup_menu_contribute = R.string.popup_menu_contribute;
        public static final int popup_menu_delete = R.string.popup_menu_delete;
        public static final int popup_menu_download_history_record = R.string.popup_menu_download_history_record;
        public static final int popup_menu_edit = R.string.popup_menu_edit;
        public static final int popup_menu_gene_mode = R.string.popup_menu_gene_mode;
        public static final int popup_menu_match_local_music = R.string.popup_menu_match_local_music;
        public static final int popup_menu_my_music_switch_mode = R.string.popup_menu_my_music_switch_mode;
        public static final int popup_menu_omnibus_detail = R.string.popup_menu_omnibus_detail;
        public static final int popup_menu_only_local = R.string.popup_menu_only_local;
        public static final int popup_menu_play_history = R.string.popup_menu_play_history;
        public static final int popup_menu_play_reward = R.string.popup_menu_play_reward;
        public static final int popup_menu_refresh = R.string.popup_menu_refresh;
        public static final int popup_menu_rename = R.string.popup_menu_rename;
        public static final int popup_menu_report = R.string.popup_menu_report;
        public static final int popup_menu_scan = R.string.popup_menu_scan;
        public static final int popup_menu_scan_local_music = R.string.popup_menu_scan_local_music;
        public static final int popup_menu_set_max_size = R.string.popup_menu_set_max_size;
        public static final int popup_menu_share = R.string.popup_menu_share;
        public static final int popup_menu_sort_by_album_name_letter = R.string.popup_menu_sort_by_album_name_letter;
        public static final int popup_menu_sort_by_artist_name_letter = R.string.popup_menu_sort_by_artist_name_letter;
        public static final int popup_menu_sort_by_download_time = R.string.popup_menu_sort_by_download_time;
        public static final int popup_menu_sort_by_favorite_time = R.string.popup_menu_sort_by_favorite_time;
        public static final int popup_menu_sort_by_folder_name_letter = R.string.popup_menu_sort_by_folder_name_letter;
        public static final int popup_menu_sort_by_letter = R.string.popup_menu_sort_by_letter;
        public static final int popup_menu_sort_by_omnibus_name_letter = R.string.popup_menu_sort_by_omnibus_name_letter;
        public static final int popup_menu_sort_by_singer_name_letter = R.string.popup_menu_sort_by_singer_name_letter;
        public static final int popup_menu_sort_by_song_assort_count = R.string.popup_menu_sort_by_song_assort_count;
        public static final int popup_menu_sort_by_song_download_time = R.string.popup_menu_sort_by_song_download_time;
        public static final int popup_menu_sort_by_song_name_letter = R.string.popup_menu_sort_by_song_name_letter;
        public static final int popup_menu_sort_type = R.string.popup_menu_sort_type;
        public static final int popup_menu_sound_hound = R.string.popup_menu_sound_hound;
        public static final int popup_menu_trash_song_entry = R.string.popup_menu_trash_song_entry;
        public static final int popup_menu_wifi_auto_download = R.string.popup_menu_wifi_auto_download;
        public static final int random_play = R.string.random_play;
    }

    /**
     * R.style ids. choiceDialog is repeated in StyleIds with the same id.
     */
    public static final class ComponentStyles {
        public static final int PopupDialogTheme = R.style.PopupDialogTheme;
        public static final int choiceDialog = R.style.choiceDialog;
        public static final int contextMenu = R.style.contextMenu;
    }

    /**
     * Only two R.drawable ids, kept apart from Drawable2 and ComponentDrawables.
     */
    public static final class Drawable {
        public static final int icon_mv_play = R.drawable.icon_mv_play;
        public static final int icon_play = R.drawable.icon_play;
    }

    /**
     * More R.drawable ids. icon_daren16 here is a drawable and a different id from
     * Strings.icon_daren16, which is a string; the two cannot stand in for each other.
     */
    public static final class Drawable2 {
        public static final int bg_component_song_menu_bar_playall_board = R.drawable.bg_component_song_menu_bar_playall_board;
        public static final int component_collect_endfix_dark = R.drawable.component_collect_endfix_dark;
        public static final int icon_daren16 = R.drawable.icon_daren16;
        public static final int icon_gerenrenzheng = R.drawable.icon_gerenrenzheng;
        public static final int icon_qiyezhanghao = R.drawable.icon_qiyezhanghao;
        public static final int icon_yinleren16 = R.drawable.icon_yinleren16;
        public static final int identification_bg = R.drawable.identification_bg;
        public static final int shadow_card = R.drawable.shadow_card;
        public static final int skin_bg_common_rect_corner_gray = R.drawable.skin_bg_common_rect_corner_gray;
        public static final int skin_component_collect_endfix = R.drawable.skin_component_collect_endfix;
    }

    /**
     * Two R.drawable ids under a separate name.
     */
    public static final class DrawableIds {
        public static final int global_layer_album = R.drawable.global_layer_album;
        public static final int global_layer_collect = R.drawable.global_layer_collect;
    }

    /**
     * R.id entries: icons numbered 0 to 4, five in all, plus score_grade_num. None of them appears
     * in ComponentIds.
     */
    public static final class Id {
        public static final int score_grade_icon_0 = R.id.score_grade_icon_0;
        public static final int score_grade_icon_1 = R.id.score_grade_icon_1;
        public static final int score_grade_icon_2 = R.id.score_grade_icon_2;
        public static final int score_grade_icon_3 = R.id.score_grade_icon_3;
        public static final int score_grade_icon_4 = R.id.score_grade_icon_4;
        public static final int score_grade_num = R.id.score_grade_num;
    }

    /**
     * One R.layout id, separate from ComponentLayouts.
     */
    public static final class Layout {
        public static final int component_ratingbar_score = R.layout.component_ratingbar_score;
    }

    /**
     * One R.layout id, separate from ComponentLayouts.
     */
    public static final class LayoutIds {
        public static final int component_choice_dialog_layout = R.layout.component_choice_dialog_layout;
    }

    /**
     * Two pairs of R.string ids, cs_ and xm_choice_dialog_, each with a cancel and a sure entry.
     */
    public static final class StringIds {
        public static final int cs_cancel = R.string.cs_cancel;
        public static final int cs_sure = R.string.cs_sure;
        public static final int xm_choice_dialog_cancel = R.string.xm_choice_dialog_cancel;
        public static final int xm_choice_dialog_sure = R.string.xm_choice_dialog_sure;
    }

    /**
     * R.string ids. icon_daren16 shares its name with a drawable in Drawable2 but is a separate
     * resource with its own id.
     */
    public static final class Strings {
        public static final int icon_daren16 = R.string.icon_daren16;
        public static final int icon_guanfangzhanghao16 = R.string.icon_guanfangzhanghao16;
        public static final int icon_renzheng16 = R.string.icon_renzheng16;
        public static final int icon_wodeyinyuetouxiangyinyueren = R.string.icon_wodeyinyuetouxiangyinyueren;
    }

    /**
     * Repeats ComponentStyles.choiceDialog with the same id.
     */
    public static final class StyleIds {
        public static final int choiceDialog = R.style.choiceDialog;
    }

    /**
     * Each int[] is the attribute array to pass to obtainStyledAttributes, and each int after it
     * is an index into the TypedArray that call returns. An index is valid only with its own
     * array, so AMUILayout_amui_radius goes with AMUILayout and never with CheckTabLayout. The
     * array fields refer to the same array object as R, so writing into one changes R's array too.
     */
    public static final class Styleable {
        public static final int[] AMUILayout = R.styleable.AMUILayout;
        public static final int AMUILayout_amui_bgColor = R.styleable.AMUILayout_amui_bgColor;
        public static final int AMUILayout_amui_borderColor = R.styleable.AMUILayout_amui_borderColor;
        public static final int AMUILayout_amui_borderWidth = R.styleable.AMUILayout_amui_borderWidth;
        public static final int AMUILayout_amui_disableBgColor = R.styleable.AMUILayout_amui_disableBgColor;
        public static final int AMUILayout_amui_disableTextColor = R.styleable.AMUILayout_amui_disableTextColor;
        public static final int AMUILayout_amui_enable = R.styleable.AMUILayout_amui_enable;
        public static final int AMUILayout_amui_enableBgColor = R.styleable.AMUILayout_amui_enableBgColor;
        public static final int AMUILayout_amui_enableTextColor = R.styleable.AMUILayout_amui_enableTextColor;
        public static final int AMUILayout_amui_hideRadiusSide = R.styleable.AMUILayout_amui_hideRadiusSide;
        public static final int AMUILayout_amui_outerNormalColor = R.styleable.AMUILayout_amui_outerNormalColor;
        public static final int AMUILayout_amui_outlineExcludePadding = R.styleable.AMUILayout_amui_outlineExcludePadding;
        public static final int AMUILayout_amui_outlineInsetBottom = R.styleable.AMUILayout_amui_outlineInsetBottom;
        public static final int AMUILayout_amui_outlineInsetLeft = R.styleable.AMUILayout_amui_outlineInsetLeft;
        public static final int AMUILayout_amui_outlineInsetRight = R.styleable.AMUILayout_amui_outlineInsetRight;
        public static final int AMUILayout_amui_outlineInsetTop = R.styleable.AMUILayout_amui_outlineInsetTop;
        public static final int AMUILayout_amui_radius = R.styleable.AMUILayout_amui_radius;
        public static final int AMUILayout_amui_selectedTextColor = R.styleable.AMUILayout_amui_selectedTextColor;
        public static final int AMUILayout_amui_textColor = R.styleable.AMUILayout_amui_textColor;
        public static final int AMUILayout_amui_unSelectedTextColor = R.styleable.AMUILayout_amui_unSelectedTextColor;
        /**
         * Entries named AMUILayout_android_ index framework attributes, such as
         * android:background, that the AMUILayout set also declares. They are read from the same
         * TypedArray as the amui_ entries.
         */
        public static final int AMUILayout_android_background = R.styleable.AMUILayout_android_background;
        public static final int AMUILayout_android_enabled = R.styleable.AMUILayout_android_enabled;
        public static final int AMUILayout_android_maxHeight = R.styleable.AMUILayout_android_maxHeight;
        public static final int AMUILayout_android_maxWidth = R.styleable.AMUILayout_android_maxWidth;
        public static final int AMUILayout_android_minHeight = R.styleable.AMUILayout_android_minHeight;
        public static final int AMUILayout_android_minWidth = R.styleable.AMUILayout_android_minWidth;
        public static final int AMUILayout_android_textColor = R.styleable.AMUILayout_android_textColor;
        /**
         * Indexes valid only in a TypedArray obtained with the CheckTabLayout array.
         */
        public static final int[] CheckTabLayout = R.styleable.CheckTabLayout;
        public static final int CheckTabLayout_ctl_borderColor = R.styleable.CheckTabLayout_ctl_borderColor;
        public static final int CheckTabLayout_ctl_checkedBgColor = R.styleable.CheckTabLayout_ctl_checkedBgColor;
        public static final int CheckTabLayout_ctl_cornerRadius = R.styleable.CheckTabLayout_ctl_cornerRadius;
        public static final int CheckTabLayout_ctl_defaultCheckedPosition = R.styleable.CheckTabLayout_ctl_defaultCheckedPosition;
        public static final int CheckTabLayout_ctl_disableBgColor = R.styleable.CheckTabLayout_ctl_disableBgColor;
        public static final int CheckTabLayout_ctl_disableBorderColor = R.styleable.CheckTabLayout_ctl_disableBorderColor;
        public static final int CheckTabLayout_ctl_lineWidth = R.styleable.CheckTabLayout_ctl_lineWidth;
        public static final int CheckTabLayout_ctl_tabMinWidth = R.styleable.CheckTabLayout_ctl_tabMinWidth;
        public static final int CheckTabLayout_ctl_tabPaddingLeft = R.styleable.CheckTabLayout_ctl_tabPaddingLeft;
        public static final int CheckTabLayout_ctl_tabPaddingRight = R.styleable.CheckTabLayout_ctl_tabPaddingRight;
        public static final int CheckTabLayout_ctl_tabTextAppearance = R.styleable.CheckTabLayout_ctl_tabTextAppearance;
        public static final int CheckTabLayout_ctl_themeColor = R.styleable.CheckTabLayout_ctl_themeColor;
        public static final int CheckTabLayout_ctl_titles = R.styleable.CheckTabLayout_ctl_titles;
        public static final int CheckTabLayout_ctl_unCheckedBgColor = R.styleable.CheckTabLayout_ctl_unCheckedBgColor;
        /**
         * Indexes valid only in a TypedArray obtained with the IdentificationLabel array.
         */
        public static final int[] IdentificationLabel = R.styleable.IdentificationLabel;
        public static final int IdentificationLabel_il_icon = R.styleable.IdentificationLabel_il_icon;
        public static final int IdentificationLabel_il_icon_color = R.styleable.IdentificationLabel_il_icon_color;
        public static final int IdentificationLabel_il_size_type = R.styleable.IdentificationLabel_il_size_type;
        /**
         * This array and the next each declare a single attribute, so each one's only index is 0.
         */
        public static final int[] XiamiPlayIconView = R.styleable.XiamiPlayIconView;
        public static final int XiamiPlayIconView_play_icon_type = R.styleable.XiamiPlayIconView_play_icon_type;
        public static final int[] XiamiSongMenuBarStyle = R.styleable.XiamiSongMenuBarStyle;
        public static final int XiamiSongMenuBarStyle_theme_style = R.styleable.XiamiSongMenuBarStyle_theme_style;
    }

    /**
     * Lowercase color class holding more R.color ids. CC2, skin_CA0 and
     * skin_item_logo_color_selector equal the ComponentColors entries of the same name, while CC3
     * and alpha_20 appear only here.
     */
    public static final class color {
        public static final int CC2 = R.color.CC2;
        public static final int CC3 = R.color.CC3;
        public static final int alpha_20 = R.color.alpha_20;
        public static final int skin_CA0 = R.color.skin_CA0;
        public static final int skin_item_logo_color_selector = R.color.skin_item_logo_color_selector;
    }

    /**
     * Lowercase drawable class of R.drawable ids, distinct from the Drawable class because Java
     * names are case-sensitive.
     */
    public static final class drawable {
        public static final int context_menu_icon_unfav_color_selector = R.drawable.context_menu_icon_unfav_color_selector;
        public static final int pic_live_room_entrance_chicken_leg = R.drawable.pic_live_room_entrance_chicken_leg;
        public static final int pic_live_room_entrance_frightened = R.drawable.pic_live_room_entrance_frightened;
        public static final int pic_live_room_entrance_lip = R.drawable.pic_live_room_entrance_lip;
        public static final int pic_live_room_entrance_love = R.drawable.pic_live_room_entrance_love;
        public static final int pic_live_room_entrance_surprise = R.drawable.pic_live_room_entrance_surprise;
    }

    /**
     * Lowercase id class. container equals ComponentIds.container, and the rest appear only here.
     */
    public static final class id {
        public static final int blank = R.id.blank;
        public static final int container = R.id.container;
        public static final int container_footer = R.id.container_footer;
        public static final int container_header = R.id.container_header;
        public static final int container_item = R.id.container_item;
        public static final int recycler_view = R.id.recycler_view;
    }

    /**
     * Lowercase layout class. Three entries repeat ComponentLayouts ones, while
     * component_popdialog, component_popdialog_footer_btn, component_popdialog_header_title and
     * component_popdialog_item_hori_scroll_grid appear only here.
     */
    public static final class layout {
        public static final int component_popdialog = R.layout.component_popdialog;
        public static final int component_popdialog_empty = R.layout.component_popdialog_empty;
        public static final int component_popdialog_footer_btn = R.layout.component_popdialog_footer_btn;
        public static final int component_popdialog_header_logo = R.layout.component_popdialog_header_logo;
        public static final int component_popdialog_header_title = R.layout.component_popdialog_header_title;
        public static final int component_popdialog_item_hori_scroll_grid = R.layout.component_popdialog_item_hori_scroll_grid;
        public static final int component_popdialog_item_single = R.layout.component_popdialog_item_single;
    }

    /**
     * Lowercase string class. It shares cancel, popup_menu_report and several icon_ ids with
     * ComponentStrings, while the context_menu_ and player_menu_ entries appear only here.
     */
    public static final class string {
        public static final int btn_upgrade_song = R.string.btn_upgrade_song;
        public static final int cancel = R.string.cancel;
        public static final int comment = R.string.comment;
        public static final int context_menu_add_next_to_playlist = R.string.context_menu_add_next_to_playlist;
        public static final int context_menu_add_to_omnibus = R.string.context_menu_add_to_omnibus;
        public static final int context_menu_add_to_playlist = R.string.context_menu_add_to_playlist;
        public static final int context_menu_album_detail = R.string.context_menu_album_detail;
        public static final int context_menu_artist_detail = R.string.context_menu_artist_detail;
        public static final int context_menu_buy = R.string.context_menu_buy;
        public static final int context_menu_cancel_collect = R.string.context_menu_cancel_collect;
        public static final int context_menu_car_mode = R.string.context_menu_car_mode;
        public static final int context_menu_collect = R.string.context_menu_collect;
        public static final int context_menu_create_collect = R.string.context_menu_create_collect;
        public static final int context_menu_delete = R.string.context_menu_delete;
        public static final int context_menu_delete_local = R.string.context_menu_delete_local;
        public static final int context_menu_download = R.string.context_menu_download;
        public static final int context_menu_downloaded = R.string.context_menu_downloaded;
        public static final int context_menu_import_collect = R.string.context_menu_import_collect;
        public static final int context_menu_lyric = R.string.context_menu_lyric;
        public static final int context_menu_manage = R.string.context_menu_manage;
        public static final int context_menu_not_interested = R.string.context_menu_not_interested;
        public static final int context_menu_play_list = R.string.context_menu_play_list;
        public static final int context_menu_play_mv = R.string.context_menu_play_mv;
        public static final int context_menu_recommend = R.string.context_menu_recommend;
        public static final int context_menu_remove = R.string.context_menu_remove;
        public static final int context_menu_request_song = R.string.context_menu_request_song;
        public static final int context_menu_restore = R.string.context_menu_restore;
        public static final int context_menu_reward = R.string.context_menu_reward;
        public static final int context_menu_set_to_alarm = R.string.context_menu_set_to_alarm;
        public static final int context_menu_set_to_bell = R.string.context_menu_set_to_bell;
        public static final int context_menu_share = R.string.context_menu_share;
        public static final int context_menu_song_ext_info = R.string.context_menu_song_ext_info;
        public static final int equalizer = R.string.equalizer;
        public static final int icon_bianji32 = R.string.icon_bianji32;
        public static final int icon_bofangMV32 = R.string.icon_bofangMV32;
        public static final int icon_bofangliebiao32 = R.string.icon_bofangliebiao32;
        public static final int icon_buganxingqu32 = R.string.icon_buganxingqu32;
        public static final int icon_chuangjiangedan32 = R.string.icon_chuangjiangedan32;
        public static final int icon_daoru32 = R.string.icon_daoru32;
        public static final int icon_diange32 = R.string.icon_diange32;
        public static final int icon_dingshiguanbi32 = R.string.icon_dingshiguanbi32;
        /**
         * Same id as ComponentStrings.icon_duoxuan32.
         */
        public static final int icon_duoxuan32 = R.string.icon_duoxuan32;
        /**
         * Same id as ComponentStrings.icon_fenxiang.
         */
        public static final int icon_fenxiang = R.string.icon_fenxiang;
        public static final int icon_fufei32 = R.string.icon_fufei32;
        public static final int icon_geci32 = R.string.icon_geci32;
        public static final int icon_gecihaibaofenxiang32 = R.string.icon_gecihaibaofenxiang32;
        /**
         * Same id as ComponentStrings.icon_gequpinzhishengji32.
         */
        public static final int icon_gequpinzhishengji32 = R.string.icon_gequpinzhishengji32;
        public static final int icon_gequxinxi32 = R.string.icon_gequxinxi32;
        public static final int icon_huanyuan32 = R.string.icon_huanyuan32;
        public static final int icon_jiarubofangliebiao32 = R.string.icon_jiarubofangliebiao32;
        public static final int icon_jiarugedan321 = R.string.icon_jiarugedan321;
        /**
         * Same id as ComponentStrings.icon_jubao32.
         */
        public static final int icon_jubao32 = R.string.icon_jubao32;
        public static final int icon_junhengqi32 = R.string.icon_junhengqi32;
        public static final int icon_laiyuan32 = R.string.icon_laiyuan32;
        public static final int icon_naozhong32 = R.string.icon_naozhong32;
        public static final int icon_pinglunathaoyou321 = R.string.icon_pinglunathaoyou321;
        /**
         * Same id as ComponentStrings.icon_shanchu32.
         */
        public static final int icon_shanchu32 = R.string.icon_shanchu32;
        public static final int icon_shezhiweilingsheng32 = R.string.icon_shezhiweilingsheng32;
        public static final int icon_shoucang32 = R.string.icon_shoucang32;
        public static final int icon_xiayishoubofang = R.string.icon_xiayishoubofang;
        public static final int icon_xiazai32 = R.string.icon_xiazai32;
        public static final int icon_xiazaifengmian32 = R.string.icon_xiazaifengmian32;
        public static final int icon_yichu32 = R.string.icon_yichu32;
        public static final int icon_yinzhi32 = R.string.icon_yinzhi32;
        public static final int icon_yirenxiangqing32 = R.string.icon_yirenxiangqing32;
        public static final int icon_yishoucang32 = R.string.icon_yishoucang32;
        public static final int icon_yixiazai32 = R.string.icon_yixiazai32;
        /**
         * Same id as ComponentStrings.icon_zanshang32.
         */
        public static final int icon_zanshang32 = R.string.icon_zanshang32;
        public static final int icon_zhanghaodakaijiashimoshi = R.string.icon_zhanghaodakaijiashimoshi;
        public static final int icon_zhuanjixiangqing321 = R.string.icon_zhuanjixiangqing321;
        public static final int lyric_poster = R.string.lyric_poster;
        public static final int no_net_can_not_add_to_play = R.string.no_net_can_not_add_to_play;
        public static final int player_menu_download_cover = R.string.player_menu_download_cover;
        public static final int player_menu_quality_choice = R.string.player_menu_quality_choice;
        public static final int player_menu_source = R.string.player_menu_source;
        public static final int player_menu_timing_close = R.string.player_menu_timing_close;
        /**
         * Same id as ComponentStrings.popup_menu_report.
         */
        public static final int popup_menu_report = R.string.popup_menu_report;
    }

    /**
     * One R.style id, separate from ComponentStyles.contextMenu.
     */
    public static final class style {
        public static final int uikit_contextMenu = R.style.uikit_contextMenu;
    }
}

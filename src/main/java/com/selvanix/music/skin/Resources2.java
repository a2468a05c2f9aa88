/*
 * Publishes integer ids as public static final int fields in three nested holder classes: Colors,
 * Dimens and Icons. None of them has methods or mutable state. Most fields get their value in the
 * declaration, so they are compile-time constants that callers copy into their own compiled code.
 * The remaining fields are declared blank and filled by one static block per class, so reading
 * them goes through the field at run time and first runs that class's initializer. No call order
 * matters, because reading a field is the whole contract.
 */
package com.selvanix.music.skin;

/** Resource ids used by the skin module. */
public final class Resources2 {

    /**
     * Mixes two kinds of field. There are 36 blank finals, filled in the static block at the
     * bottom, and the rest are constants set where they are declared. Inside each run the values
     * climb in the string-sort order of the names, not in numeric order of any suffix. For
     * example, CB1 is 2131034123, CB10 through CB14 are 2131034124 to 2131034128, and CB2 is
     * 2131034130. So the next id in a group cannot be derived by adding one to a neighbour's id.
     */
    public static final class Colors{
        /**
         * Blank final that gets 2131034112 in the static block below. Its declaration carries no
         * initializer, so it is not a constant variable. As a result it cannot be a switch case
         * label or an annotation element value. A caller that reads it triggers initialization of
         * Colors, which runs that static block once before the value is returned.
         */
        public static final int CA0;
        public static final int CA1;
        public static final int CA2;
        public static final int CA3;
        public static final int CA4;
        public static final int CA5;
        public static final int CA6;
        /**
         * CB0 is assigned 2131034119 in the static block, while CB0_night near the end of the
         * class is a constant 2131034121. No field in this class holds 2131034120, so the ids
         * between a base name and its _night variant are not guaranteed to be adjacent.
         */
        public static final int CB0;
        public static final int CB1;
        /**
         * CB10 through CB14 take 2131034124 to 2131034128, one apart. That places them after CB1
         * (2131034123) and before CB1_night (2131034129), because as strings "CB1" < "CB10" <
         * "CB14" < "CB1_night". The underscore sorts after every digit, which puts each _night
         * variant behind the two-digit names that share its prefix.
         */
        public static final int CB10 = 2131034124;
        public static final int CB11 = 2131034125;
        public static final int CB12 = 2131034126;
        public static final int CB13 = 2131034127;
        public static final int CB14 = 2131034128;
        /**
         * CB2 through CB8 are blank here and receive 2131034130 and then 2131034132 to 2131034137
         * in the static block. The value 2131034131 sits between CB2 and CB3 and belongs to
         * CB2_night. A CB2 to CB3 step is therefore two, while later steps such as CB3 to CB4 are
         * one.
         */
        public static final int CB2;
        public static final int CB3;
        public static final int CB4;
        public static final int CB5;
        public static final int CB6;
        public static final int CB7;
        public static final int CB8;
        /**
         * CB9 is a constant (2131034138) even though its neighbour CB8 (2131034137) is blank. Code
         * compiled against CB9 keeps the number 2131034138 in its own class file. Changing the
         * value here only reaches that code after it is recompiled, whereas a change to CB8's
         * assignment is seen at the next run.
         */
        public static final int CB9 = 2131034138;
        /**
         * CC0 is the only constant in the CC run. CC1 to CC6 are blank and filled with 2131034140
         * to 2131034146, skipping 2131034143. CC3 is 2131034142 and CC4 is 2131034144, so the CC
         * ids are not one contiguous block either.
         */
        public static final int CC0 = 2131034139;
        public static final int CC1;
        public static final int CC2;
        public static final int CC3;
        public static final int CC4;
        public static final int CC5;
        public static final int CC6;
        /**
         * CD0, CL1 and CL2 receive 2131034147, 2131034148 and 2131034149 in the static block,
         * which continues straight on from CC6 (2131034146). The skin-prefixed CD0 and the _night
         * forms of CL1 and CL2 further down are separate fields with their own, unrelated ids.
         */
        public static final int CD0;
        public static final int CL1;
        public static final int CL2;
        /**
         * CW0 to CW3 get 2131034150 to 2131034153 in the static block. They are separate from
         * xm_cw0 to xm_cw4 (2131034599 to 2131034603) further down. A lower-case spelling with a
         * prefix selects a different field and id, because Java field names are case-sensitive.
         */
        public static final int CW0;
        public static final int CW1;
        public static final int CW2;
        public static final int CW3;

        /**
         * skin_CA0 to skin_CA6 are blank and take 2131034391 to 2131034397 in the static block.
         * The constant fields that follow carry on without a break from skin_CB0 at 2131034398 up
         * to skin_CL2_night at 2131034412. That makes 22 consecutive ids that differ only in
         * whether the value is inlined into callers or read at run time.
         */
        public static final int skin_CA0;
        public static final int skin_CA1;
        public static final int skin_CA2;
        public static final int skin_CA3;
        public static final int skin_CA4;
        public static final int skin_CA5;
        public static final int skin_CA6;
        /**
         * The skin_CB run stops at skin_CB9. Its values therefore follow numeric and string order
         * alike: skin_CB0 is 2131034398 and skin_CB9 is 2131034407. This is unlike the plain CB
         * run, where the two-digit names CB10 to CB14 sort between CB1 and CB2.
         */
        public static final int skin_CB0 = 2131034398;
        public static final int skin_CB1 = 2131034399;
        public static final int skin_CB2 = 2131034400;
        public static final int skin_CB3 = 2131034401;
        public static final int skin_CB4 = 2131034402;
        public static final int skin_CB5 = 2131034403;
        public static final int skin_CB6 = 2131034404;
        public static final int skin_CB7 = 2131034405;
        public static final int skin_CB8 = 2131034406;
        public static final int skin_CB9 = 2131034407;
        public static final int skin_CC0 = 2131034408;
        public static final int skin_CC1 = 2131034409;
        public static final int skin_CD0 = 2131034410;
        /**
         * Only the _night forms of CL1 and CL2 exist in the skin-prefixed set. skin_CL1_night
         * (2131034411) and skin_CL2_night (2131034412) are distinct from the plain CL1
         * (2131034148) and CL2 (2131034149), so code that wants one of them must name it exactly.
         */
        public static final int skin_CL1_night = 2131034411;
        public static final int skin_CL2_night = 2131034412;
        /**
         * The five skin_action fields run from 2131034413 to 2131034417. The next field, skin_bg,
         * is 2131034421, so no field here holds 2131034418 to 2131034420.
         */
        public static final int skin_action_line_default_bg = 2131034413;
        public static final int skin_action_view_icon_iconcolor = 2131034414;
        public static final int skin_action_view_icon_textcolor = 2131034415;
        public static final int skin_action_view_title_primary_text_color = 2131034416;
        public static final int skin_action_view_title_secondary_text_color = 2131034417;
        /**
         * From skin_bg (2131034421) through skin_player_bar_title_empty_color (2131034453) the ids
         * rise by exactly one per field. That is 33 fields over 33 values, in the string order of
         * their names. Inserting a name in this list without a matching value would break that
         * pattern, but nothing in the code depends on it.
         */
        public static final int skin_bg = 2131034421;
        public static final int skin_collect_endfix_solid_behind_color = 2131034422;
        public static final int skin_collect_endfix_solid_front_color = 2131034423;
        public static final int skin_collect_endfix_stroke_color = 2131034424;
        public static final int skin_color_selector_theme = 2131034425;
        public static final int skin_dialog_bg = 2131034426;
        public static final int skin_dialog_negative_btn_textcolor_selector = 2131034427;
        public static final int skin_dialog_positive_btn_textcolor_selector = 2131034428;
        public static final int skin_dialog_text_color = 2131034429;
        public static final int skin_entrance_title_text_color = 2131034430;
        public static final int skin_global_bg = 2131034431;
        public static final int skin_home_tab_mine_title_bar_subtitle_color = 2131034432;
        public static final int skin_home_tab_mine_title_bar_vip_color = 2131034433;
        /**
         * skin_home_tabbar_dot_middle_color (2131034434) comes before
         * skin_home_tabbar_dot_top_color (2131034435) because "middle" sorts before "top". Screen
         * position plays no part in the id order; only the spelling of the names does.
         */
        public static final int skin_home_tabbar_dot_middle_color = 2131034434;
        public static final int skin_home_tabbar_dot_top_color = 2131034435;
        public static final int skin_home_tabbar_icon_color = 2131034436;
        public static final int skin_home_tabbar_icon_fg_3_empty_color = 2131034437;
        public static final int skin_home_tabbar_icon_fg_3_progress_color = 2131034438;
        public static final int skin_home_tabbar_text_color = 2131034439;
        public static final int skin_icon_color_selector = 2131034440;
        public static final int skin_icon_color_selector_fav = 2131034441;
        public static final int skin_item_logo_color_selector = 2131034442;
        /**
         * Plain names and their _color_selector forms sit on adjacent ids. skin_item_subtitle is
         * 2131034443 and skin_item_subtitle_color_selector is 2131034444. Likewise,
         * skin_item_title is 2131034445 and skin_item_title_color_selector is 2131034446. A caller
         * must pick the exact field, since the two ids in each pair are different values.
         */
        public static final int skin_item_subtitle = 2131034443;
        public static final int skin_item_subtitle_color_selector = 2131034444;
        public static final int skin_item_title = 2131034445;
        public static final int skin_item_title_color_selector = 2131034446;
        public static final int skin_overlay_avatar_border_color = 2131034447;
        public static final int skin_overlay_guide_bg_color = 2131034448;
        public static final int skin_player_bar_icon_fav_color = 2131034449;
        public static final int skin_player_bar_icon_play_color = 2131034450;
        public static final int skin_player_bar_subtitle_color = 2131034451;
        public static final int skin_player_bar_title_color = 2131034452;
        public static final int skin_player_bar_title_empty_color = 2131034453;
        /**
         * skin_search_edit_text_color is 2131034455, one more than 2131034454, which no field here
         * uses. skin_player_bar_title_empty_color (2131034453) comes just before it. From here,
         * ids climb by one again up to skin_shadow_layer_content_bg_color (2131034464).
         */
        public static final int skin_search_edit_text_color = 2131034455;
        public static final int skin_search_edit_text_hint_color = 2131034456;
        public static final int skin_search_guide_search_icon_color = 2131034457;
        public static final int skin_search_guide_soundround_icon_color = 2131034458;
        public static final int skin_search_guide_texthint_color = 2131034459;
        /**
         * The _dark forms are interleaved with their base names by string order. normal is
         * 2131034460, normal_dark is 2131034461, press is 2131034462 and press_dark is 2131034463.
         * A light id and its dark counterpart therefore always differ by one in this group.
         */
        public static final int skin_selector_foreground_color_normal = 2131034460;
        public static final int skin_selector_foreground_color_normal_dark = 2131034461;
        public static final int skin_selector_foreground_color_press = 2131034462;
        public static final int skin_selector_foreground_color_press_dark = 2131034463;
        public static final int skin_shadow_layer_content_bg_color = 2131034464;
        /**
         * skin_songlist_item_subtitle_selector is 2131034467. The previous field,
         * skin_shadow_layer_content_bg_color, is 2131034464, so 2131034465 and 2131034466 are held
         * by no field in this class. The run then continues without gaps to skin_xiami_bg at
         * 2131034474.
         */
        public static final int skin_songlist_item_subtitle_selector = 2131034467;
        public static final int skin_songlist_item_title_selector = 2131034468;
        public static final int skin_tag_text_color_normal = 2131034469;
        public static final int skin_tag_text_color_selected = 2131034470;
        public static final int skin_text_selector_white_color = 2131034471;
        public static final int skin_text_selector_white_to_black_color = 2131034472;
        public static final int skin_white = 2131034473;
        public static final int skin_xiami_bg = 2131034474;

        /**
         * The four userrole fields form their own block from 2131034533 to 2131034536, well above
         * the skin_ run that ends at 2131034474. Within it, musician, official, star and talent
         * follow string order.
         */
        public static final int userrole_musician_color = 2131034533;
        public static final int userrole_official_color = 2131034534;
        public static final int userrole_star_color = 2131034535;
        public static final int userrole_talent_color = 2131034536;
        /**
         * xm_cw0 to xm_cw4 use 2131034599 to 2131034603. The next field, xm_fav_color, is
         * 2131034613, which leaves nine values (2131034604 to 2131034612) held by no field here.
         */
        public static final int xm_cw0 = 2131034599;
        public static final int xm_cw1 = 2131034600;
        public static final int xm_cw2 = 2131034601;
        public static final int xm_cw3 = 2131034602;
        public static final int xm_cw4 = 2131034603;
        /**
         * xm_fav_color (2131034613) and xm_fav_color_dark (2131034614) are adjacent, with
         * xm_night_mode_foreground_cover_color following at 2131034615, the largest value in
         * Colors. The skin_ fields with "fav" in their names, such as skin_icon_color_selector_fav
         * (2131034441), are different ids.
         */
        public static final int xm_fav_color = 2131034613;
        public static final int xm_fav_color_dark = 2131034614;
        public static final int xm_night_mode_foreground_cover_color = 2131034615;


        /**
         * These trailing constants break the ascending layout of the rest of the class.
         * bg_common_rect_corner_gray is 2131034204 and nav_bar_color is 2131034362, and then the
         * CB _night fields drop back to 2131034121. The position of a declaration has no effect on
         * its value, so to find which field holds a given number, scan the whole class.
         */
        public static final int bg_common_rect_corner_gray = 2131034204;
        public static final int color_global_dot_bg = 2131034265;
        public static final int color_item_press = 2131034267;
        public static final int default_image_border_color = 2131034281;
        public static final int nav_bar_color = 2131034362;
        /**
         * The three _night constants fill values left between the plain CB ids. CB0_night
         * (2131034121) falls between CB0 (2131034119) and CB1 (2131034123). CB1_night (2131034129)
         * follows CB14 (2131034128). CB2_night (2131034131) sits between CB2 (2131034130) and CB3
         * (2131034132).
         */
        public static final int CB0_night = 2131034121;
        public static final int CB1_night = 2131034129;
        public static final int CB2_night = 2131034131;

        static {
            CA0 = 2131034112;
            CA1 = 2131034113;
            CA2 = 2131034114;
            CA3 = 2131034115;
            CA4 = 2131034116;
            CA5 = 2131034117;
            CA6 = 2131034118;
            // CB0 and CB1 are four apart (2131034119 and 2131034123). In between, 2131034121 is
            // CB0_night, and 2131034120 and 2131034122 belong to no field shown.
            CB0 = 2131034119;
            CB1 = 2131034123;
            // CB2 takes 2131034130 and CB3 takes 2131034132, skipping 2131034131, which is
            // CB2_night. CB3 to CB8 then step by one up to 2131034137, where the constant CB9
            // (2131034138) continues the sequence.
            CB2 = 2131034130;
            CB3 = 2131034132;
            CB4 = 2131034133;
            CB5 = 2131034134;
            CB6 = 2131034135;
            CB7 = 2131034136;
            CB8 = 2131034137;
            // CC1 to CC3 are 2131034140 to 2131034142, and CC4 jumps to 2131034144. No field in
            // this class holds 2131034143. CC5 and CC6 then follow one apart.
            CC1 = 2131034140;
            CC2 = 2131034141;
            CC3 = 2131034142;
            CC4 = 2131034144;
            CC5 = 2131034145;
            CC6 = 2131034146;
            CD0 = 2131034147;
            CL1 = 2131034148;
            CL2 = 2131034149;
            // The CW ids (2131034150 to 2131034153) are the last plain-named colors set here. The
            // highest plain value before this block is CW3 at 2131034153, and the skin_CA group
            // below starts far higher.
            CW0 = 2131034150;
            CW1 = 2131034151;
            CW2 = 2131034152;
            CW3 = 2131034153;
            // skin_CA0 to skin_CA6 receive 2131034391 to 2131034397, one apart. They join directly
            // onto the constant skin_CB0 at 2131034398. The set between blank and constant falls
            // exactly at the CA/CB boundary.
            skin_CA0 = 2131034391;
            skin_CA1 = 2131034392;
            skin_CA2 = 2131034393;
            skin_CA3 = 2131034394;
            skin_CA4 = 2131034395;
            skin_CA5 = 2131034396;
            skin_CA6 = 2131034397;
        }
    }

    /**
     * Holds two blank finals, filled in its own static block, and otherwise constants. All values
     * lie between 2131099648 (F11) and 2131100179 (xiami_left_back_icon_size). That range shares
     * no value with the Colors fields shown, which span 2131034112 to 2131034615.
     */
    public static final class Dimens{
        /**
         * top_bar_left_padding (2131100097) and top_bar_right_padding (2131100098) are adjacent,
         * with "left" before "right" in string order.
         */
        public static final int top_bar_left_padding             =  2131100097;
        public static final int top_bar_right_padding            =  2131100098;

        /**
         * Blank, and set to 2131100177 in the static block. xiami_action_bar_padding_top gets
         * 2131100178, and the constant xiami_left_back_icon_size is 2131100179. These are three
         * consecutive ids, but only the last one is copied into callers at compile time.
         */
        public static final int xiami_action_bar_height;
        public static final int xiami_action_bar_padding_top;

        /**
         * These three are constants from different parts of the Dimens range. list_bottom_gap is
         * 2131099949, search_box_height is 2131100052 and xiami_left_back_icon_size is 2131100179.
         * Their grouping here has no effect on their values.
         */
        public static final int list_bottom_gap                  =  2131099949;
        public static final int search_box_height                =  2131100052;
        public static final int xiami_left_back_icon_size        =  2131100179;


        /**
         * The uibase trio runs from 2131100111 to 2131100113 in string order:
         * action_line_default_height, then actionbar_default_height, then
         * actionbar_default_padding_top. "action_" sorts before "actionbar" because the underscore
         * precedes the letter b.
         */
        public static final int uibase_action_line_default_height =  2131100111;
        public static final int uibase_actionbar_default_height  =  2131100112;
        public static final int uibase_actionbar_default_padding_top = 2131100113;

        /**
         * default_image_border_dimen (2131099813) lives in Dimens, and default_image_border_color
         * (2131034281) lives in Colors. They are two separate ids, so code must pick the class
         * that matches the kind of value it reads.
         */
        public static final int default_image_border_dimen       = 2131099813;

        /**
         * The two tab-bar margins are 2131100065 (margin_bottom) and 2131100066 (margin_left).
         * They come right after skin_F9 (2131100064).
         */
        public static final int skin_home_tabbar_icon_message_5_margin_bottom   = 2131100065;
        public static final int skin_home_tabbar_icon_message_5_margin_left     = 2131100066;

        /**
         * The skin_F ids follow string order, not size order. skin_F11 is 2131100058 and skin_F25
         * is 2131100063, while skin_F9 is 2131100064. Because "F25" sorts before "F9", the
         * smallest number in a name here gets the largest id.
         */
        public static final int skin_F9                         = 2131100064;
        public static final int skin_F11                        = 2131100058;
        public static final int skin_F13                        = 2131100059;
        public static final int skin_F15                        = 2131100060;
        public static final int skin_F17                        = 2131100061;
        public static final int skin_F19                        = 2131100062;
        public static final int skin_F25                        = 2131100063;

        /**
         * FT1 to FT9 take 2131099655 to 2131099663. The suffixes are single digits, so string and
         * numeric order agree and the ids climb by one per step. FT1 follows F9 (2131099654)
         * directly, because "F9" sorts before "FT1" ('9' precedes 'T').
         */
        public static final int FT1                             = 2131099655;
        public static final int FT2                             = 2131099656;
        public static final int FT3                             = 2131099657;
        public static final int FT4                             = 2131099658;
        public static final int FT5                             = 2131099659;
        public static final int FT6                             = 2131099660;
        public static final int FT7                             = 2131099661;
        public static final int FT8                             = 2131099662;
        public static final int FT9                             = 2131099663;

        /**
         * F11 to F25 are 2131099648 to 2131099653 and F9 is 2131099654, the same pattern as the
         * skin_F set. F11 holds the lowest value in the whole Dimens class.
         */
        public static final int F11 = 2131099648;
        public static final int F13 = 2131099649;
        public static final int F15 = 2131099650;
        public static final int F17 = 2131099651;
        public static final int F19 = 2131099652;
        public static final int F25 = 2131099653;
        public static final int F9 = 2131099654;

        static {
            xiami_action_bar_height = 2131100177;
            xiami_action_bar_padding_top = 2131100178;
        }
    }

    /**
     * Holds one blank final, correct_dimension, set in the static block at the end; every other
     * field is a constant. The icon_ run goes from 2131558568 to 2131559393, and the six fields
     * declared first all lie above it, between 2131559404 and 2131559488.
     */
    public static final class Icons{
        /**
         * Blank, and set to 2131558503 in the static block. That value falls between
         * community_publish_warning_title (2131558466) and delete (2131558528), so it sits inside
         * the range of the non-icon_ constants rather than next to them in the file.
         */
        public static final int correct_dimension;

        /**
         * The declaration order of these six does not match their values. more (2131559404) is
         * lower than return_back (2131559481), and share (2131559488) is the largest. search,
         * search_btn and search_hint are consecutive at 2131559483 to 2131559485.
         */
        public static final int return_back               =   2131559481;
        public static final int more                      =   2131559404;
        /**
         * "public final static" has the same meaning as "public static final"; modifier order does
         * not change anything. These fields are constants and are copied into callers just like
         * the neighbouring ones.
         */
        public final static int search                    =   2131559483;
        public final static int search_btn                =   2131559484;
        public final static int search_hint               =   2131559485;
        public final static int share                     =   2131559488;

        /**
         * cancel is 2131558444 and comment is 2131558453. community_publish_conent_hint follows at
         * 2131558454, so comment and the community_publish group are adjacent.
         */
        public static final int cancel = 2131558444;
        public static final int comment = 2131558453;
        /**
         * The 13 community_publish fields hold 2131558454 to 2131558466, one apart in string
         * order. For example, title_left (2131558463) precedes title_right (2131558464), and
         * topic_hint (2131558465) precedes warning_title (2131558466).
         */
        public static final int community_publish_conent_hint =  2131558454;
        public static final int community_publish_confirm_exit = 2131558455;
        public static final int community_publish_content_limit_count =  2131558456;
        public static final int community_publish_continue_edit =  2131558457;
        public static final int community_publish_fail =  2131558458;
        public static final int community_publish_ing = 2131558459;
        public static final int community_publish_only_one_music_enabled =  2131558460;
        public static final int community_publish_only_one_picture_enabled =  2131558461;
        public static final int community_publish_search_hint = 2131558462;
        public static final int community_publish_title_left =  2131558463;
        public static final int community_publish_title_right = 2131558464;
        public static final int community_publish_topic_hint =  2131558465;
        public static final int community_publish_warning_title = 2131558466;
        /**
         * delete, delete_fail and delete_success are 2131558528 to 2131558530, with the bare name
         * first because a prefix sorts before its longer forms.
         */
        public static final int delete = 2131558528;
        public static final int delete_fail = 2131558529;
        public static final int delete_success = 2131558530;
        public static final int followed = 2131558555;
        /**
         * The icon_ run begins at 2131558568 and follows ASCII order. Digits come first
         * (icon_88vip24), then upper-case names from icon_AIxiaxiaomi24 (2131558569) through
         * icon_VS24 (2131558592), and only then lower-case names starting with icon_aimoshi32
         * (2131558593).
         */
        public static final int icon_88vip24 =  2131558568;
        public static final int icon_AIxiaxiaomi24 = 2131558569;
        public static final int icon_DEMO12 = 2131558570;
        public static final int icon_DEMO15 = 2131558571;
        public static final int icon_DEMO16 = 2131558572;
        public static final int icon_HQ12 = 2131558573;
        public static final int icon_HQ15 = 2131558574;
        public static final int icon_MV15 = 2131558575;
        public static final int icon_MV32 = 2131558576;
        public static final int icon_MVbofang =  2131558577;
        public static final int icon_MVbofangliang16 =  2131558578;
        public static final int icon_MVquanping = 2131558579;
        public static final int icon_MVshouqiquanping = 2131558580;
        public static final int icon_MVyou24 =  2131558581;
        public static final int icon_MVzanting =  2131558582;
        public static final int icon_MVzhongbo =  2131558583;
        /**
         * icon_NEW25 (2131558584) and icon_Rectangle42 (2131558585) sit among the upper-case
         * names. Because "N" and "R" precede every lower-case letter, they get lower ids than any
         * lower-case icon_ name.
         */
        public static final int icon_NEW25 = 2131558584;
        public static final int icon_Rectangle42 =  2131558585;
        public static final int icon_SQ12 = 2131558586;
        public static final int icon_SQ15 =  2131558587;
        public static final int icon_SQshitingxiazai40 =  2131558588;
        public static final int icon_SVIPzuo24 =  2131558589;
        public static final int icon_VIPzhuanxiang25 = 2131558590;
        public static final int icon_VIPzuo24 = 2131558591;
        public static final int icon_VS24 =  2131558592;
        /**
         * icon_aimoshi32 (2131558593) is the first lower-case name, one above icon_VS24
         * (2131558592). Next come icon_aimoshioff (2131558594) and icon_aimoshion (2131558595).
         * Digits sort before letters, so the 32 form comes first.
         */
        public static final int icon_aimoshi32 =  2131558593;
        public static final int icon_aimoshioff = 2131558594;
        public static final int icon_aimoshion =  2131558595;
        public static final int icon_androidsuopingbofang48 = 2131558596;
        public static final int icon_androidsuopingshanchu24 = 2131558597;
        public static final int icon_androidsuopingshangyishou48 = 2131558598;
        public static final int icon_androidsuopingweishoucang24 = 2131558599;
        public static final int icon_androidsuopingxiayishou48 = 2131558600;
        public static final int icon_androidsuopingyishoucang24 = 2131558601;
        public static final int icon_androidsuopingzanting48 = 2131558602;
        public static final int icon_athaoyou32 = 2131558603;
        public static final int icon_bangdanpinglunpaihangbang =  2131558604;
        public static final int icon_bangzhu24 = 2131558605;
        public static final int icon_bangzhuyufankui36 =  2131558606;
        public static final int icon_banshi32 = 2131558607;
        public static final int icon_baocuo32 = 2131558608;
        public static final int icon_beiguanzhu32 = 2131558609;
        public static final int icon_beiguanzhuyou32 =  2131558610;
        public static final int icon_bendibendigequ32 =  2131558611;
        public static final int icon_bendiyinyue36 =  2131558612;
        public static final int icon_bianji24 = 2131558613;
        public static final int icon_bianji32 = 2131558614;
        /**
         * icon_bianji321 (2131558615) is not a larger size of icon_bianji32 (2131558614). The
         * trailing 1 is only part of the spelling, and the name sorts right after icon_bianji32
         * and before icon_bianjiyou32 (2131558616).
         */
        public static final int icon_bianji321 =  2131558615;
        public static final int icon_bianjiyou32 =  2131558616;
        public static final int icon_biaozhun15 = 2131558617;
        public static final int icon_biaozhun16 = 2131558618;
        public static final int icon_bofang16 = 2131558619;
        public static final int icon_bofangMV32 = 2131558620;
        public static final int icon_bofangliangzuo12 = 2131558621;
        public static final int icon_bofangliebiao = 2131558622;
        public static final int icon_bofangliebiao32 =  2131558623;
        public static final int icon_bofangqiAirPlay32 = 2131558624;
        public static final int icon_bofangqiMV32 = 2131558625;
        public static final int icon_bofangqi_bofang24 = 2131558626;
        public static final int icon_bofangqibofang32 = 2131558627;
        public static final int icon_bofangqibofang40 = 2131558628;
        public static final int icon_bofangqidanquxunhuan24 =  2131558629;
        public static final int icon_bofangqidingshiguanbi32 =  2131558630;
        public static final int icon_bofangqifanyigeci32 = 2131558631;
        public static final int icon_bofangqigeciguanbi24 =  2131558632;
        public static final int icon_bofangqigecihaibao32 = 2131558633;
        public static final int icon_bofangqigecixiangshang24 = 2131558634;
        public static final int icon_bofangqigecixiangxia24 =  2131558635;
        public static final int icon_bofangqiguanbifanyigeci32 =  2131558636;
        public static final int icon_bofangqihuidaodingbu32 = 2131558637;
        public static final int icon_bofangqijiadaogedan32 = 2131558638;
        public static final int icon_bofangqijunhengqi32 =  2131558639;
        public static final int icon_bofangqilaiyuan32 = 2131558640;
        public static final int icon_bofangqilianjie32 =  2131558641;
        public static final int icon_bofangqiliebiaoxunhuan24 = 2131558642;
        public static final int icon_bofangqipinglun32 = 2131558643;
        public static final int icon_bofangqishangyishou32 = 2131558644;
        public static final int icon_bofangqishouqi32 =  2131558645;
        public static final int icon_bofangqishouqi321 =  2131558646;
        public static final int icon_bofangqishouyelajitong32 =  2131558647;
        public static final int icon_bofangqishouyerenmingjiantou12 =  2131558648;
        public static final int icon_bofangqisuijibofang24 =  2131558649;
        public static final int icon_bofangqixiayishou32 =  2131558650;
        public static final int icon_bofangqixiazai32 =  2131558651;
        public static final int icon_bofangqixiazaifengmian32 = 2131558652;
        public static final int icon_bofangqiyidong32 =  2131558653;
        public static final int icon_bofangqiyinliangda32 = 2131558654;
        public static final int icon_bofangqiyinliangxiao32 =  2131558655;
        public static final int icon_bofangqiyinxiao =  2131558656;
        public static final int icon_bofangqiyinzhixuanze32 =  2131558657;
        public static final int icon_bofangqiyiren32 =  2131558658;
        public static final int icon_bofangqiyixiazai32 =  2131558659;
        public static final int icon_bofangqizanting32 =  2131558660;
        public static final int icon_bofangqizanting40 =  2131558661;
        public static final int icon_bofangqizhuanji32 =  2131558662;
        public static final int icon_bofangtiaobofang32 =  2131558663;
        public static final int icon_bofangtiaozanting32 = 2131558664;
        public static final int icon_bofangyou24 =  2131558665;
        public static final int icon_bofangyou32 = 2131558666;
        public static final int icon_buganxingqu32 =  2131558667;
        public static final int icon_buxihuan32 = 2131558668;
        public static final int icon_cebianlansixin =  2131558669;
        public static final int icon_changjingyinle32 = 2131558670;
        public static final int icon_changqu32 = 2131558671;
        public static final int icon_chexiao32 =  2131558672;
        public static final int icon_chiping24 = 2131558673;
        public static final int icon_chuangjiangedan32 =  2131558674;
        public static final int icon_chucuo16 =  2131558675;
        public static final int icon_danmudakai32 =  2131558676;
        public static final int icon_danmuguanbi32 =  2131558677;
        public static final int icon_danqu40 =  2131558678;
        public static final int icon_danquxunhuan32 =  2131558679;
        public static final int icon_daohangfanhui32 =  2131558680;
        public static final int icon_daohanggengduo = 2131558681;
        public static final int icon_daohanggengduo32 = 2131558682;
        public static final int icon_daohangsaoyisaozuo32 =  2131558683;
        public static final int icon_daohangshezhi32 =  2131558684;
        public static final int icon_daohangsousuo =  2131558685;
        public static final int icon_daohangtinggeshiqu =  2131558686;
        public static final int icon_daohangyunpan32 = 2131558687;
        public static final int icon_daohangyuyin24 = 2131558688;
        public static final int icon_daoru16 = 2131558689;
        public static final int icon_daoru161 = 2131558690;
        public static final int icon_daoru32 = 2131558691;
        public static final int icon_daorugedan16 =  2131558692;
        public static final int icon_daozhebo32 =  2131558693;
        public static final int icon_daren16 =  2131558694;
        public static final int icon_daren24 = 2131558695;
        public static final int icon_daren32 = 2131558696;
        /**
         * The 14 dengji fields hold 2131558697 to 2131558710, one apart. The suffix changes from
         * 24 to 32 at icon_dengji1032 (2131558706) without any gap in the ids, so the size digits
         * in a name have no effect on its value.
         */
        public static final int icon_dengji0124 =  2131558697;
        public static final int icon_dengji0224 = 2131558698;
        public static final int icon_dengji0324 = 2131558699;
        public static final int icon_dengji0424 = 2131558700;
        public static final int icon_dengji0524 = 2131558701;
        public static final int icon_dengji0624 = 2131558702;
        public static final int icon_dengji0724 = 2131558703;
        public static final int icon_dengji0824 = 2131558704;
        public static final int icon_dengji0924 = 2131558705;
        public static final int icon_dengji1032 = 2131558706;
        public static final int icon_dengji1132 = 2131558707;
        public static final int icon_dengji1232 = 2131558708;
        public static final int icon_dengji1332 = 2131558709;
        public static final int icon_dengji1432 = 2131558710;
        public static final int icon_dengluzhuceyelianxikefu =  2131558711;
        public static final int icon_dengluzhuceyemingwenmima = 2131558712;
        public static final int icon_dengluzhuceyemiwenmima =  2131558713;
        public static final int icon_dengluzhuceyeshuruzifushanchu =  2131558714;
        public static final int icon_diange32 = 2131558715;
        public static final int icon_diangeci32 = 2131558716;
        public static final int icon_diangeciguanbi32 =  2131558717;
        public static final int icon_diangegouxuan16 = 2131558718;
        public static final int icon_diangetai32 =  2131558719;
        public static final int icon_diangetai36 = 2131558720;
        public static final int icon_diangewenbenbeijingtianchong32 =  2131558721;
        public static final int icon_diangewenbenbeijingwu32 = 2131558722;
        public static final int icon_diangewenzibianji24 =  2131558723;
        public static final int icon_diangewode32 = 2131558724;
        public static final int icon_diantai32 =  2131558725;
        public static final int icon_diantaiyou32 = 2131558726;
        public static final int icon_diantongguan_ = 2131558727;
        public static final int icon_diantongkai_ = 2131558728;
        public static final int icon_diantongyou32 = 2131558729;
        public static final int icon_dianzan = 2131558730;
        public static final int icon_dianzan16 =  2131558731;
        public static final int icon_dianzan24 =  2131558732;
        public static final int icon_dianzan40 =  2131558733;
        public static final int icon_dingbudiandiandian =  2131558734;
        public static final int icon_dingbujiahao = 2131558735;
        public static final int icon_dingbusousuo =  2131558736;
        public static final int icon_dingshiguanbi32 =  2131558737;
        public static final int icon_dingshiguanbi36 = 2131558738;
        public static final int icon_dingzhu16 =  2131558739;
        public static final int icon_disanfang = 2131558740;
        public static final int icon_disanfangquanyi40 = 2131558741;
        public static final int icon_dongtai24 =  2131558742;
        public static final int icon_dongtaidianzan32 =  2131558743;
        public static final int icon_dongtaifenxiang32 =  2131558744;
        public static final int icon_dongtaikaipa = 2131558745;
        public static final int icon_dongtaikaipa16 =  2131558746;
        public static final int icon_dongtaisiliao32 =  2131558747;
        public static final int icon_dongtaituijianhaoyoutongxunlu24 =  2131558748;
        public static final int icon_dongtaiyizan32 =  2131558749;
        public static final int icon_dujia = 2131558750;
        public static final int icon_dujia12 =  2131558751;
        public static final int icon_duoxuan32 = 2131558752;
        public static final int icon_duoxuangou16 = 2131558753;
        public static final int icon_duoxuanquan16 = 2131558754;
        public static final int icon_erweima32 = 2131558755;
        public static final int icon_erweima36 = 2131558756;
        public static final int icon_fabiaodongtai = 2131558757;
        public static final int icon_fabu = 2131558758;
        public static final int icon_fabudongtaifabiao24 =  2131558759;
        public static final int icon_fabudongtaifabiao32 = 2131558760;
        public static final int icon_fabudongtaihuati32 =  2131558761;
        public static final int icon_fabudongtaiyinle32 =  2131558762;
        public static final int icon_fabudongtaizhaopianweixuanze32 =  2131558763;
        public static final int icon_fabudongtaizhaopianyixuanze32 =  2131558764;
        public static final int icon_fadanmu32 =  2131558765;
        public static final int icon_fadongtaizhaopian32 =  2131558766;
        public static final int icon_fanhuichexiao32 = 2131558767;
        public static final int icon_fanhuijiantouzuo32 = 2131558768;
        public static final int icon_fanhuizuo32 = 2131558769;
        public static final int icon_fankui24 = 2131558770;
        public static final int icon_fanyi32 =  2131558771;
        public static final int icon_fanzhuanjingtou32 =  2131558772;
        public static final int icon_faxian24 = 2131558773;
        public static final int icon_fenggepa = 2131558774;
        public static final int icon_fengmianredu = 2131558775;
        public static final int icon_fengmianshitingliang =  2131558776;
        public static final int icon_fensipa = 2131558777;
        public static final int icon_fenxiang = 2131558778;
        public static final int icon_fenxiang32 =  2131558779;
        public static final int icon_fenxianggequ40 = 2131558780;
        public static final int icon_fenxiangyou32 = 2131558781;
        public static final int icon_flashlightclose = 2131558782;
        public static final int icon_flashlightopen =  2131558783;
        public static final int icon_fufei12 = 2131558784;
        public static final int icon_fufei32 =  2131558785;
        public static final int icon_fujinderen32 = 2131558786;
        public static final int icon_fulizhongxinliheicon36 =  2131558787;
        public static final int icon_geci32 = 2131558788;
        public static final int icon_gecidingwei32 =  2131558789;
        public static final int icon_gecihaibaofenxiang32 = 2131558790;
        public static final int icon_gecihaibaotuwenmuban =  2131558791;
        public static final int icon_gecihaibaowenzimuban = 2131558792;
        public static final int icon_gecihaibaoxuanzetupian =  2131558793;
        public static final int icon_gecihaibaoxuanzetupianxiangce = 2131558794;
        public static final int icon_gecihaibaoxuanzetupianxiangji =  2131558795;
        public static final int icon_gecihaibaoxuanzetupianxuanhzong = 2131558796;
        public static final int icon_gecihaibaozitishezhi =  2131558797;
        public static final int icon_gecihaibaozitishezhifangdazihao =  2131558798;
        public static final int icon_gecihaibaozitishezhijuyou =  2131558799;
        public static final int icon_gecihaibaozitishezhijuzhong =  2131558800;
        public static final int icon_gecihaibaozitishezhijuzuo =  2131558801;
        public static final int icon_gecihaibaozitishezhisuoxiaozihao =  2131558802;
        public static final int icon_gedanxiangqing32 =  2131558803;
        public static final int icon_gengduo16 =  2131558804;
        public static final int icon_gengduo32 =  2131558805;
        public static final int icon_gengduobangzhuyufankui32 = 2131558806;
        public static final int icon_gengduodaoruwaibugedanP32 =  2131558807;
        public static final int icon_gengduodingshiguanbi32 = 2131558808;
        public static final int icon_gengduohuiyuanzhongxin40 = 2131558809;
        public static final int icon_gengduohuodong32 =  2131558810;
        public static final int icon_gengduoliuliangbao32 =  2131558811;
        public static final int icon_gengduoqita32 =  2131558812;
        public static final int icon_gengduorenwuzhongxin40 =  2131558813;
        public static final int icon_gengduoshequ32 =  2131558814;
        public static final int icon_gengduoshezhi32 =  2131558815;
        public static final int icon_gengduotanyue32 =  2131558816;
        public static final int icon_gengduotinggemianliuliang40 = 2131558817;
        public static final int icon_gengduoxiamishiyanshi32 = 2131558818;
        public static final int icon_gengduoxunguangjihua32 =  2131558819;
        public static final int icon_gengduoyaoqinghaoyoudeVIP32 = 2131558820;
        public static final int icon_gengduoyinlenaoling32 =  2131558821;
        public static final int icon_gengduoyinxiaoshezhi32 =  2131558822;
        public static final int icon_gengduoyou24 =  2131558823;
        public static final int icon_gengduoyou32 =  2131558824;
        public static final int icon_gengduoyou321 =  2131558825;
        public static final int icon_gengduozhutihuanfu32 = 2131558826;
        public static final int icon_gequpinzhishengji32 =  2131558827;
        public static final int icon_gequxinxi32 =  2131558828;
        public static final int icon_gerenrenzheng = 2131558829;
        public static final int icon_gerensixin32 =  2131558830;
        public static final int icon_gerenzhanghu32 = 2131558831;
        public static final int icon_gerenzhongxin24 =  2131558832;
        public static final int icon_gerenzhuye32 = 2131558833;
        public static final int icon_gerenzhuye321 =  2131558834;
        public static final int icon_gerenzhuye322 = 2131558835;
        public static final int icon_goumai24 = 2131558836;
        public static final int icon_goumai32 =  2131558837;
        public static final int icon_gouxuan24 = 2131558838;
        public static final int icon_guanbi16 = 2131558839;
        public static final int icon_guanbi32 =  2131558840;
        public static final int icon_guanbifanyi32 =  2131558841;
        public static final int icon_guanbiyou24 =  2131558842;
        public static final int icon_guanbiyou241 = 2131558843;
        public static final int icon_guanbiyou32 =  2131558844;
        public static final int icon_guanbizuo32 = 2131558845;
        public static final int icon_guanfang24 = 2131558846;
        public static final int icon_guanfangzhanghao16 =  2131558847;
        public static final int icon_guanzhu32 =  2131558848;
        public static final int icon_guanzhurenliebiao_32 =  2131558849;
        public static final int icon_guanzhuyou32 =  2131558850;
        /**
         * icon_h124 to icon_h424 are 2131558851 to 2131558854, four consecutive ids whose name
         * order and numeric order agree.
         */
        public static final int icon_h124 = 2131558851;
        public static final int icon_h224 = 2131558852;
        public static final int icon_h324 = 2131558853;
        public static final int icon_h424 =  2131558854;
        public static final int icon_haoyouguanxisixin =  2131558855;
        public static final int icon_haoyouguanxitianjiahaoyou =  2131558856;
        public static final int icon_hifive24 = 2131558857;
        public static final int icon_huancun16 =  2131558858;
        public static final int icon_huancunchenggong16 = 2131558859;
        public static final int icon_huancunshibai16 =  2131558860;
        public static final int icon_huanfuzidingyifanhui =  2131558861;
        public static final int icon_huanyuan32 = 2131558862;
        public static final int icon_huanyuangequxinxi32 = 2131558863;
        public static final int icon_huifu32 =  2131558864;
        public static final int icon_huiyuanmianfeiquku40 = 2131558865;
        public static final int icon_huiyuanquku32 = 2131558866;
        public static final int icon_huiyuanrihuodong40 = 2131558867;
        public static final int icon_huiyuanzhongxin36 = 2131558868;
        public static final int icon_huiyuanzhuanshu24 = 2131558869;
        public static final int icon_huiyuanzhuanxiang25 = 2131558870;
        public static final int icon_huxiangguanzhu32 = 2131558871;
        public static final int icon_huxiangguanzhuyou32 = 2131558872;
        public static final int icon_icboy = 2131558873;
        public static final int icon_icgedantongzhilianjie = 2131558874;
        public static final int icon_icgirl = 2131558875;
        public static final int icon_iconsvip24 = 2131558876;
        public static final int icon_iconvip24 = 2131558877;
        public static final int icon_icxiayiji =  2131558878;
        public static final int icon_ipod = 2131558879;
        public static final int icon_jia24 = 2131558880;
        public static final int icon_jiadaobofangduilie32 = 2131558881;
        public static final int icon_jian24 = 2131558882;
        public static final int icon_jiantou = 2131558883;
        public static final int icon_jiantouyou = 2131558884;
        public static final int icon_jiantouzhankai = 2131558885;
        public static final int icon_jiarubofangliebiao24 = 2131558886;
        public static final int icon_jiarubofangliebiao32 =  2131558887;
        public static final int icon_jiarugedan32 =  2131558888;
        public static final int icon_jiarugedan321 =  2131558889;
        public static final int icon_jiashimoshi36 =  2131558890;
        public static final int icon_jiashimoshibendiyinle = 2131558891;
        public static final int icon_jiashimoshibofang = 2131558892;
        public static final int icon_jiashimoshiguanbi =  2131558893;
        public static final int icon_jiashimoshihangchediantai =  2131558894;
        public static final int icon_jiashimoshilixianyinle =  2131558895;
        public static final int icon_jiashimoshishangyishou = 2131558896;
        public static final int icon_jiashimoshixia =  2131558897;
        public static final int icon_jiashimoshixiayishou =  2131558898;
        public static final int icon_jiashimoshiyiqiting =  2131558899;
        public static final int icon_jiashimoshiyuyin = 2131558900;
        public static final int icon_jiashimoshiyuyin1 =  2131558901;
        public static final int icon_jiashimoshiyuyinguanbi =  2131558902;
        public static final int icon_jiashimoshizanting =  2131558903;
        public static final int icon_jiashimoshizuijinbofang =  2131558904;
        public static final int icon_jiebangyou32 = 2131558905;
        public static final int icon_jiepaiqi32 =  2131558906;
        public static final int icon_jiesuoyou32 =  2131558907;
        public static final int icon_jijianmoshi32 =  2131558908;
        public static final int icon_jingyin32 = 2131558909;
        public static final int icon_jinxingzhong16 =  2131558910;
        public static final int icon_jiyinmoshi32 =  2131558911;
        public static final int icon_jubao32 = 2131558912;
        public static final int icon_junhengqi32 = 2131558913;
        public static final int icon_junhengqi321 =  2131558914;
        public static final int icon_juyou24 =  2131558915;
        public static final int icon_juzhong24 =  2131558916;
        public static final int icon_juzuo24 = 2131558917;
        public static final int icon_kaipafenxiang32 =  2131558918;
        /**
         * icon_kaishipeile_ (2131558919) ends with an underscore, and that underscore is part of
         * the identifier. Code must spell it exactly, since a name without it refers to no field
         * here.
         */
        public static final int icon_kaishipeile_ = 2131558919;
        public static final int icon_kefu24 = 2131558920;
        public static final int icon_kefu36 = 2131558921;
        public static final int icon_laiyuan32 = 2131558922;
        public static final int icon_lanmuyueduliang16 =  2131558923;
        public static final int icon_leijibofangjilu32 =  2131558924;
        public static final int icon_liangbianduiqi24 = 2131558925;
        public static final int icon_liebiaobiaoqianDEMO = 2131558926;
        public static final int icon_liebiaobiaoqianHQ =  2131558927;
        public static final int icon_liebiaobiaoqianSQ =  2131558928;
        public static final int icon_liebiaodengdaixiazai =  2131558929;
        public static final int icon_liebiaointernet =  2131558930;
        public static final int icon_liebiaolaiyuan32 =  2131558931;
        public static final int icon_liebiaoloading = 2131558932;
        public static final int icon_liebiaomv =  2131558933;
        public static final int icon_liebiaopaihangbangnew =  2131558934;
        public static final int icon_liebiaopaihangbangshangsheng =  2131558935;
        public static final int icon_liebiaopaihangbangweichi =  2131558936;
        public static final int icon_liebiaopaihangbangxiajiang =  2131558937;
        public static final int icon_liebiaosixin32 =  2131558938;
        public static final int icon_liebiaotuofang =  2131558939;
        public static final int icon_liebiaoxiayiji32 =  2131558940;
        public static final int icon_liebiaoxiazaichenggong =  2131558941;
        public static final int icon_liebiaoyunpan =  2131558942;
        public static final int icon_liwu16 = 2131558943;
        public static final int icon_lixianyinyuebao36 =  2131558944;
        public static final int icon_lvjing32 = 2131558945;
        public static final int icon_mandongzuo32 = 2131558946;
        public static final int icon_meiyan32 =  2131558947;
        public static final int icon_mianliutingyinyue36 = 2131558948;
        public static final int icon_mingxing24 = 2131558949;
        public static final int icon_mvbofang40 =  2131558950;
        public static final int icon_mvzanting40 = 2131558951;
        public static final int icon_nan16 = 2131558952;
        public static final int icon_naozhong32 = 2131558953;
        public static final int icon_new32 = 2131558954;
        public static final int icon_niaomingshanyou32 =  2131558955;
        public static final int icon_nv16 = 2131558956;
        public static final int icon_paishe16 =  2131558957;
        public static final int icon_paishe24 =  2131558958;
        public static final int icon_paixu24 = 2131558959;
        public static final int icon_paixu32 = 2131558960;
        public static final int icon_paixu321 = 2131558961;
        public static final int icon_paizhao32 =  2131558962;
        public static final int icon_pajianbianji32 =  2131558963;
        public static final int icon_pajianbianjifengmian40 =  2131558964;
        public static final int icon_pajianbiaoqing16 =  2131558965;
        public static final int icon_pajianfazhaopian40 = 2131558966;
        public static final int icon_pajiangengduo = 2131558967;
        public static final int icon_pajiangequliebiao32 =  2131558968;
        public static final int icon_pajianjiangbei16 =  2131558969;
        public static final int icon_pajianjianpan32 =  2131558970;
        public static final int icon_pajianliaotian24 =  2131558971;
        public static final int icon_pajianliaotianshouqi32 =  2131558972;
        public static final int icon_pajianliaotianzhankai32 =  2131558973;
        public static final int icon_pajianpaizhaopian40 =  2131558974;
        public static final int icon_pajianpayouhuixihuan32 =  2131558975;
        public static final int icon_pajianqiege32 =  2131558976;
        public static final int icon_pajianruo32 =  2131558977;
        public static final int icon_pajianshangchuanfengmian40 = 2131558978;
        public static final int icon_pajiantianjia32 =  2131558979;
        public static final int icon_pajiantuichu32 =  2131558980;
        public static final int icon_pajianyaoqinghaoyou16 = 2131558981;
        public static final int icon_pajianyinhao24 =  2131558982;
        public static final int icon_pajianzan32 =  2131558983;
        public static final int icon_pajianzuixinxiaoxi16 = 2131558984;
        public static final int icon_pajianzuixinxiaoxishouqi16 =  2131558985;
        public static final int icon_pengyoudepa =  2131558986;
        public static final int icon_pianhaoshezhi32 =  2131558987;
        public static final int icon_pianhaoshezhi321 =  2131558988;
        public static final int icon_pianhaoshezhi36 = 2131558989;
        public static final int icon_pic = 2131558990;
        public static final int icon_pinglunathaoyou32 =  2131558991;
        public static final int icon_pinglunathaoyou321 =  2131558992;
        public static final int icon_pinglunyou32 = 2131558993;
        public static final int icon_pinglunyoushuziyangshi32 =  2131558994;
        public static final int icon_pipeifengmiangeci32 =  2131558995;
        public static final int icon_playerbofangliebiao32 =  2131558996;
        public static final int icon_playerbuxihuan32 =  2131558997;
        public static final int icon_playerdanqumanyou32 = 2131558998;
        public static final int icon_playerdanquxunhuan =  2131558999;
        public static final int icon_playerdanquxunhuan32 =  2131559000;
        public static final int icon_playerdiange32 =  2131559001;
        public static final int icon_playerdiantai32 = 2131559002;
        public static final int icon_playerdiantailiebiao32 =  2131559003;
        public static final int icon_playerfengmianxiazai32 = 2131559004;
        public static final int icon_playerfenxiang32 =  2131559005;
        public static final int icon_playergecibaocuo32 =  2131559006;
        public static final int icon_playergecidingwei32 = 2131559007;
        public static final int icon_playergecifanyi32 = 2131559008;
        public static final int icon_playerguanbidanqumanyou32 =  2131559009;
        public static final int icon_playerjiadaogedan32 =  2131559010;
        public static final int icon_playerjunhengqi32 = 2131559011;
        public static final int icon_playerpinzhixuanze32 =  2131559012;
        /**
         * icon_playershoucang (2131559013) and icon_playershoucang1 (2131559014) are adjacent.
         * icon_playeryishoucang (2131559017) comes three ids later, after icon_playerxiazai32 and
         * icon_playeryiren32, because "x" and "yir" sort before "yis".
         */
        public static final int icon_playershoucang =  2131559013;
        public static final int icon_playershoucang1 =  2131559014;
        public static final int icon_playerxiazai32 =  2131559015;
        public static final int icon_playeryiren32 =  2131559016;
        public static final int icon_playeryishoucang =  2131559017;
        public static final int icon_playeryixiazai32 =  2131559018;
        public static final int icon_playsuijibofang =  2131559019;
        public static final int icon_playsuijibofang32 =  2131559020;
        public static final int icon_playxunhuanbofang =  2131559021;
        public static final int icon_playxunhuanbofang32 =  2131559022;
        public static final int icon_qiapianbofang32 =  2131559023;
        public static final int icon_qiapianzanting32 =  2131559024;
        public static final int icon_qiehuandageci32 =  2131559025;
        public static final int icon_qiehuanxiaogeci32 =  2131559026;
        public static final int icon_qingchenhaitan32 =  2131559027;
        public static final int icon_qinzimoshi32 =  2131559028;
        public static final int icon_qinzimoshi36 = 2131559029;
        public static final int icon_qitawenjianjia32 =  2131559030;
        public static final int icon_qiyezhanghao = 2131559031;
        public static final int icon_quanbukaishi32 =  2131559032;
        public static final int icon_quanbuquxiao32 =  2131559033;
        public static final int icon_quanbuzanting32 =  2131559034;
        public static final int icon_quanjuVIP24 =  2131559035;
        public static final int icon_quanjuVIP32 =  2131559036;
        public static final int icon_quanjubianji24 =  2131559037;
        public static final int icon_quanjubofang24 =  2131559038;
        public static final int icon_quanjubofang32 =  2131559039;
        public static final int icon_quanjubofangshu16 = 2131559040;
        public static final int icon_quanjucaidananzimupaixu32 =  2131559041;
        public static final int icon_quanjucaidanbuganxingqu32 =  2131559042;
        public static final int icon_quanjucaidanfuzhigequming32 =  2131559043;
        public static final int icon_quanjucelljinru =  2131559044;
        public static final int icon_quanjucharugequ24 =  2131559045;
        public static final int icon_quanjudaohangfanhui =  2131559046;
        public static final int icon_quanjudaohangguanbi =  2131559047;
        public static final int icon_quanjudaohanglishi =  2131559048;
        public static final int icon_quanjudaohangpinglun =  2131559049;
        public static final int icon_quanjudaohangsaoyisao32 =  2131559050;
        public static final int icon_quanjudaohangshuaxin =  2131559051;
        public static final int icon_quanjudaohangsousuo =  2131559052;
        public static final int icon_quanjudaohangsousuokuangneisousuo =  2131559053;
        public static final int icon_quanjudaohangsousuoshanchu =  2131559054;
        public static final int icon_quanjudaohangsousuoyuyinios =  2131559055;
        public static final int icon_quanjudibubofang40 =  2131559056;
        public static final int icon_quanjudongtai24 =  2131559057;
        public static final int icon_quanjudongtaidianzan24 =  2131559058;
        public static final int icon_quanjudongtaifenxiang24 =  2131559059;
        public static final int icon_quanjudongtaigengduo24 =  2131559060;
        public static final int icon_quanjudongtaipinglun24 =  2131559061;
        public static final int icon_quanjuerweima32 =  2131559062;
        public static final int icon_quanjufaxian24 =  2131559063;
        public static final int icon_quanjugengduo24 =  2131559064;
        public static final int icon_quanjugengduo32 =  2131559065;
        public static final int icon_quanjugequzhiding32 =  2131559066;
        public static final int icon_quanjuguanbi16 =  2131559067;
        public static final int icon_quanjujubao32 =  2131559068;
        public static final int icon_quanjulajitong24 =  2131559069;
        public static final int icon_quanjulajitong32 =  2131559070;
        public static final int icon_quanjusaoyisao32 =  2131559071;
        public static final int icon_quanjushanchu24 =  2131559072;
        public static final int icon_quanjushanchu32 =  2131559073;
        public static final int icon_quanjushanchuliebiao24 =  2131559074;
        public static final int icon_quanjushezhi24 =  2131559075;
        public static final int icon_quanjushezhi32 =  2131559076;
        public static final int icon_quanjushezhitishi =  2131559077;
        public static final int icon_quanjushouhuigengduo16 =  2131559078;
        public static final int icon_quanjushuaxin24 =  2131559079;
        public static final int icon_quanjutiren32 =  2131559080;
        public static final int icon_quanjuweishoucang16 =  2131559081;
        public static final int icon_quanjuweishoucang24 =  2131559082;
        public static final int icon_quanjuweishoucang32 =  2131559083;
        public static final int icon_quanjuweishoucangda32 =  2131559084;
        public static final int icon_quanjuweixuanzhong16 =  2131559085;
        public static final int icon_quanjuwodeyinle24 =  2131559086;
        public static final int icon_quanjuxialagengduo16 =  2131559087;
        public static final int icon_quanjuxiaohongdian =  2131559088;
        public static final int icon_quanjuxiaoxiakongxin32 =  2131559089;
        public static final int icon_quanjuxiaoxiashixin32 =  2131559090;
        public static final int icon_quanjuxingbienan16 =  2131559091;
        public static final int icon_quanjuxingbienv16 =  2131559092;
        public static final int icon_quanjuxitongxiaoxi32 =  2131559093;
        public static final int icon_quanjuxuanzhong16 =  2131559094;
        public static final int icon_quanjuyishoucang16 =  2131559095;
        public static final int icon_quanjuyishoucang24 =  2131559096;
        public static final int icon_quanjuyishoucang32 =  2131559097;
        public static final int icon_quanjuyishoucangda32 =  2131559098;
        public static final int icon_quanjuyoujiantou16 =  2131559099;
        public static final int icon_quanjuyoujiantou24 =  2131559100;
        public static final int icon_quanjuyoujiantou32 =  2131559101;
        public static final int icon_quanjuzhiding24 =  2131559102;
        public static final int icon_quanyiyou32 =  2131559103;
        public static final int icon_quguodepa = 2131559104;
        /**
         * icon_recorder80 (2131559105) falls between icon_quguodepa (2131559104) and
         * icon_renrenxiaoshi_px (2131559106), continuing the step-of-one sequence from the quanju
         * group.
         */
        public static final int icon_recorder80 = 2131559105;
        public static final int icon_renrenxiaoshi_px =  2131559106;
        public static final int icon_renwuzhongxin36 = 2131559107;
        public static final int icon_renzheng16 =  2131559108;
        public static final int icon_saomiaobendigequ32 = 2131559109;
        public static final int icon_saoyisao32 = 2131559110;
        public static final int icon_saoyisaoyou32 = 2131559111;
        public static final int icon_shaixuan16 =  2131559112;
        public static final int icon_shaixuan32 =  2131559113;
        public static final int icon_shaixuanyou32 =  2131559114;
        public static final int icon_shanchu32 = 2131559115;
        public static final int icon_shanchudegequ32 = 2131559116;
        public static final int icon_shanchushipin32 =  2131559117;
        public static final int icon_shangchuantupian =  2131559118;
        public static final int icon_shangsheng24 =  2131559119;
        public static final int icon_shanguangguan24 =  2131559120;
        public static final int icon_shanguangkai24 =  2131559121;
        public static final int icon_shangxiayidong32 = 2131559122;
        public static final int icon_shangxiayidongyou24 =  2131559123;
        public static final int icon_shangxiayidongyou32 =  2131559124;
        public static final int icon_shangyinhao_16 = 2131559125;
        public static final int icon_shanyixia32 = 2131559126;
        public static final int icon_shenfenbiaoshibeijing24 =  2131559127;
        public static final int icon_shengjiyinzhi32 =  2131559128;
        public static final int icon_shengyinguan32 = 2131559129;
        public static final int icon_shengyinkai32 = 2131559130;
        public static final int icon_shengyinpingheng32 = 2131559131;
        public static final int icon_shezhi32 = 2131559132;
        public static final int icon_shezhi36 = 2131559133;
        public static final int icon_shezhihuancunkongjian32 =  2131559134;
        public static final int icon_shezhilingsheng32 =  2131559135;
        public static final int icon_shezhiweilingsheng32 = 2131559136;
        public static final int icon_shezhiyou32 =  2131559137;
        public static final int icon_shijianzhou32 = 2131559138;
        public static final int icon_shike32 = 2131559139;
        public static final int icon_shixinbofang16 =  2131559140;
        public static final int icon_shoucang32 =  2131559141;
        public static final int icon_shouqijiantou16 = 2131559142;
        public static final int icon_shouyebiaotijiantou =  2131559143;
        public static final int icon_shouyemeirituijiangedanbofang32 =  2131559144;
        public static final int icon_shouyuexiazai40 =  2131559145;
        public static final int icon_shuaxin16 =  2131559146;
        public static final int icon_shuaxin32 =  2131559147;
        public static final int icon_shuaxinyou32 = 2131559148;
        public static final int icon_shuomingyou32 =  2131559149;
        public static final int icon_shurukuanggequyuyin24 =  2131559150;
        public static final int icon_sixinpx =  2131559151;
        public static final int icon_sixinpxyou = 2131559152;
        public static final int icon_sousuo16 =  2131559153;
        public static final int icon_sousuo24 =  2131559154;
        public static final int icon_sousuo32 =  2131559155;
        public static final int icon_sousuo321 =  2131559156;
        public static final int icon_sousuobofanghuanfu =  2131559157;
        public static final int icon_sousuoremendi116 =  2131559158;
        public static final int icon_sousuoremendi216 =  2131559159;
        public static final int icon_sousuoremendi316 =  2131559160;
        public static final int icon_sousuoshanchu24 =  2131559161;
        public static final int icon_sousuoyetinggeshiqu =  2131559162;
        public static final int icon_sousuoyeyuyin =  2131559163;
        public static final int icon_sousuoyou24 =  2131559164;
        public static final int icon_sousuoyou32 =  2131559165;
        public static final int icon_suijibofang16 =  2131559166;
        public static final int icon_suijibofang32 =  2131559167;
        public static final int icon_suijisupei = 2131559168;
        public static final int icon_suixinting32 = 2131559169;
        public static final int icon_suixintingshualian56 = 2131559170;
        public static final int icon_suixintingyindao32 =  2131559171;
        public static final int icon_tanyueshiyanshi36 =  2131559172;
        public static final int icon_texiao32 = 2131559173;
        public static final int icon_tianjia36 = 2131559174;
        public static final int icon_tianjiadao24 =  2131559175;
        public static final int icon_tianjiagequ32 = 2131559176;
        public static final int icon_tianjiahaoyouchenggong16 = 2131559177;
        public static final int icon_tianjiahaoyouchenggong32 =  2131559178;
        public static final int icon_tianjiahaoyoukejia16 = 2131559179;
        public static final int icon_tianjiahaoyoukejia32 =  2131559180;
        public static final int icon_tianjiahaoyouqingqiu16 =  2131559181;
        public static final int icon_tianjiahaoyouqingqiu32 =  2131559182;
        public static final int icon_tianjiashipin32 =  2131559183;
        public static final int icon_ticibianji_ = 2131559184;
        public static final int icon_tiezhi32 = 2131559185;
        public static final int icon_tinggehsiqupinglunwuquekou =  2131559186;
        public static final int icon_tinggeshiqu16 =  2131559187;
        public static final int icon_tinggeshiqu32 =  2131559188;
        public static final int icon_tinggeshiqugeshou =  2131559189;
        public static final int icon_tinggeshiqupinglun =  2131559190;
        public static final int icon_tinggeshiquyou32 =  2131559191;
        public static final int icon_tinggeshiquzhuanji =  2131559192;
        public static final int icon_tiren32 = 2131559193;
        public static final int icon_tongxunlu32 = 2131559194;
        public static final int icon_tougao32 = 2131559195;
        public static final int icon_toutiaobofang24 =  2131559196;
        public static final int icon_tuichu32 = 2131559197;
        public static final int icon_tuijian32 = 2131559198;
        public static final int icon_tuijiancharugequ16 = 2131559199;
        public static final int icon_tuijianyu32 = 2131559200;
        public static final int icon_tukuyou32 = 2131559201;
        public static final int icon_tupian24 = 2131559202;
        public static final int icon_wananjingxuan32 = 2131559203;
        public static final int icon_wancheng16 = 2131559204;
        public static final int icon_weibo32 = 2131559205;
        public static final int icon_weidianzan24 =  2131559206;
        public static final int icon_weidianzan32 =  2131559207;
        public static final int icon_weishoucang24 =  2131559208;
        public static final int icon_weishoucang48 =  2131559209;
        public static final int icon_wenjian32 = 2131559210;
        public static final int icon_wenjianjiayou32 = 2131559211;
        public static final int icon_wifizidongxiazai32 =  2131559212;
        public static final int icon_wodelishibofang32 =  2131559213;
        public static final int icon_wodepa = 2131559214;
        public static final int icon_wodeshoucang36 = 2131559215;
        public static final int icon_wodeyigouyinle32 = 2131559216;
        public static final int icon_wodeyinlexinjiangedan16 =  2131559217;
        public static final int icon_wodeyinyue24 = 2131559218;
        public static final int icon_wodeyinyuebofang = 2131559219;
        public static final int icon_wodeyinyuebofang16 = 2131559220;
        public static final int icon_wodeyinyuebofang32 =  2131559221;
        public static final int icon_wodeyinyuedatumoshi24 =  2131559222;
        public static final int icon_wodeyinyueliebiaomoshi24 =  2131559223;
        public static final int icon_wodeyinyuelixianyinyuebao =  2131559224;
        public static final int icon_wodeyinyuelixianyinyuebao32 =  2131559225;
        public static final int icon_wodeyinyuetouxiangyinyueren =  2131559226;
        public static final int icon_wodeyinyuexinjianjingxuanji =  2131559227;
        public static final int icon_wodeyinyueyinyuerenguanli =  2131559228;
        public static final int icon_wu32 = 2131559229;
        public static final int icon_wujiaoxing16 = 2131559230;
        public static final int icon_wujiaoxingkongxin32 = 2131559231;
        public static final int icon_wujiaoxingwanzheng32 = 2131559232;
        public static final int icon_wujiaoxingyiban32 = 2131559233;
        public static final int icon_wujiaoxingzuo16 =  2131559234;
        public static final int icon_wusun16 = 2131559235;
        public static final int icon_xiabi36 = 2131559236;
        public static final int icon_xiajiang24 = 2131559237;
        /**
         * icon_xiami (2131559238) precedes icon_xiamilogo (2131559239), and icon_xiamiwenjianjia32
         * (2131559240) follows. As elsewhere, a bare name sorts before the longer names that start
         * with it.
         */
        public static final int icon_xiami = 2131559238;
        public static final int icon_xiamilogo = 2131559239;
        public static final int icon_xiamiwenjianjia32 =  2131559240;
        public static final int icon_xiangqingweidanxuan =  2131559241;
        public static final int icon_xiangqingyefenxiang = 2131559242;
        public static final int icon_xiangqingyegengduo24 = 2131559243;
        public static final int icon_xiangqingyepinglun = 2131559244;
        public static final int icon_xiangqingyeshoucang = 2131559245;
        public static final int icon_xiangqingyexiazai24 = 2131559246;
        public static final int icon_xiangqingyeyindaobofangjilu24 =  2131559247;
        public static final int icon_xiangqingyeyindaofaxiangengduo24 =  2131559248;
        public static final int icon_xiangqingyeyishoucang =  2131559249;
        public static final int icon_xiangqingyezhuanjijingxuanjijieshao =  2131559250;
        public static final int icon_xiangqingyidanxuan =  2131559251;
        public static final int icon_xiangshanghuadong32 =  2131559252;
        public static final int icon_xiangxiahuadong32 =  2131559253;
        public static final int icon_xiangxiakuaijie =  2131559254;
        public static final int icon_xiaoximiandarao16 = 2131559255;
        public static final int icon_xiaoxipaizhao32 = 2131559256;
        public static final int icon_xiaoxipinglun32 =  2131559257;
        public static final int icon_xiaoxishurukuangbiaoqing32 =  2131559258;
        public static final int icon_xiaoxishurukuanggengduo32 =  2131559259;
        public static final int icon_xiaoxishurukuangjianpan32 =  2131559260;
        public static final int icon_xiaoxitongzhi32 = 2131559261;
        public static final int icon_xiaoxixinfensi32 = 2131559262;
        public static final int icon_xiaoxixingefabutixing32 =  2131559263;
        public static final int icon_xiaoxizhaopian32 = 2131559264;
        public static final int icon_xiaoxizhongxin36 =  2131559265;
        public static final int icon_xiaoxizhongxinyou32 = 2131559266;
        public static final int icon_xiayinhao_16 = 2131559267;
        public static final int icon_xiayishou32 = 2131559268;
        public static final int icon_xiayishoubofang = 2131559269;
        public static final int icon_xiayishoubofang32 =  2131559270;
        public static final int icon_xiazai24 =  2131559271;
        public static final int icon_xiazai32 =  2131559272;
        public static final int icon_xiazai321 =  2131559273;
        public static final int icon_xiazaichenggong32 =  2131559274;
        public static final int icon_xiazaidengdai16 =  2131559275;
        public static final int icon_xiazaifengmian32 = 2131559276;
        public static final int icon_xiazailishijilu32 =  2131559277;
        public static final int icon_xiepinglun40 = 2131559278;
        /**
         * icon_xindiantaibuxihuan48 is 2131559280, two above icon_xiepinglun40 (2131559278). No
         * field here holds 2131559279, so an id cannot be found by counting declarations from the
         * start of the run.
         */
        public static final int icon_xindiantaibuxihuan48 = 2131559280;
        public static final int icon_xindiantaigengduo32 = 2131559281;
        public static final int icon_xindiantaishoucang48 = 2131559282;
        /**
         * icon_xingchediantai32 is 2131559285, three above icon_xindiantaishoucang48 (2131559282).
         * Both 2131559283 and 2131559284 are held by no field in this class. Steps of one resume
         * afterwards, from icon_xinge (2131559286).
         */
        public static final int icon_xingchediantai32 =  2131559285;
        public static final int icon_xinge = 2131559286;
        public static final int icon_xinge12 = 2131559287;
        public static final int icon_xinzengzhuanlanwenzhang32 = 2131559288;
        public static final int icon_xinzengzhuanlanwenzhangyou32 =  2131559289;
        public static final int icon_xuanze_24 = 2131559290;
        public static final int icon_xunhuanbofang32 =  2131559291;
        public static final int icon_yanchupiaoyouxianquan =  2131559292;
        public static final int icon_yangxiami32 =  2131559293;
        public static final int icon_yangxiami36 =  2131559294;
        public static final int icon_yangxiamiyou32 =  2131559295;
        public static final int icon_yanshiguan24 =  2131559296;
        public static final int icon_yanshikai24 =  2131559297;
        public static final int icon_yaoqinghaoyou36 = 2131559298;
        public static final int icon_yejianmoshi36 =  2131559299;
        public static final int icon_yejianmoshi361 =  2131559300;
        public static final int icon_yichu32 = 2131559301;
        public static final int icon_yichu321 =  2131559302;
        public static final int icon_yidianzan32 =  2131559303;
        public static final int icon_yidianzan321 =  2131559304;
        public static final int icon_yigouyinyue36 = 2131559305;
        public static final int icon_yiguanzhu32 = 2131559306;
        public static final int icon_yiguanzhuyou32 =  2131559307;
        public static final int icon_yijianbofang32 =  2131559308;
        public static final int icon_yijianfankui32 =  2131559309;
        public static final int icon_yinhao40 = 2131559310;
        public static final int icon_yinlenaozhong36 = 2131559311;
        public static final int icon_yinleren16 =  2131559312;
        public static final int icon_yinleren24 =  2131559313;
        public static final int icon_yinlerenpa = 2131559314;
        public static final int icon_yinliang32 = 2131559315;
        public static final int icon_yinxiao_juchang_ = 2131559316;
        public static final int icon_yinxiaochengshi32 =  2131559317;
        public static final int icon_yinxiaochengshi321 =  2131559318;
        public static final int icon_yinxiaodongxue32 = 2131559319;
        public static final int icon_yinxiaodongxue321 =  2131559320;
        public static final int icon_yinxiaojuchang32 =  2131559321;
        public static final int icon_yinxiaojuchang321 =  2131559322;
        public static final int icon_yinxiaoketing32 =  2131559323;
        public static final int icon_yinxiaoketing321 =  2131559324;
        public static final int icon_yinxiaokongxiang32 = 2131559325;
        public static final int icon_yinxiaokongxiang321 =  2131559326;
        public static final int icon_yinxiaolitang32 =  2131559327;
        public static final int icon_yinxiaooff16 = 2131559328;
        public static final int icon_yinxiaoon16 =  2131559329;
        public static final int icon_yinxiaoshiwu32 = 2131559330;
        public static final int icon_yinxiaoshiwu321 =  2131559331;
        public static final int icon_yinxiaotingchechang32 =  2131559332;
        public static final int icon_yinxiaotingchechang321 =  2131559333;
        public static final int icon_yinxiaowoshi32 =  2131559334;
        public static final int icon_yinxiaowoshi321 =  2131559335;
        public static final int icon_yinxiaowu32 =  2131559336;
        public static final int icon_yinxiaoyanchanghui32 =  2131559337;
        public static final int icon_yinxiaoyanchanghui321 =  2131559338;
        public static final int icon_yinyue32 = 2131559339;
        public static final int icon_yinyuerenguanli36 =  2131559340;
        public static final int icon_yinzhi32 = 2131559341;
        public static final int icon_yirenxiangqing32 =  2131559342;
        public static final int icon_yirenxiangqingyebofang =  2131559343;
        public static final int icon_yirenxiangqingyepinglun =  2131559344;
        public static final int icon_yirenxiangqingyeweiguanzhu =  2131559345;
        public static final int icon_yirenxiangqingyeyiguanzhu =  2131559346;
        public static final int icon_yishoucang24 = 2131559347;
        public static final int icon_yishoucang32 = 2131559348;
        public static final int icon_yishoucang48 = 2131559349;
        public static final int icon_yixiazai16 =  2131559350;
        public static final int icon_yixiazai32 =  2131559351;
        public static final int icon_youjiantou16 =  2131559352;
        public static final int icon_youjiantou32 = 2131559353;
        public static final int icon_youjiantouyou = 2131559354;
        public static final int icon_youjiantouyou16 =  2131559355;
        public static final int icon_youjiantouyou24 = 2131559356;
        public static final int icon_youjiantouyou241 = 2131559357;
        public static final int icon_yuexiazai40 = 2131559358;
        public static final int icon_yunduangequguanli32 = 2131559359;
        public static final int icon_yunduanliebiao32 = 2131559360;
        public static final int icon_yunpan16 = 2131559361;
        public static final int icon_yunpanyou32 = 2131559362;
        public static final int icon_yuyingedananyayuyintubiao = 2131559363;
        public static final int icon_yuyingedanshanchu =  2131559364;
        public static final int icon_yuyingedantingzhi =  2131559365;
        public static final int icon_yuyingedanweianyayuyintubiao = 2131559366;
        public static final int icon_yuyingedanwenzitubiao = 2131559367;
        public static final int icon_yuyingedanyuyintubiao =  2131559368;
        public static final int icon_zan32 = 2131559369;
        public static final int icon_zanshang32 =  2131559370;
        public static final int icon_zanshang36 =  2131559371;
        public static final int icon_zanting16 = 2131559372;
        public static final int icon_zantingyou32 = 2131559373;
        public static final int icon_zaoanjingxuan32 =  2131559374;
        public static final int icon_zaokandian32 = 2131559375;
        public static final int icon_zhanghaobangdingyeyouxiang =  2131559376;
        public static final int icon_zhanghaodakaijiashimoshi =  2131559377;
        public static final int icon_zhankaijiantou16 = 2131559378;
        public static final int icon_zhendong32 = 2131559379;
        public static final int icon_zhengzaixiazaihuancun16 =  2131559380;
        public static final int icon_zhengzaixiazaihuancunshibai16 =  2131559381;
        public static final int icon_zhiding16 = 2131559382;
        public static final int icon_zhikanbendi32 =  2131559383;
        public static final int icon_zhinengtuijiandiantai32 =  2131559384;
        public static final int icon_zhongxinpeile_ = 2131559385;
        public static final int icon_zhuanjixiangqing32 =  2131559386;
        public static final int icon_zhuanjixiangqing321 =  2131559387;
        public static final int icon_zhubopa = 2131559388;
        public static final int icon_zhutihuanfu36 = 2131559389;
        public static final int icon_zhutipifu40 = 2131559390;
        public static final int icon_ziti32 = 2131559391;
        public static final int icon_zuijinbofang36 = 2131559392;
        /**
         * icon_zunguibiaoshi401 (2131559393) is the last and highest icon_ value. The fields
         * declared at the top of Icons, from more (2131559404) to share (2131559488), lie above
         * it.
         */
        public static final int icon_zunguibiaoshi401 = 2131559393;

        static {
            // The only blank final in Icons, assigned once when Icons is initialized. Reading
            // Icons.correct_dimension therefore runs this block first. A read of the constant
            // icon_ fields is resolved at compile time and does not by itself trigger
            // initialization.
            correct_dimension = 2131558503;
        }
    }

}

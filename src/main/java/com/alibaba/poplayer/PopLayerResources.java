/*
 * Copies resource identifiers from the imported generated R class into named integer constants,
 * grouped by resource type. Each nested class covers one R category (id, layout, drawable, anim).
 * Each field holds the same integer as the R entry of the same name. No code runs here beyond
 * those static field assignments, so there is no shared state or call order.
 */
package com.alibaba.poplayer;

import com.sl.whale.R;

/**
 * Declared final and has no members of its own beyond the nested holder classes, so it is used
 * only through their static fields.
 */
public final class PopLayerResources {

    /**
     * Mirrors R.id entries; several names end in tag_id, but here they are plain integers with
     * nothing marking them apart from the other view ids.
     */
    public static final class ViewIds {
        public static final int poplayer_renderengine_id = R.id.poplayer_renderengine_id;
        public static final int poplayer_penetrate_webview_container_id = R.id.poplayer_penetrate_webview_container_id;
        public static final int poplayer_console_selector_touch_interceptor_id = R.id.poplayer_console_selector_touch_interceptor_id;
        public static final int poplayer_augmentedview_record_tag_id = R.id.poplayer_augmentedview_record_tag_id;
        public static final int poplayer_augmentedview_keepalive_tag_id = R.id.poplayer_augmentedview_keepalive_tag_id;
        public static final int poplayer_sando_register_background_tag_id = R.id.poplayer_sando_register_background_tag_id;
        public static final int poplayer_view = R.id.poplayer_view;
        public static final int poplayer_view_frame = R.id.poplayer_view_frame;

        /**
         * The blank line above only groups names visually; these fields are the same kind of R.id
         * value as those above.
         */
        public static final int ll_console_windowbar = R.id.ll_console_windowbar;
        public static final int current_tag = R.id.current_tag;
        public static final int terminal_output = R.id.terminal_output;
        public static final int close_window = R.id.close_window;
        public static final int min_window = R.id.min_window;
        public static final int max_window = R.id.max_window;
        public static final int corner = R.id.corner;
        public static final int mirror = R.id.mirror;
        public static final int icon = R.id.icon;
        public static final int status = R.id.status;
        public static final int title = R.id.title;
        public static final int description = R.id.description;
        public static final int tag = R.id.tag;
        public static final int body = R.id.body;
        public static final int content = R.id.content;
        public static final int augmented = R.id.augmented;
        public static final int sando_container = R.id.sando_container;
        public static final int window_icon = R.id.window_icon;
        public static final int btn_close = R.id.btn_close;
    }

    /**
     * Mirrors R.layout entries, which name whole layout resources rather than views, so they are
     * not interchangeable with the ViewIds values.
     */
    public static final class LayoutIds {
        public static final int pop_layer_container = R.layout.pop_layer_container;
        public static final int pop_layer_sando_layer = R.layout.pop_layer_sando_layer;

        public static final int console_choose_log_tag = R.layout.console_choose_log_tag;
        public static final int console_drop_down_list_item = R.layout.console_drop_down_list_item;
        public static final int console_textview = R.layout.console_textview;
        public static final int console_window_bar = R.layout.console_window_bar;
    }

    /**
     * Mirrors R.drawable entries for the close button, console bar icon, drop corner and border
     * states.
     */
    public static final class DrawableIds {
        public static final int poplayer_close_btn = R.drawable.poplayer_close_btn;

        public static final int poplayer_console_bar_icon = R.drawable.poplayer_console_bar_icon;
        public static final int poplayer_console_drop_corner = R.drawable.poplayer_console_drop_corner;
        public static final int border = R.drawable.border;
        public static final int border_focused = R.drawable.border_focused;

    }

    /**
     * Mirrors R.anim entries; just two animation resources are exposed, for hiding and showing.
     */
    public static final class AnimIds {

        public static final int console_hide = R.anim.console_hide;
        public static final int console_show = R.anim.console_show;
    }
}

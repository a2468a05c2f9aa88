/*
 * Holds the plugin names as constants, so code that registers creators or looks up plugins matches
 * the names written in plugin configs.
 */
package com.youku.oneplayer.api.constants;

/**
 * Plugin names as plugin configs write them (see OpenPlayerBaseDefaultCreator).
 */
public class PluginName {
    /**
     * PluginFactory and PluginManager key creators and plugins by config name, so a lookup with
     * one of these finds nothing unless a config uses the same string.
     */
    public static final String PLAYER = "player";
    public static final String RESUME_STRATEGY = "resume_strategy";
    public static final String AUDIO_PROCESSER = "audio_processer";
    public static final String PLAYER_SMALL_CONTROL = "player_small_control";
    public static final String PLAYER_FULL_SCREEN_TOP = "player_full_screen_top";
    public static final String PLAYER_GESTURE = "player_gesture";
    public static final String PLAYER_CONTROL_MANAGER = "player_control_manager";
    public static final String PLAYER_SYSTEM_UI = "player_system_ui";
    public static final String ORIENTATION_CONTROL = "orientation_control";
    public static final String THUMB_NAIL = "thumb_nail";
    public static final String PLAYER_QUALITY_SETTINGS = "player_quality_settings";
    public static final String PLAYER_CHANGE_QUALITY_TIP = "player_change_quality_tip";
    public static final String PLAYER_WATER_MARK = "player_water_mark";
    public static final String PLAYER_DLNA = "player_dlna";
    public static final String DLNA_DEVICE_PICKER = "dlna_device_picker";
    public static final String PLAYER_3G_DATA_TIP = "player_3g_data_tip";
    public static final String PLAYER_3G_TIP = "player_3g_tip";
    public static final String PLAYER_BACK = "player_back";
}

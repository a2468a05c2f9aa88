/*
 * Turns a plugin config's name into a new player plugin, so the player framework can build each
 * configured plugin through one factory. create reads the name from the PluginConfig, picks the
 * matching constructor in a string switch, and passes the same context and config to it. A name
 * with no matching case falls through the switch and the method returns null. Every matching call
 * builds a new instance, and nothing is cached or shared between calls.
 */
package com.youku.openplayerbase.plugin;

import com.youku.kubus.NoProguard;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.api.IPlugin;
import com.youku.oneplayer.api.IPluginCreator;
import com.youku.oneplayer.config.PluginConfig;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.openplayerbase.plugin.playerback.PlayerBackPlugin;
import com.youku.openplayerbase.plugin.resume.ResumeStrategyPlugin;
import com.youku.player2.plugin.audio.AudioProcesserPlugin;
import com.youku.player2.plugin.baseplayer.PlayerCorePlugin;
import com.youku.player2.plugin.changequality.ChangeQualityPlugin;
import com.youku.player2.plugin.changequalitytip.ChangeQualityTipPlugin;
import com.youku.player2.plugin.dlna.DlnaPlugin;
import com.youku.player2.plugin.dlnadevicepicker.DlnaDevicePickerPlugin;
import com.youku.player2.plugin.gesture.GesturePlugin;
import com.youku.player2.plugin.orientation.OrientationContrlPlugin;
import com.youku.player2.plugin.player3gTip.Play3gDataTipPlugin;
import com.youku.player2.plugin.player3gTip.Player3gTipSimplePlugin;
import com.youku.player2.plugin.playerbottom.SmallPlayerBottomPlugin;
import com.youku.player2.plugin.playercontrolmanager.PlayerControlManagerPlugin;
import com.youku.player2.plugin.playertop.FullScreenPlayerTopPlugin;
import com.youku.player2.plugin.seekthumbnail.ThumbnailPlugin;
import com.youku.player2.plugin.systemui.SystemUIViewPlugin;
import com.youku.player2.plugin.watermark.WaterMarkPlugin;

@NoProguard
public class OpenPlayerBaseDefaultCreator implements IPluginCreator {
    @Override
    public IPlugin create(PlayerContext playerContext, PluginConfig pluginConfig) {
        // Starts as null, so a name with no case is returned as null instead of throwing; callers
        // must be ready for a null plugin.
        AbsPlugin plugin = null;
        // A switch on a String calls hashCode and equals on it, so a null name throws
        // NullPointerException. Names must match exactly and are case-sensitive: "player_back"
        // builds PlayerBackPlugin, but "Player_Back" returns null.
        switch(pluginConfig.getName()) {
            case "player":
                plugin = new PlayerCorePlugin(playerContext, pluginConfig);
                break;
            case "resume_strategy":
                plugin = new ResumeStrategyPlugin(playerContext, pluginConfig);
                break;
            case "audio_processer":
                plugin = new AudioProcesserPlugin(playerContext, pluginConfig);
                break;
            case "player_small_control":
                plugin = new SmallPlayerBottomPlugin(playerContext, pluginConfig);
                break;
            case "player_full_screen_top":
                plugin = new FullScreenPlayerTopPlugin(playerContext, pluginConfig);
                break;
            case "player_gesture":
                plugin = new GesturePlugin(playerContext, pluginConfig);
                break;
            case "player_control_manager":
                plugin = new PlayerControlManagerPlugin(playerContext, pluginConfig);
                break;
            case "player_system_ui":
                plugin = new SystemUIViewPlugin(playerContext, pluginConfig);
                break;
            case "orientation_control":
                plugin = new OrientationContrlPlugin(playerContext, pluginConfig);
                break;
            case "thumb_nail":
                plugin = new ThumbnailPlugin(playerContext, pluginConfig);
                break;
            case "player_quality_settings":
                plugin = new ChangeQualityPlugin(playerContext, pluginConfig);
                break;
            case "player_change_quality_tip":
                plugin = new ChangeQualityTipPlugin(playerContext, pluginConfig);
                break;
            case "player_water_mark":
                plugin = new WaterMarkPlugin(playerContext, pluginConfig);
                break;
            // The DLNA plugin and its device picker have separate names, so a config can enable
            // one without the other.
            case "player_dlna":
                plugin = new DlnaPlugin(playerContext, pluginConfig);
                break;
            case "dlna_device_picker":
                plugin = new DlnaDevicePickerPlugin(playerContext, pluginConfig);
                break;
            // This name and "player_3g_tip" below are different keys and build different tip
            // classes.
            case "player_3g_data_tip":
                plugin = new Play3gDataTipPlugin(playerContext, pluginConfig);
                break;
            case "player_3g_tip":
                plugin = new Player3gTipSimplePlugin(playerContext, pluginConfig);
                break;
            case "player_back":
                plugin = new PlayerBackPlugin(playerContext, pluginConfig);
                break;
        }
        // Holds whichever constructor the switch ran, or null when no case matched.
        return plugin;
    }
}

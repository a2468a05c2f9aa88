/*
 * Builds a PlayerContext for an activity. It first initialises YoukuConfig with the app context
 * and user agent. It then attaches a PlayerConfig whose dynamic properties come from
 * PlayerPropertyCallable, and registers one plugin creator under "player" along with a default
 * creator. Finally it points the context at a raw-resource plugin config and loads plugins, after
 * the creators and URI are in place.
 */
package com.selvanix.music.player.init

import android.app.Activity
import android.net.Uri
import com.sl.whale.init.BaseApplication
import com.sl.whale.youku.YoukuPluginCreator
import com.selvanix.music.util.ContextHolder
import com.selvanix.music.util.logtrack.LogTrack
import com.youku.httpcommunication.YoukuConfig
import com.youku.oneplayer.PlayerContext
import com.youku.oneplayer.api.IPluginCreator
import com.youku.openplayerbase.plugin.OpenPlayerBaseDefaultCreator
import com.youku.playerservice.PlayerConfig
import com.youku.playerservice.util.concurrent.Callable
import java.util.HashMap

class PlayerContextFactory {
    fun createPlayerContext(activity: Activity): PlayerContext {
        YoukuConfig.init(
            ContextHolder.getAppContext(), "", "",
            BaseApplication.getInstance().userAgent
        )
        val playerContext = PlayerContext(activity)
        playerContext.playerConfig =
            PlayerConfig().setAppVersion(BaseApplication.getInstance().versionName)
                .setUserAgent(BaseApplication.getInstance().userAgent)
                .setMacAddress(
                    com.alibaba.analytics.a.e.a(
                        activity.applicationContext
                    ).get("_mac") as String?
                )
                .setOsVersion("")
                .setPlayerViewType(0)
                .setDynamicProperties(PlayerPropertyCallable)
        LogTrack.infoAlt("mPlayerContext $playerContext")

        // Only the "player" key gets a creator; the default creator set below serves the rest.
        val pluginCreator: IPluginCreator = YoukuPluginCreator()
        HashMap<String, IPluginCreator>().apply {
            put("player", pluginCreator)
        }.run {
            playerContext.setPluginCreators(this)
        }
        val defaultCreator = OpenPlayerBaseDefaultCreator()
        playerContext.defaultCreator = defaultCreator

        // Resolves to res/raw/youku_player_plugins inside the activity's own package, so that
        // resource must ship with the app.
        playerContext.pluginConfigUri =
            Uri.parse("android.resource://" + activity.packageName + "/raw/youku_player_plugins")
        // Called last, because loading reads the creators and the config URI assigned above.
        playerContext.loadPlugins()
        return playerContext
    }


    object PlayerPropertyCallable : Callable {
        override fun call(key: String?): Any {
            return getPlayerProperty(key)
        }

        /**
         * Answers every key with a fixed string: "false" for "isVip" and "isLogin", and for null
         * or any other key the same result as "cookie".
         */
        fun getPlayerProperty(key: String?): String {
            return when (key) {
                "cookie" -> ""
                "stoken" -> ""
                "isVip" -> "false"
                "isLogin" -> "false"
                else -> ""
            }
        }
    }
}

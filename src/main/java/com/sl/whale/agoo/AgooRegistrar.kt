/*
 * Sets up push messaging. It picks ACCS hosts and a debug flag from the API environment,
 * initializes the ACCS client, binds the app and registers with Agoo, and in the main process only
 * also registers the vendor push channels. It then subscribes to the event bus, so later user-info
 * and logout events set or remove the Agoo alias for the current user. init must run before those
 * events arrive, and the "default" tag set on the client config must match the tag used by the
 * later lookups and registration.
 */
package com.sl.whale.agoo

import android.app.Activity
import android.app.Application
import com.sl.whale.env.ApiEnv
import com.sl.whale.user.event.LogoutEvent
import com.sl.whale.login.event.UpdateUserInfoEvent
import com.sl.whale.user.util.UserManager
import com.sl.whale.util.WhaleUtil
import com.taobao.accs.ACCSClient
import com.taobao.accs.AccsClientConfig
import com.taobao.accs.AccsException
import com.taobao.agoo.ICallback
import com.taobao.agoo.TaobaoRegister
import com.selvanix.basic.rtenviroment.BasicEnvironment
import com.selvanix.music.eventcenter.EventBus2
import com.selvanix.music.util.ContextHolder
import com.selvanix.music.util.ProcessUtil
import com.selvanix.music.util.logtrack.LogTrack
import org.android.agoo.huawei.HuaWeiRegister
import org.android.agoo.xiaomi.MiPushRegistar
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

object AgooRegistrar {

    fun init() {
        // Environment type 1 selects the second host pair and sets this flag to 1. Type 2 and
        // every other value use the same first pair and leave the flag at 0.
        var isDebug = 0
        var configEnv = ApiEnv.instance.envType
        var inApkHost: String
        var channelHost: String

        when (configEnv) {
            2 -> {
                inApkHost = "openacs.m.taobao.com"
                channelHost = "openjmacs.m.taobao.com"
            }
            1 -> {
                inApkHost = "msgacs.wapa.taobao.com"
                channelHost = "acs.wapa.taobao.com"
                isDebug = 1
            }
            else -> {
                inApkHost = "openacs.m.taobao.com"
                channelHost = "openjmacs.m.taobao.com"
            }

        }

        TaobaoRegister.setEnv(ContextHolder.getAppContext(), isDebug)

        try {
            val config = AccsClientConfig.Builder()
                    .setAppKey(ApiEnv.instance.appId)
                    .setTag("default")
                    .setConfigEnv(isDebug)
                    .setInappHost(inApkHost)
                    .setInappPubKey(10)
                    .setChannelHost(channelHost)
                    .setChannelPubKey(10)

            // The client must be initialized with this config before bindAccsApp, which fetches
            // the client by the same tag.
            ACCSClient.init(ContextHolder.getAppContext(), config.build())
            bindAccsApp()

            registerAgoo()

            //仅在主进程初始化小米和华为推送
            if (ProcessUtil.isMainProcess(ContextHolder.getAppContext())) {
                MiPushRegistar.register(ContextHolder.getAppContext(), "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
                val context = ContextHolder.getAppContext()
                // Only an Application or Activity context gets vendor registration; any other
                // context type is skipped without a log.
                if (context is Application) {
                    HuaWeiRegister.register(context)
                } else if (context is Activity) {
                    HuaWeiRegister.register((context).application)
                }
            }
        } catch (e: AccsException) {
            // If an ACCS step throws, the rest of the try block, vendor registration included, is
            // skipped, but the event bus subscription below still happens.
            e.printStackTrace()
        }
        EventBus2.getInstance().register(this)
    }

    /**
     * 阿里云推送
     */
    private fun registerAgoo() {
        val environment = BasicEnvironment.appEnvironment
        val appVersion = WhaleUtil.getChannelVersion()

        // Set before register so that incoming Agoo messages are delivered to WhaleAgooService.
        TaobaoRegister.setAgooMsgReceiveService(WhaleAgooService::class.java.name)
        //换成自己的
        TaobaoRegister.register(
                ContextHolder.getAppContext(),
                "default",
                ApiEnv.instance.appId,//appKey
                "YOUR_AGOO_APP_SECRET",//appSecret
                appVersion,//版本号
                AgooRegisterCallback()
        )

    }

    private fun bindAccsApp() {
        val appVersion = WhaleUtil.getChannelVersion()
        val service = ACCSClient.getAccsClient("default")
        service.bindApp(appVersion, AccsAppReceiver())
    }

    /**
     * Runs on the main thread for each user info update and sends the current user id again as the
     * push alias.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateUserInfoEvent(event: UpdateUserInfoEvent) {
        bindUser(UserManager.instance.getUserId())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun logoutEvent(event: LogoutEvent) {
        unbindUser()
    }

    /**
     * 绑定用户
     */
    fun bindUser(userId: String) {

        LogTrack.infoAlt("bindUser")
        TaobaoRegister.setAlias(ContextHolder.getAppContext(), userId, bindUserCallback)
    }

    /**
     * 用户退出登录
     */
    fun unbindUser() {
        LogTrack.infoAlt("unBindUser")
        TaobaoRegister.removeAlias(ContextHolder.getAppContext(), bindUserCallback)
    }

    /**
     * One callback serves both bindUser and unbindUser, so its log lines read as bindUser for both
     * outcomes.
     */
    private val bindUserCallback: ICallback = object : ICallback() {
        override fun onSuccess() {
            LogTrack.infoAlt("bindUser success")
        }

        override fun onFailure(errorCode: String?, errorMsg: String?) {
            LogTrack.infoAlt("bindUser fail:p0 $errorCode p1:$errorMsg")
        }
    }
}

/*
 * Builds and hosts a settings screen. When its content is created, it parses a fixed JSON list of
 * menu entries with Gson, adds four more entries when StateFlagUtil's flag is set, appends an exit
 * row, and hands this mixed list to a LegoAdapter tied to the activity's lifecycle. It registers
 * with EventBus2 once its content exists and unregisters in onDestroy. While registered, a
 * LoginEventTwo closes the screen and a failed EditResultEvent opens an environment picker, which
 * writes the chosen code through AppEnvirmentManager.
 */
package com.sl.whale.user.view

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sl.wh2599ale.R
import com.sl.whale.base.WhaleUiActivity
import com.sl.whale.login.event.LoginEventTwo
import com.sl.whale.user.cell.model.SettingExitModel
import com.sl.whale.user.cell.model.SettingItemModel
import com.sl.whale.user.event.EditResultEvent
import com.sl.whale.util.AppEnvirmentManager
import com.selvanix.music.eventcenter.EventBus2
import com.selvanix.music.uibase.framework.UiModelActionBarHelper
import com.selvanix.music.uikit.lego.LegoAdapter
import com.selvanix.music.util.StateFlagUtil
import kotlinx.android.synthetic.main.whale_activity_setting.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Arrays

class WhaleSettingActivity : WhaleUiActivity() {

    /**
     * Created with the activity; its items are filled once, in onContentViewCreated.
     */
    private val legoAdapter = LegoAdapter()

    override fun initUiModel(): Int = 6

    override fun initActionBarTitle(): String = "设置"

    override fun onActionViewCreated(helper: UiModelActionBarHelper?) {
        super.onActionViewCreated(helper)
        helper?.setBottomLineAlpha(0F)//隐藏底线
    }

    override fun initStatusBarDark(): Boolean = false

    override fun isApplySkinBg(): Boolean = false

    override fun needUpdateStatusBarWithinSkin(): Boolean = false

    override fun onContentViewInit(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val contentView = inflaterView(inflater, R.layout.whale_activity_setting, container)
        return contentView
    }

    override fun onContentViewCreated(contentView: View?) {
        super.onContentViewCreated(contentView)
        menuList.adapter = legoAdapter
        legoAdapter.replaceItems(buildMenuItems())
        legoAdapter.setLifecycle(lifecycle)//绑定宿主生命周期
        // The register call here pairs with the unregister in onDestroy; without that pairing the
        // bus would keep delivering events to a finished activity.
        EventBus2.getInstance().register(this)


    }

    /**
     * TypeToken subclass so Gson can read the ArrayList<SettingItemModel> element type at runtime,
     * which a plain class literal would lose to erasure.
     */
    class SettingItemListType : TypeToken<ArrayList<SettingItemModel>>()

    /**
     * Returns entries in display order: ids 1–7 from the JSON, then ids 8–11 only when the flag is
     * set, then a SettingExitModel, so the list holds 8 or 12 items. The element type is Any
     * because two model classes are mixed.
     */
    private fun buildMenuItems(): MutableList<Any> {
        val dataList = mutableListOf<Any>()
        /**
         * Only id 1 has needLogin true, and only id 7 has showIconEnter false.
         */
        val jsonStr = "[\n" +
                "{\"needLogin\":true,\"title\": \"修改资料\",\"url\": \"expectopatronum://userinfo_edit\",\"subTitle\": \"\",\"showIconEnter\": true,\"id\":1},\n" +
                "{\"needLogin\":false,\"title\": \"关于鲸鸣\",\"url\": \"expectopatronum://about\",\"subTitle\": \"\",\"showIconEnter\": true,\"id\":2},\n" +
                "{\"needLogin\":false,\"title\": \"用户协议\",\"url\": \"expectopatronum://web?url=https://server.app.example/h5/view/agreement.html&title=用户协议\",\"subTitle\": \"\",\"showIconEnter\": true,\"id\":3},\n" +
                "{\"needLogin\":false,\"title\": \"隐私政策\",\"url\": \"expectopatronum://web?url=https://server.app.example/h5/view/policy.html&title=隐私政策\",\"subTitle\": \"\",\"showIconEnter\": true,\"id\":4},\n" +
                "{\"needLogin\":false,\"title\": \"社区条约\",\"url\": \"expectopatronum://web?url=https://server.app.example/h5/view/treaty_new.html&title=社区条约\",\"subTitle\": \"\",\"showIconEnter\": true,\"id\":5},\n" +
                "{\"needLogin\":false,\"title\": \"版权保护投诉指引\",\"url\": \"expectopatronum://web?url=https://server.app.example/h5/view/treaty.html&title=版权保护投诉指引\",\"subTitle\": \"\",\"showIconEnter\": true,\"id\":6},\n" +
                "{\"needLogin\":false,\"title\": \"清理缓存\",\"url\": \"expectopatronum://clear_memory\",\"subTitle\": \"\",\"showIconEnter\": false,\"id\":7}\n" +
                "]\n"
        /**
         * Gson builds the SettingItemModel objects from this array; a malformed string here would
         * throw while the screen is being created.
         */
        val addData = Gson().fromJson<ArrayList<SettingItemModel>>(jsonStr, SettingItemListType().type)
        dataList.addAll(addData)

        /**
         * These entries are built in code rather than parsed. Only the environment entry gets a
         * subtitle, and it reflects the environment at the moment the list is built.
         */
        if (StateFlagUtil.getFlag()) {//debug
            val itemEnv = SettingItemModel()
            itemEnv.id = 8
            itemEnv.title = "切换环境"
            itemEnv.subTitle = AppEnvirmentManager.instance.getEnvName()
            itemEnv.url = "expectopatronum://change_env"
            dataList.add(itemEnv)

            val itemCleanLevel = SettingItemModel()
            itemCleanLevel.id = 9
            itemCleanLevel.title = "清除等级"
            itemCleanLevel.url = "expectopatronum://clear_level"
            dataList.add(itemCleanLevel)

            val itemDevelop = SettingItemModel()
            itemDevelop.id = 10
            itemDevelop.title = "开发者选项"
            itemDevelop.url = "expectopatronum://develop_page"
            dataList.add(itemDevelop)

            val itemRecord = SettingItemModel()
            itemRecord.id = 11
            itemRecord.title = "采集模式"
            itemRecord.url = "expectopatronum://recording_mode"
            dataList.add(itemRecord)
        }

        /**
         * The exit row is appended last whatever the flag.
         */
        val exitModel = SettingExitModel()
        dataList.add(exitModel)
        return dataList
    }

    /**
     * Unregisters before the base teardown runs.
     */
    override fun onDestroy() {
        EventBus2.getInstance().unregister(this)
        super.onDestroy()
    }

    /**
     * Any LoginEventTwo closes this screen, handled on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginEventTwo) {
        finishSelfActivity()
    }

    /**
     * The chooser opens only when the event reports success as false; successful results are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMainEventThread(showEnviorMentChooseEvent: EditResultEvent) {
        if (!showEnviorMentChooseEvent.success) {
            showEnvChooser(this)
        }
    }

    /**
     * Preselects the current environment, then maps the tapped row index straight to a code
     * string: row 0 gives "0", row 1 gives "1", row 2 gives "2".
     */
    private fun showEnvChooser(context: Context) {
        val builder = AlertDialog.Builder(context)
        val items = arrayOf<CharSequence>("临时环境", "预发环境", "线上环境")
        val current = AppEnvirmentManager.instance.getEnvName()
        // Stays 0, the first row, unless an item is the same object as the current name by ===
        // identity. For example, an identity match on the second label makes defaultSelect 1.
        var defaultSelect = 0
        for (i in items) {
            if (current === i) {
                defaultSelect = Arrays.asList<CharSequence>(*items).indexOf<CharSequence>(i)
            }
        }
        builder.setTitle("请选择环境")
        builder.setSingleChoiceItems(items, defaultSelect) { dialog, which ->
            when (which) {
                0 -> {
                    AppEnvirmentManager.instance.setEnvCode("0")
                }
                1 -> {
                    AppEnvirmentManager.instance.setEnvCode("1")
                }
                2 -> {
                    AppEnvirmentManager.instance.setEnvCode("2")
                }
            }
            // Runs after any choice, so one tap both stores the code and closes the dialog.
            dialog.dismiss()
        }
        builder.create().show()
    }
}

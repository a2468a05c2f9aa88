/*
 * Shows one settings row from a SettingItemModel and keeps two special rows current through the
 * event bus. The holder registers while its view is attached and unregisters on detach, so only
 * rows on screen receive events. Binding fills title, subtitle and arrow, and makes a click
 * navigate to the model's url. For the cache row, binding also starts a size calculation whose
 * callback writes the subtitle on the main thread. A UserEvent recalculates the cache size, and a
 * successful EditResultEvent refreshes the environment row's subtitle.
 */
package com.sl.whale.user.cell.viewholder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.sl.wh2599ale.R
import com.sl.whale.user.cell.model.SettingItemModel
import com.sl.whale.user.event.EditResultEvent
import com.sl.whale.user.event.UserEvent
import com.sl.whale.user.util.FileManager
import com.sl.whale.util.AppEnvirmentManager
import com.selvanix.music.eventcenter.EventBus2
import com.selvanix.music.navigator.Navigator
import com.selvanix.music.uikit.IconView
import com.selvanix.music.uikit.LegoViewHolder
import com.selvanix.music.uikit.lego.ILegoViewHolder
import com.selvanix.music.uikit.lego.ILifecycleLegoViewHolder
import com.selvanix.music.util.ProcessUtil

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@LegoViewHolder(bean = SettingItemModel::class)
class SettingItemViewHolder: ILifecycleLegoViewHolder {

    /**
     * The last bound model; the event handlers and the size callback read its id to decide which
     * row this holder currently shows.
     */
    private var mModel: SettingItemModel? = null

    private lateinit var view:View

    fun getData(): SettingItemModel? {
        return mModel
    }

    override fun onViewDetachedFromWindow(viewHolder: ILegoViewHolder) {
        EventBus2.getInstance().unregister(this)
    }

    override fun onViewAttachedToWindow(viewHolder: ILegoViewHolder) {
        EventBus2.getInstance().register(this)
    }

    override fun bindData(data: Any?, position: Int, argument: Bundle?) {
        if (data is SettingItemModel) {
            mModel = data
            // A null title or subtitle leaves the TextView's current text unchanged.
            data.title?.let { mTitle.text = it }
            data.subTitle?.let { mSubTitle.text = it }
            if (data.showIconEnter) {
                mIconEnter.visibility = View.VISIBLE
            } else {
                mIconEnter.visibility = View.GONE
            }
            val model = data
            // The listener is replaced on every bind, so a click always uses the model bound last.
            view.setOnClickListener {
                // Both branches navigate to the same url; the model's needLogin flag only decides
                // whether the builder's needLogin step is added.
                if (model.needLogin) {
                    Navigator.build(model.url).needLogin().navigate()
                } else {
                    Navigator.build(model.url).navigate()
                }
            }

            // Item 7 shows the current cache size
            if (data.id == 7) {
                getCacheMemory()
            }
        }
    }

    override fun initView(parent: ViewGroup?): View {
        view = LayoutInflater.from(parent?.context).inflate(R.layout.whale_viewholder_setting_item, parent, false)
        initViews(view)
        return view
    }

    private lateinit var mTitle: TextView
    private lateinit var mSubTitle: TextView
    private lateinit var mIconEnter: IconView

    private fun initViews(view: View) {
        mTitle = view.findViewById(R.id.title)
        mSubTitle = view.findViewById(R.id.subTitle)
        mIconEnter = view.findViewById(R.id.enter)
    }

    /**
     * The two handlers share a name and differ only by event type, which the bus uses to route
     * events. MAIN mode runs them on the UI thread, so they may touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMainEventThread(clearMemoryEvent: UserEvent) {
        getCacheMemory()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMainEventThread(showEnviorMentChooseEvent: EditResultEvent) {
        if (showEnviorMentChooseEvent.success) {
            // Item 8 shows the selected environment
            if (getData()?.id == 8) {
                mSubTitle.text = AppEnvirmentManager.instance.getEnvName()
            }
        }
    }

    private fun getCacheMemory() {
        FileManager.instance.calculateFileSize(FileManager.cacheDir, FileSizeCallbackImpl(this))
    }

    /**
     * Keeps a strong reference to the holder until the size result arrives.
     */
    class FileSizeCallbackImpl(settingItemViewHolder: SettingItemViewHolder): FileManager.IFileSizeCallback{

        private var holder: SettingItemViewHolder? = null

        init {
            holder = settingItemViewHolder
        }

        override fun getFileSize(fileSize: Double) {
            // Switches to the main thread before touching the view. The id is checked again on
            // delivery because the holder may have been rebound in the meantime; if it now shows
            // row 8, the size is dropped.
            ProcessUtil.mainHandler.post {
                if (holder?.getData()?.id == 7)
                // The size appears as Double's plain toString with no unit or rounding, so 1.5
                // shows as "1.5".
                holder?.mSubTitle?.text = (java.lang.Double.valueOf(fileSize)).toString()
            }
        }

    }

}

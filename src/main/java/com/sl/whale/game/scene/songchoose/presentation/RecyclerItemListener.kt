/*
 * Attaches click handlers to each SongChooseItemViewHolder as the adapter creates it. The guide
 * click logs an event, selects the clicked song and starts the guide at once. The main button
 * click does the same for singing, but only after checkPermissionThen confirms both required
 * permissions.
 */
package com.sl.whale.game.scene.songchoose.presentation

import android.view.View
import com.sl.whale.game.scene.songchoose.repo.resp.WSongResp
import com.sl.whale.usertrack.UserTrackLogger
import com.sl.whale.widget.CommonOnClickListener
import com.selvanix.music.uikit.lego.ILegoViewHolder
import com.selvanix.music.uikit.lego.OnLegoViewHolderListener

class RecyclerItemListener(private val fragment: SongChooseFragment) : OnLegoViewHolderListener {

    override fun onCreate(it: ILegoViewHolder) {
        // Other view holder types get no listeners.
        if (it is SongChooseItemViewHolder) {
            it.setOnGuideClickListener(object : CommonOnClickListener {
                override fun onClick(view: View?, iLegoItem: Any) {
                    UserTrackLogger.trackEvent("录制页", "点击学唱", mapOf("state" to "true"))
                    // The clicked item is cast to WSongResp, and the cast throws if the item has
                    // any other type.
                    fragment.mGameViewModel.selectSong(iLegoItem as WSongResp)
                    fragment.mGameViewModel.startGuide()
                }
            })

            it.setOnBtnClickListener(object : CommonOnClickListener {
                override fun onClick(view: View?, iLegoItem: Any) {
                    fragment.checkPermissionThen {
                        UserTrackLogger.trackEvent("录制页", "点击开唱", null)
                        fragment.mGameViewModel.selectSong(iLegoItem as WSongResp)
                        fragment.mGameViewModel.startSinging()
                    }
                }
            })
        }
    }
}

/*
 * Loads the user's ordered songs from local storage page by page and exposes them through three
 * LiveData fields: the latest page, the layout state and whether more pages may exist. loadSongs
 * works out a row offset from currentPage and deletedCount, runs the query off the main thread and
 * advances currentPage only when a page is non-empty. Deleting goes through two dialogs; a
 * confirmed delete removes the row from storage and from the adapter, and counts it so later
 * offsets shift back. reset returns to page 1 and reloads.
 */
package com.sl.whale.songchoose.viewmodel

import android.annotation.SuppressLint
import android.arch.lifecycle.MutableLiveData
import com.sl.whale.songchoose.model.resp.WhaleSongResp
import com.sl.whale.songchoose.util.WhaleOrderedSongHelper
import com.sl.whale.user.util.DialogUtil
import com.sl.whale.user.util.JumperManager
import com.sl.whale.user.view.WhaleConfirmDialog
import com.sl.whale.user.view.WhaleUserWorkDeleteDialogFragment
import com.sl.whale.usertrack.UserTrackLogger
import com.selvanix.music.common.service.business.rxapi.RxSchedulers
import com.selvanix.music.ktx.core.BaseViewModel
import com.selvanix.music.uikit.lego.LegoAdapter
import com.selvanix.music.uikit.statelayout.StateLayout
import com.selvanix.music.util.ListUtil
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer

class OrderedSongViewModel : BaseViewModel() {

    /**
     * Holds only the page just loaded, not every song loaded so far.
     */
    val songList = MutableLiveData<ArrayList<Any>>()
    val state = MutableLiveData<StateLayout.State>()
    val hasMore = MutableLiveData<Boolean>()

    private var currentPage = 1
    private var pageSize = 20
    /**
     * Rows deleted since the last reset; subtracted from the offset so the songs after a deleted
     * row are not skipped.
     */
    private var deletedCount = 0

    /**
     * 获取已点的歌曲
     */
    @SuppressLint("CheckResult")
    public fun loadSongs() {
        if (currentPage == 1) {
            state.postValue(StateLayout.State.Loading)
        }
        // This is the row offset of the page, e.g. page 3 with pageSize 20 starts at row 40,
        // less the rows deleted since the first page was loaded.
        val offset = (currentPage - 1) * pageSize - deletedCount
        Observable
                .create(ObservableOnSubscribe<ArrayList<WhaleSongResp>> { emitter ->
                    val songs = WhaleOrderedSongHelper.instance.getOrderedSongsByPage(offset, pageSize)
                    val convertedSongs = WhaleOrderedSongHelper.instance.toSongRespList(songs)
                    emitter.onNext(convertedSongs as ArrayList<WhaleSongResp>)
                })
                .compose(RxSchedulers.ioThenMain())
                .subscribe(Consumer<ArrayList<WhaleSongResp>> { songs ->
                    val pagingSongs = ArrayList<Any>()
                    // A short page still reports more. With 25 songs and pageSize 20, page 2
                    // brings 5 and hasMore stays true; only the empty page 3 sets it false.
                    if (!ListUtil.isEmpty(songs)) {
                        state.postValue(StateLayout.State.INIT)
                        pagingSongs.addAll(songs)
                        currentPage++
                        hasMore.postValue(true)
                    } else {
                        // An empty first page means there are no ordered songs at all. On a later
                        // page it only means the end was reached, so the state goes back to INIT
                        // rather than Empty.
                        if (currentPage == 1) {
                            state.postValue(StateLayout.State.Empty)
                        } else {
                            state.postValue(StateLayout.State.INIT)
                        }
                        hasMore.postValue(false)
                    }
                    songList.postValue(pagingSongs)
                })
    }

    /**
     * 重置当前分页的状态
     */
    public fun reset() {
        currentPage = 1
        deletedCount = 0
        loadSongs()
    }

    /**
     * 显示删除用户作品对话框
     */
    fun showDeleteUserWorkDialog(data: WhaleSongResp, adapter: LegoAdapter) {
        // The first dialog confirms deleting the user's work; only its confirm button opens the
        // second, final confirmation.
        val dialog = WhaleUserWorkDeleteDialogFragment()
        dialog.setOnDeleteUserWorkDialogListener(object : WhaleUserWorkDeleteDialogFragment.OnDeleteUserWorkDialogListener {
            override fun onConfirm() {
                dialog.dismiss()
                showDeleteOrderedSongDialog(data, adapter)
            }

            override fun onCancel() {
                dialog.dismiss()
            }
        })
        DialogUtil.showDialog(dialog, JumperManager.getInstance().getActivity() as? android.support.v4.app.FragmentActivity, "deleteUserWork", false)
    }

    private fun showDeleteOrderedSongDialog(data: WhaleSongResp, adapter: LegoAdapter) {
        val dialog = WhaleConfirmDialog.createDialog("确认删除？", null, false, "确认", "取消")
        dialog.setOnDialogListener(object : WhaleConfirmDialog.OnDialogClickListenr {
            override fun onConfirm() {
                WhaleOrderedSongHelper.instance.deleteOrderedSong(data)
                // 点击确定后的埋点上报
                UserTrackLogger.track("选歌页_已点页", "长按删除", mapOf("state" to "true"))
                // The row is removed from the adapter's current items and counted. After loading
                // page 1 of 20 and deleting 2 rows, page 2 starts at offset 20 - 2 = 18.
                val list = adapter.items
                val index = list.indexOf(data)
                list.removeAt(index)
                deletedCount++
                adapter.setItems(list)
                dialog.dismiss()
                // 列表删空后重新加载
                if (list.isEmpty()) {
                    // Once the visible list is empty, reset clears the page and the deleted count
                    // and reloads from the first row.
                    reset()
                }
            }

            override fun onBack() {
            }

            override fun onCancel() {
                dialog.dismiss()
                // 点击取消后的埋点上报
                UserTrackLogger.track("选歌页_已点页", "长按删除", mapOf("state" to "false"))
            }

        })
        DialogUtil.showDialog(dialog, JumperManager.getInstance().getActivity() as? android.support.v4.app.FragmentActivity, "deleteOrderedSong", false)
    }
}

package com.sl.whale.user.viewmodel

import android.annotation.SuppressLint
import android.arch.lifecycle.l
import com.sl.whale.songchoose.db.persistence.WhaleDraft
import com.sl.whale.songchoose.util.WhaleDraftHelper
import com.sl.whale.user.cell.model.WhaleDraftCellModel
import com.selvanix.music.common.service.business.rxapi.RxSchedulers
import com.selvanix.music.component.domain.cell.CellUtils
import com.selvanix.music.component.domain.cell.ICellViewModel
import com.selvanix.music.ktx.core.BaseViewModel
import com.selvanix.music.uikit.statelayout.StateLayout
import com.selvanix.music.util.ListUtil
import io.reactivex.functions.Consumer

class DraftListViewModel : BaseViewModel() {
    private val draftListLiveData = l<List<Any>>()
    private val draftCountLiveData = l<Int>()
    private val stateLiveData = l<StateLayout.State>()

    /**
     * Starts in INIT with a count of 0 so observers have values before the first load.
     */
    init {
        stateLiveData.b(StateLayout.State.INIT)
        draftCountLiveData.b(0)
    }

    fun getDraftCount(): l<Int> {
        return draftCountLiveData
    }

    fun getDraftList(): l<List<Any>> {
        return draftListLiveData
    }

    fun getStateLiveData(): l<StateLayout.State> {
        return stateLiveData
    }

    /**
     * The subscription result is not kept, so the load is not tied to this model's lifecycle.
     */
    @SuppressLint("CheckResult")
    fun loadDrafts() {
        stateLiveData.b(StateLayout.State.Loading)
        WhaleDraftHelper.lazyInstance.loadDrafts()
                .a(RxSchedulers.ioThenMain())
                .a(Consumer {
                    handleDrafts(it)
                })
    }

    /**
     * Runs on the main thread, yet uses the a(...) setter for count and list while state uses
     * b(...).
     */
    private fun handleDrafts(draftList: List<WhaleDraft>) {
        val drafts = ArrayList<Any>()
        if (!ListUtil.isEmpty(draftList)) {
            stateLiveData.b(StateLayout.State.INIT)
            for (draft in draftList) {
                println("xxxxx $draft")
                drafts.add(WhaleDraftHelper.lazyInstance.toProject(draft))
            }
            // Drafts are wrapped as cells here; the count is taken from the drafts before
            // grouping.
            val draftCells: List<ICellViewModel> = CellUtils.groupIntoCells(WhaleDraftCellModel::class.java, drafts)
            draftCountLiveData.a(drafts.size)
            draftListLiveData.a(draftCells)
        } else {
            stateLiveData.b(StateLayout.State.Empty)
            draftCountLiveData.a(0)
            // An empty list is posted so old drafts are cleared when none remain.
            draftListLiveData.a(ArrayList<Any>())
        }
    }

}

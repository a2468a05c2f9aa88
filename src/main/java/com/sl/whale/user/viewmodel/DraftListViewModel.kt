/*
 * Loads saved drafts and exposes them to the UI through three LiveData values: a layout state, a
 * draft count and a cell list. loadDrafts switches the state to Loading, fetches the drafts on an
 * IO thread and hands the result to handleDrafts on the main thread. handleDrafts turns each draft
 * into a project, groups the projects into cells and publishes the count and the list. A failed
 * load only changes the state to Empty.
 */
package com.sl.whale.user.viewmodel

import android.annotation.SuppressLint
import android.arch.lifecycle.MutableLiveData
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
    private val draftListLiveData = MutableLiveData<List<Any>>()
    private val draftCountLiveData = MutableLiveData<Int>()
    private val stateLiveData = MutableLiveData<StateLayout.State>()

    /**
     * Before the first load, the state is INIT and the count is 0; the list stays unset.
     */
    init {
        stateLiveData.setValue(StateLayout.State.INIT)
        draftCountLiveData.setValue(0)
    }

    fun getDraftCount(): MutableLiveData<Int> {
        return draftCountLiveData
    }

    fun getDraftList(): MutableLiveData<List<Any>> {
        return draftListLiveData
    }

    fun getStateLiveData(): MutableLiveData<StateLayout.State> {
        return stateLiveData
    }

    @SuppressLint("CheckResult")
    fun loadDrafts() {
        stateLiveData.setValue(StateLayout.State.Loading)
        WhaleDraftHelper.instance.loadDrafts()
                .compose(RxSchedulers.ioThenMain())
                .subscribe(Consumer {
                    handleDrafts(it)
                }, Consumer<Throwable> {
                    // On failure, only the state changes, so the count and list keep whatever an
                    // earlier load published.
                    stateLiveData.setValue(StateLayout.State.Empty)
                })
    }

    /**
     * Runs on the main thread, yet uses postValue for count and list while state uses
     * setValue.
     */
    private fun handleDrafts(draftList: List<WhaleDraft>) {
        val drafts = ArrayList<Any>()
        if (!ListUtil.isEmpty(draftList)) {
            // Drafts were found, so the state goes back to INIT to show the content rather than
            // the Empty view.
            stateLiveData.setValue(StateLayout.State.INIT)
            for (draft in draftList) {
                println("xxxxx $draft")
                drafts.add(WhaleDraftHelper.instance.toProject(draft))
            }
            // CellUtils groups the converted projects into WhaleDraftCellModel cells, and those
            // cells are what the list publishes.
            val draftCells: List<ICellViewModel> = CellUtils.groupIntoCells(WhaleDraftCellModel::class.java, drafts)
            // The count is the number of drafts, not the number of cells, so it can differ from
            // the size of the list that follows.
            draftCountLiveData.postValue(drafts.size)
            draftListLiveData.postValue(draftCells)
        } else {
            // Null and empty input both take this branch, which publishes Empty, a count of 0 and
            // an empty list.
            stateLiveData.setValue(StateLayout.State.Empty)
            draftCountLiveData.postValue(0)
            draftListLiveData.postValue(ArrayList<Any>())
        }
    }

}

/*
 * Draft karaoke project shown as a list cell. It pairs song data with a RecordDetail that lists
 * the recording's file paths. The clear methods delete the local files named in recordDetail.
 * isBroken checks that the song data is valid and that the lyric, accompaniment PCM, vocal PCM and
 * encoded vocal files all exist on disk. When recordDetail is null, the clear methods do nothing
 * and isBroken returns true.
 */
package com.sl.whale.ktv.data

import com.sl.whale.ktv.repo.KTVSongDetailResp
import com.sl.whale.user.cell.viewholder.DraftCellViewHolder
import com.selvanix.music.component.domain.cell.CellViewModel
import com.selvanix.music.uikit.LegoBean
import com.selvanix.music.util.FileUtil
import com.selvanix.music.util.StateFlagUtil
import com.selvanix.music.util.ToastUtil
import java.io.File
import java.io.Serializable

@LegoBean(vhClass = DraftCellViewHolder::class)
class KtvProject : CellViewModel(),Serializable {

    companion object {

        const val SING_MODE_FULL = 0

        const val SING_MODE_HOT = 1

        const val SING_MODE_CUSTOM = 2


        const val CUT_MODE_DEFAULT = 0

        const val CUT_MODE_CUSTOM = 1

    }


    var songDetail : KTVSongDetailResp? = null

    var recordDetail : RecordDetail? = null


    /**以下为字段扩充*/


    var mRefer: String = ""

    var mTraceId: String = ""

    var mBucket: String = ""

    /**
     * The default of -1 means not opened from a draft; fromDraft counts only ids above zero, so 0
     * also reads as not from a draft.
     */
    var mFromDraftId: Long = -1L

    fun fromDraft(): Boolean {
        return mFromDraftId > 0
    }


    /**
     * Deletes the temp PCM files, then the encoded vocal, then the merged file; each helper checks
     * recordDetail on its own, so with none set nothing happens.
     */
    fun clearResource() {
        clearRecordTmpFile()
        clearVocalEncodeFile()
        clearUserWorkFile()
    }

    fun clearRecordTmpFile() {
        if (recordDetail == null) return
        var tmp: File?
        tmp = File(recordDetail?.mVocalPcmPath)
        if (tmp.exists()) {
            tmp.delete()
        }
        tmp = File(recordDetail?.mAccompanyPcmPath)
        if (tmp.exists()) {
            tmp.delete()
        }

    }

    fun clearVocalEncodeFile() {
        if (recordDetail == null) return
        val vocalEncodeTmp = File(recordDetail?.mVocalEncodePath)
        if (vocalEncodeTmp.exists()) {
            vocalEncodeTmp.delete()
        }
    }


    fun clearUserWorkFile(){
        if (recordDetail == null) return
        val workTmp = File(recordDetail?.mMergedFilePath)
        if (workTmp.exists()) {
            workTmp.delete()
        }
    }



    /**检测是否有本地文件缺损*/
    fun isBroken(): Boolean {
        // Each failed check logs to stdout, shows a toast only when StateFlagUtil.getFlag() is
        // true, and returns at once.
        if (songDetail == null) {
            println("xxxxxx songDetail == null")
            if (StateFlagUtil.getFlag()) {
                ToastUtil.showToast("songDetail == null")
            }
            return true
        }
        if (songDetail!!.id <= 0) {
            println("xxxxxx songDetail.id == null")
            if (StateFlagUtil.getFlag()) {
                ToastUtil.showToast("songDetail.id == null")
            }
            return true
        }
        if (recordDetail == null) {
            println("xxxxxx recordDetail == null")
            if (StateFlagUtil.getFlag()) {
                ToastUtil.showToast("recordDetail == null")
            }
            return true
        }


        // File checks stop at the first missing path; mMergedFilePath and the two remote paths are
        // never checked here.
        if (isItemBroken(recordDetail!!.mLyricPath)) {
            return true
        }

        if (isItemBroken(recordDetail!!.mAccompanyPcmPath)) {
            return true
        }

        if (isItemBroken(recordDetail!!.mVocalPcmPath)) {
            return true
        }

        if (isItemBroken(recordDetail!!.mVocalEncodePath)) {
            return true
        }

        return false
    }


    private fun isItemBroken(item: String): Boolean {
        if (!FileUtil.isFileExists(item)) {
            print("xxxxx " + item + " not exist")
            if (StateFlagUtil.getFlag()) {
                ToastUtil.showToast("$item not exist")
            }
            return true
        }
        return false
    }


}

/*
 * Stores karaoke recording drafts in the app database and converts between a recording project and
 * its draft row. A project is turned into a draft with toDraft, then passed to save. When the save
 * Observable is subscribed, save copies the draft's three audio files into FileManager.draftDir,
 * points the draft at those copies, and then inserts or updates the row. loadDrafts and
 * deleteAsync read and delete rows the same deferred way, while delete runs at once. toProject
 * rebuilds a project from a stored draft and keeps its id in mFromDraftId.
 */
package com.sl.whale.songchoose.util

import android.annotation.SuppressLint
import com.sl.whale.ktv.data.AudioEffectModel
import com.sl.whale.ktv.data.KtvProject
import com.sl.whale.ktv.data.RecordDetail
import com.sl.whale.ktv.repo.KTVSongDetailResp
import com.sl.whale.songchoose.db.persistence.WhaleDatabase
import com.sl.whale.songchoose.db.persistence.WhaleDraft
import com.sl.whale.user.util.FileManager
import com.selvanix.music.util.ContextUtil
import com.selvanix.music.util.FileUtil
import io.reactivex.Observable
import java.io.File

class WhaleDraftHelper private constructor() {

    companion object {
        /**
         * The single shared instance is created on first access, and the synchronized lazy mode
         * ensures that concurrent first callers get the same object.
         */
        val instance: WhaleDraftHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { WhaleDraftHelper() }
    }

    @SuppressLint("CheckResult")
    fun save(draft: WhaleDraft): Observable<Long> {
        return Observable.create<Long> {
            copyDraftFiles(draft)
            val updateColumn = if (WhaleDatabase.getInstance(ContextUtil.getContext()).whaleDraftDao().getDraftById(draft.id) != null) {
                //update
                WhaleDatabase.getInstance(ContextUtil.getContext()).whaleDraftDao().update(draft).toLong()
            } else {
                WhaleDatabase.getInstance(ContextUtil.getContext()).whaleDraftDao().insert(draft)
            }
            it.onNext(updateColumn)
        }
    }

    private fun copyDraftFiles(draft: WhaleDraft) {
        // Destination names come from the draft id. For example, id 1700 gives accompany_1700.pcm,
        // vocal_1700.pcm and vocal_1700.aac, so saving the same id again targets the same files.
        val dstAccompanyPcmFile = File(FileManager.draftDir, "accompany_" + draft.id + ".pcm")
        val dstVocalPcmFile = File(FileManager.draftDir, "vocal_" + draft.id + ".pcm")
        val dstVocalEncodeFile = File(FileManager.draftDir, "vocal_" + draft.id + ".aac")
        FileUtil.copyFile(File(draft.mAccompanyPcmPath), dstAccompanyPcmFile)
        FileUtil.copyFile(File(draft.mVocalPcmPath), dstVocalPcmFile)
        FileUtil.copyFile(File(draft.mVocalEncodePath), dstVocalEncodeFile)
        // The paths are reassigned only after all three copies. This mutates the caller's draft,
        // so that object and the saved row both refer to the draftDir copies.
        draft.mAccompanyPcmPath = dstAccompanyPcmFile.path
        draft.mVocalPcmPath = dstVocalPcmFile.path
        draft.mVocalEncodePath = dstVocalEncodeFile.path
    }

    fun loadDrafts(): Observable<List<WhaleDraft>> {
        // The DAO page query is called with 0 and 100, and its list is emitted once when
        // subscribed.
        return Observable.create<List<WhaleDraft>> { it.onNext(WhaleDatabase.getInstance(ContextUtil.getContext()).whaleDraftDao().getDraftByPage(0, 100)) }
    }

    fun delete(draft: WhaleDraft) {
        // Unlike deleteAsync, this runs the DAO delete immediately on the calling thread.
        WhaleDatabase.getInstance(ContextUtil.getContext()).whaleDraftDao().delete(draft)
    }

    fun deleteAsync(draft: WhaleDraft): Observable<Int> {
        return Observable.create<Int> {
            // Emits the Int returned by the DAO delete.
            it.onNext(WhaleDatabase.getInstance(ContextUtil.getContext()).whaleDraftDao().delete(draft))
        }
    }

    fun toDraft(project: KtvProject): WhaleDraft {
        // A project that came from a draft keeps that draft's id, so save finds the existing row
        // and updates it. Otherwise the current time in milliseconds, such as 1700000000000,
        // becomes a new id, and save inserts a row.
        val id = if (project.fromDraft()) project.mFromDraftId else System.currentTimeMillis()
        // songDetail and recordDetail must both be set, or these non-null assertions throw.
        val songId = project.songDetail!!.id
        val songName = project.songDetail!!.title
        val songCover = project.songDetail!!.cover
        val headSet = project.recordDetail!!.mHeadSet
        val singMode = project.recordDetail!!.mSingMode
        val pureVoiceTime = project.recordDetail!!.mPureVoiceTime
        val pureVoiceBegTime = project.recordDetail!!.mPureVoiceBeginTime
        val pureVoiceEndTime = project.recordDetail!!.mPureVoiceEndTime
        val mMergedFilePath = project.recordDetail!!.mMergedFilePath
        val mAccompanyPath = project.recordDetail!!.mAccompanyPath
        val mOriginPath = project.recordDetail!!.mOriginPath
        val mLyricPath = project.recordDetail!!.mLyricPath
        val mAccompanyPcmPath = project.recordDetail!!.mAccompanyPcmPath
        val mRecorderSampleRate = project.recordDetail!!.mRecorderSampleRate
        val mVocalPcmPath = project.recordDetail!!.mVocalPcmPath
        val mVocalEncodePath = project.recordDetail!!.mVocalEncodePath
        val effectType = project.recordDetail!!.mAudioEffect.effectType
        val accompanyVolume = project.recordDetail!!.mAudioEffect.accompanyVolume
        val vocalVolume = project.recordDetail!!.mAudioEffect.vocalVolume
        val vocalOffset = project.recordDetail!!.mAudioEffect.vocalOffset
        val refer = project.mRefer
        val traceId = project.mTraceId
        val bucket = project.mBucket
        // The constructor arguments are positional, and their order differs from the reads above.
        // The cover comes before the name, and traceId and bucket come before refer, so a
        // reordering here silently swaps fields.
        return WhaleDraft(id, songId, songCover, songName, headSet, singMode, pureVoiceTime,
                pureVoiceBegTime, pureVoiceEndTime, mMergedFilePath, mAccompanyPath, mOriginPath,
                mLyricPath, mAccompanyPcmPath, mVocalPcmPath, mVocalEncodePath, mRecorderSampleRate,
                effectType, accompanyVolume, vocalVolume, vocalOffset, traceId, bucket, refer)
    }

    fun toProject(draft: WhaleDraft): KtvProject {
        // Only fields held in the draft are restored. Everything else keeps the defaults of the
        // new KtvProject, KTVSongDetailResp, RecordDetail and AudioEffectModel.
        val project = KtvProject()
        project.songDetail = KTVSongDetailResp()
        project.songDetail!!.id = draft.songId
        project.songDetail!!.title = draft.songName
        project.songDetail!!.cover = draft.songCover
        project.recordDetail = RecordDetail()
        project.recordDetail!!.mAccompanyPath = draft.mAccompanyPath
        project.recordDetail!!.mOriginPath = draft.mOriginPath
        project.recordDetail!!.mLyricPath = draft.mLyricPath
        project.recordDetail!!.mAccompanyPcmPath = draft.mAccompanyPcmPath
        project.recordDetail!!.mVocalPcmPath = draft.mVocalPcmPath
        project.recordDetail!!.mVocalEncodePath = draft.mVocalEncodePath
        project.recordDetail!!.mRecorderSampleRate = draft.mRecorderSampleRate
        project.recordDetail!!.mHeadSet = draft.mHeadSet
        project.recordDetail!!.mPureVoiceTime = draft.mPureVoiceTime
        project.recordDetail!!.mPureVoiceBeginTime = draft.mPureVoiceBeginTime
        project.recordDetail!!.mPureVoiceEndTime = draft.mPureVoiceEndTime
        project.recordDetail!!.mMergedFilePath = draft.mMergedFilePath
        project.recordDetail!!.mSingMode = draft.mSingMode
        project.recordDetail!!.mAudioEffect = AudioEffectModel()
        project.recordDetail!!.mAudioEffect.effectType = draft.effectType
        project.recordDetail!!.mAudioEffect.accompanyVolume = draft.accompanyVolume
        project.recordDetail!!.mAudioEffect.vocalVolume = draft.vocalVolume
        project.recordDetail!!.mAudioEffect.vocalOffset = draft.vocalOffset
        // toDraft reads mFromDraftId as the id when project.fromDraft() is true, which is how
        // re-saving an edited draft can reach the same row.
        project.mFromDraftId = draft.id
        project.mRefer = draft.refer
        project.mTraceId = draft.traceID
        project.mBucket = draft.bucket
        return project
    }
}

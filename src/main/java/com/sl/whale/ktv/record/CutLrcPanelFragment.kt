/*
 * A lyric-clipping panel in which the user picks a range of lyric lines to record. It shares an
 * activity-scoped KtvRecordViewModel with the record screen. Whenever that model emits lyrics, the
 * panel seeds the TrimLrcView with a starting range and hands it the lines plus song timing from
 * the song detail. Confirm reads the trimmed indexes back from the view, rejects clips of 1000 or
 * less and otherwise stores the range in the shared model. Back stores no range. The panel also
 * reports its page name, user id and song id for analytics.
 */
package com.sl.whale.ktv.record

import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView

import com.sl.wh2599ale.R
import com.sl.whale.ktv.repo.KTVSongDetailResp
import com.sl.whale.lyric.model.LyricInfo
import com.sl.whale.lyric.view.TrimLrcView
import com.sl.whale.user.util.UserManager
import com.sl.whale.usertrack.IWhalePageNameHolder
import com.sl.whale.usertrack.pages.NodeB
import com.selvanix.music.analytics.IPagePropertyHolder
import com.selvanix.music.uibase.framework.UiBaseFragment
import com.selvanix.music.util.ToastUtil

class CutLrcPanelFragment : UiBaseFragment(), IWhalePageNameHolder, IPagePropertyHolder {
    private lateinit var mBack: ImageView
    private lateinit var mConfirm: Button
    private lateinit var mLrcView: TrimLrcView
    /**
     * Scoping the model to the activity shares its state with the other record fragments;
     * activity!! throws if this is first read before the fragment is attached.
     */
    private val mRecordViewModel by lazy {
        ViewModelProviders.of(activity!!).get(KtvRecordViewModel::class.java)
    }

    override fun onContentViewInit(inflater: LayoutInflater?, viewGroup: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater!!.inflate(R.layout.whale_fragment_lrc_custom_cut, viewGroup, false)
    }

    companion object {
        /**
         * Upper limit on how many lines the default range covers when the song has no hot
         * fragment.
         */
        const val CUT_LYRIC_LINES_COUNT_DEFAULT = 8
    }

    @SuppressLint("SetTextI18n")
    override fun onContentViewCreated(view: View?) {
        if (view != null) {
            mLrcView = view.findViewById(R.id.scrolledLrcView)
            mBack = view.findViewById(R.id.back)
            mConfirm = view.findViewById(R.id.confirm)
            mBack.setOnClickListener { v: View? ->
                mRecordViewModel.disablePureVoice()
                // Back applies no range: it only turns off pure voice and advances the sing mode
                // in the shared model.
                mRecordViewModel.cycleSingMode()
            }
            mConfirm.setOnClickListener { v: View? ->
                val start = mLrcView.getTrimFirstIndex()
                val end = mLrcView.getTrimLastIndex()
                //判断最短能剪出几秒
                if (mRecordViewModel.calcClipLength(start, end) <= 1000) {
                    ToastUtil.showToast("截取时长不足1秒！")
                } else {
                    mRecordViewModel.disablePureVoice()
                    mRecordViewModel.setClipRange(start, end)
                }
            }

            // Observing with this fragment as lifecycle owner means every new lyric value resets
            // the trim range and reloads the view.
            mRecordViewModel.getLrcModelLiveData().observe(this, Observer { lyricInfo -> updateLrc(lyricInfo) })
        }

    }

    private fun updateLrc(lyricInfo: LyricInfo?) {
        // The !! throws if the song detail has not been loaded before lyrics arrive.
        val detailResp = mRecordViewModel.songDetailLiveData.getValue() as KTVSongDetailResp?
        val baseIndex: Int
        if (detailResp!!.hasHotFragment()) {
            // If the song has a hot fragment, its start and end line indexes become the initial
            // trim range.
            baseIndex = mRecordViewModel.getStartLineIndex()
            val endIndex = mRecordViewModel.getEndLineIndex()
            mLrcView.initTrimLineIndex(baseIndex, endIndex)
        } else {
            baseIndex = mRecordViewModel.getBaseLineIndex()
            val count: Int
            // Example: with base 3 and 12 lines, count is 8 and the range is 3 to 11. With 5
            // lines, count is 5 and the range is 3 to 8.
            if (mRecordViewModel.getLyricLineCount() > CUT_LYRIC_LINES_COUNT_DEFAULT) {
                count = CUT_LYRIC_LINES_COUNT_DEFAULT
            } else {
                count = mRecordViewModel.getLyricLineCount()
            }
            // In this branch the end index is derived from the line count, matching the one-past-
            // the-end index the hot-fragment branch passes.
            mLrcView.initTrimLineIndex(baseIndex, baseIndex + count)
        }
        // lyricStartTime!! throws if the detail has no start time, and both timing values are cut
        // to Int before they reach the view.
        mLrcView.dataInit(lyricInfo?.lines, detailResp.lyricStartTime!!.toInt(),detailResp.title,detailResp.duration.toInt())
    }

    override fun getPageName(): Pair<String, String> {
        return NodeB.WHALE_SING_CUT
    }

    override fun getPageProperties(): MutableMap<String, String> {
        val map = HashMap<String, String>()
        // Both values are strings; the song id is turned into text from the shared model.
        map.put("user_id", UserManager.instance.getUserId())
        map.put("song_id", mRecordViewModel.getSongId().toString())
        return map
    }
}

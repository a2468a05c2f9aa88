/*
 * Binds one song card in a song-choosing list. initView inflates the card, sizes it with
 * CardLayoutHelper and caches its child views, and bindData then fills those views from a
 * WSongResp. initView must therefore run before bindData. Lyrics go through parseLyric, which
 * passes parsed lines to the lyric view only when parsing succeeds with at least one line. The two
 * click listeners are set from outside and must be in place before their buttons are tapped,
 * because the click handlers read the lateinit fields directly.
 */
package com.sl.whale.game.scene.songchoose.presentation

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.sl.wh2599ale.R
import com.sl.whale.game.CardLayoutHelper
import com.sl.whale.game.scene.songchoose.repo.resp.WSongResp
import com.sl.whale.lyric.LyricParser
import com.sl.whale.lyric.model.LyricInfo
import com.sl.whale.lyric.view.VerbatimLrcView
import com.sl.whale.usertrack.UserTrackLogger
import com.sl.whale.widget.CommonOnClickListener
import com.selvanix.music.image.ImageLoader
import com.selvanix.music.image.ImageOptions
import com.selvanix.music.image.view.RemoteImageView
import com.selvanix.music.uikit.LegoViewHolder
import com.selvanix.music.uikit.lego.ILegoViewHolder
import com.selvanix.music.util.logtrack.LogTrack

@LegoViewHolder(bean = WSongResp::class)
class SongChooseItemViewHolder : ILegoViewHolder {
    private lateinit var mCover: RemoteImageView
    private lateinit var mSongName: TextView
    private lateinit var mArtistName: TextView
    private lateinit var mLrcView: VerbatimLrcView
    private lateinit var mBtn: View
    private lateinit var mGuideSingBtn: View

    private lateinit var mOnBtnClickListener: CommonOnClickListener
    private lateinit var mOnGuideClickListener: CommonOnClickListener

    /**
     * Reused across binds: only its lines are replaced, and only after a successful, non-empty
     * parse.
     */
    private var mLrcModel: LyricInfo = LyricInfo()

    fun setOnBtnClickListener(l: CommonOnClickListener) {
        mOnBtnClickListener = l
    }

    fun setOnGuideClickListener(l: CommonOnClickListener) {
        mOnGuideClickListener = l
    }

    @SuppressLint("SetTextI18n")
    override fun bindData(data: Any?, position: Int, argument: Bundle?) {
        // Any other data type is ignored, so the card keeps showing whatever was bound to it
        // before.
        if (data is WSongResp) {
            mSongName.text = data.getFormatSongName()
            mArtistName.text = data.artist
            //歌词
            parseLyric(data.lyric_trc)

            // New handlers are set on each bind, so a tap passes on the song currently bound
            // rather than an earlier one.
            mBtn.setOnClickListener {
                mOnBtnClickListener.onClick(it, data)
            }
            mGuideSingBtn.setOnClickListener {
                mOnGuideClickListener.onClick(it, data)
            }

            //封面
            ImageLoader.display(mCover, data.cover, ImageOptions.ImageOptionsBuilder(CardLayoutHelper.getAvailableWidth(), CardLayoutHelper.getAvailableHeight()).build())
            // The cover is requested at the card's available width and height, and then a tracking
            // event carrying the song id is sent on every bind.
            UserTrackLogger.trackEvent("\u5f55\u5236\u9875", "\u6b4c\u66f2\u66dd\u5149", hashMapOf("song_id" to "${data.song_id}"))
        }
    }

    override fun initView(parent: ViewGroup?): View {
        val view = LayoutInflater.from(parent?.context).inflate(R.layout.whale_viewholder_game_choose_song_item, parent, false)
        // The card size is applied before the child views are looked up. Margins for the name and
        // button follow once those views are found.
        CardLayoutHelper.applyAvailableHeight(view)
        CardLayoutHelper.applyAvailableWidth(view)

        mCover = view.findViewById(R.id.song_cover)
        mSongName = view.findViewById(R.id.songName)
        mArtistName = view.findViewById(R.id.artistName)
        mLrcView = view.findViewById(R.id.lyricView)
        mGuideSingBtn = view.findViewById(R.id.guide_sing)
        mBtn = view.findViewById(R.id.btn)

        CardLayoutHelper.applyMargins(mSongName, mBtn)

        return view
    }

    //更新歌词
    private fun parseLyric(lyricText: String) {
        val parser = LyricParser()
        val result = parser.parseLrcText(lyricText)
        // parseLrcText reports failure through its boolean, and errorCode then gives the reason.
        if (!result) {
            LogTrack.errorWithTag("SongChooseItemViewHolder", "parseFile lyric failed! error code: ${parser.errorCode}")
        } else if (parser.model.lines.isNotEmpty()) {
            mLrcModel.lines = parser.model.lines
            mLrcView.dataInit(mLrcModel.lines)
        } else {
            LogTrack.errorWithTag("SongChooseItemViewHolder", "lyric model is empty!")
        }
    }
}

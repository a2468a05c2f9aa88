/*
 * Binds one mini-mode song card: initView inflates the card layout, sizes it through
 * CardLayoutHelper and caches its child views, then bindData fills them from a WMiniSongResp with
 * name, artist, parsed lyrics and cover. A click on the item view is passed to the listener given
 * to setOnBtnClickListener. Because the view fields are lateinit, initView must run before
 * bindData, and setOnBtnClickListener before any click.
 */
package com.sl.whale.game.scene.songchoose.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.sl.wh2599ale.R
import com.sl.whale.game.CardLayoutHelper
import com.sl.whale.game.scene.songchoose.repo.resp.WMiniSongResp
import com.sl.whale.lyric.LyricParser
import com.sl.whale.lyric.model.LyricInfo
import com.sl.whale.lyric.view.VerbatimLrcView
import com.sl.whale.widget.CommonOnClickListener
import com.selvanix.music.image.ImageLoader
import com.selvanix.music.image.ImageOptions
import com.selvanix.music.image.view.RemoteImageView
import com.selvanix.music.util.logtrack.LogTrack
import com.selvanix.music.uikit.LegoViewHolder
import com.selvanix.music.uikit.lego.ILegoViewHolder

@LegoViewHolder(bean = WMiniSongResp::class)
class MiniModeItemViewHolder : ILegoViewHolder {

    private lateinit var mCover: RemoteImageView
    private lateinit var miniItemView: View
    private lateinit var mSongName: TextView
    private lateinit var mArtistName: TextView
    private lateinit var mLrcView: VerbatimLrcView
    /**
     * One instance is reused across binds, and its lines are replaced only when parsing yields
     * lines, so a failed or empty parse leaves lines from an earlier bind in place and skips
     * dataInit.
     */
    private var mLrcModel: LyricInfo = LyricInfo()
    private lateinit var mOnBtnClickListener: CommonOnClickListener

    fun setOnBtnClickListener(l: CommonOnClickListener) {
        mOnBtnClickListener = l
    }

    override fun bindData(b: Any?, position: Int, argument: Bundle?) {
        // Any other bean type, or null, is ignored and the views keep what they showed before.
        if (b is WMiniSongResp) {
            mSongName.text = b.song_name
            mArtistName.text = b.artist
            parseLyric(b.lyric_trc)
            miniItemView.setOnClickListener {
                mOnBtnClickListener.onClick(it, b)
            }
            // The cover is requested at the card's alternate width and available height, both
            // taken from CardLayoutHelper.
            val iob = ImageOptions.ImageOptionsBuilder(
                CardLayoutHelper.getAlternateWidth(),
                CardLayoutHelper.getAvailableHeight()
            ).build()
            ImageLoader.display(mCover, b.cover, iob)
        }
    }

    override fun initView(parent: ViewGroup?): View {
        val view = LayoutInflater.from(parent?.context).inflate(
            R.layout.whale_viewholder_mini_mode_item,
            parent,
            false
        )
        CardLayoutHelper.applyAlternateHeight(view)
        CardLayoutHelper.applyAlternateWidth(view)
        mCover = view.findViewById(R.id.song_cover)
        miniItemView = view.findViewById(R.id.mini_item_view_holder)
        mSongName = view.findViewById(R.id.songName)
        mArtistName = view.findViewById(R.id.artistName)
        mLrcView = view.findViewById(R.id.lyricView)
        return view
    }

    private fun parseLyric(lyricText: String) {
        val lyricParser = LyricParser()
        // A failed parse only logs the parser's error code and leaves the lyric view as it was.
        if (!lyricParser.parseLrcText(lyricText)) {
            LogTrack.errorWithTag("MiniModeItemViewHolder", "parseFile lyric failed! error code: " + lyricParser.errorCode)
        } else {
            if (!lyricParser.model.lines.isEmpty()) {
                mLrcModel.lines = lyricParser.model.lines
                mLrcView.dataInit(mLrcModel.lines, 16, 16, 7)
            } else {
                LogTrack.errorWithTag("MiniModeItemViewHolder", "lyric model is empty!")
            }
        }
    }
}

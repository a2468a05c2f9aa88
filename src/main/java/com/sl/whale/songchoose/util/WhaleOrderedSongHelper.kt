/*
 * Keeps a local record of ordered songs. KTV detail and song responses are mapped to
 * WhaleOrderedSong and written through the database's ordered-song DAO inside an Observable
 * composed with RxSchedulers.ioThenMain(), and a SongChooseEvent is posted after each save so
 * listeners can reload. Page reads run directly on the caller's thread, and stored records are
 * mapped back to WhaleSongResp for display. One shared instance is reached through the companion's
 * instance.
 */
package com.sl.whale.songchoose.util

import android.annotation.SuppressLint
import com.sl.whale.ktv.repo.KTVSongDetailResp
import com.sl.whale.songchoose.event.SongChooseEvent
import com.sl.whale.songchoose.db.persistence.WhaleDatabase
import com.sl.whale.songchoose.db.persistence.WhaleOrderedSong
import com.sl.whale.songchoose.model.resp.WhaleSongResp
import com.selvanix.music.common.service.business.rxapi.RxSchedulers
import com.selvanix.music.eventcenter.EventBus2
import com.selvanix.music.util.ContextUtil
import io.reactivex.Observable

class WhaleOrderedSongHelper private constructor() {

    fun saveSongDetail(resp: KTVSongDetailResp) {
        val orderedSong = ktvDetailToOrderedSong(resp);
        saveOrderedSong(orderedSong);
    }

    /**
     * Upsert: the id is looked up first, then the row is updated if it exists, otherwise inserted.
     * The emitted 1 only triggers the subscriber, which posts the SongChooseEvent.
     */
    @SuppressLint("CheckResult")
    fun saveOrderedSong(orderedSong: WhaleOrderedSong) {
        Observable.create<Long> {
            if (WhaleDatabase.getInstance(ContextUtil.getContext())
                    .orderedSongDao()
                    .getOrderedSongById(orderedSong.id) != null) {
                WhaleDatabase.getInstance(ContextUtil.getContext()).orderedSongDao()
                        .update(orderedSong)
            } else {
                WhaleDatabase.getInstance(ContextUtil.getContext()).orderedSongDao()
                        .insert(orderedSong)
            }
            it.onNext(1);
        }.compose(RxSchedulers.ioThenMain()).subscribe {
            EventBus2.getInstance().post(SongChooseEvent());
        };

    }

    /**
     * Unlike saving and deleting, this query runs on the calling thread. toMutableList copies the
     * DAO result into a new list.
     */
    fun getOrderedSongsByPage(page: Int, pageSize: Int): MutableList<WhaleOrderedSong> {
        return WhaleDatabase.getInstance(ContextUtil.getContext())
                .orderedSongDao()
                .getOrderedSongByPage(page, pageSize).toMutableList();
    }

    /**
     * Fills the same constructor slots as ktvDetailToOrderedSong: id, cover, title, artist,
     * video_count and beautify_flag.
     */
    fun toOrderedSong(songResp: WhaleSongResp): WhaleOrderedSong {
        return WhaleOrderedSong(songResp.id, songResp.cover_url, songResp.title,
                songResp.artist,
                songResp.video_count, songResp.beautify_flag);
    }

    /**
     * The detail's isTotal goes into the slot that toOrderedSong fills with video_count.
     */
    private fun ktvDetailToOrderedSong(resp: KTVSongDetailResp): WhaleOrderedSong {
        return WhaleOrderedSong(resp.id, resp.song_cover, resp.title, resp.artist, resp.isTotal, resp.beautifyFlag);
    }


    fun toSongResp(orderedSong: WhaleOrderedSong): WhaleSongResp {
        var resp = WhaleSongResp();
        resp.id = orderedSong.id;
        resp.cover_url = orderedSong.cover_url;
        resp.title = orderedSong.title;
        resp.artist = orderedSong.artist;
        resp.video_count = orderedSong.video_count;
        resp.beautify_flag = orderedSong.beautify_flag;
        // Songs read back from local storage are always shown without a sing count.
        resp.showSingCount = false;
        return resp;

    }

    fun toSongRespList(orderedSongList: List<WhaleOrderedSong>): List<WhaleSongResp> {
        var songRespList = mutableListOf<WhaleSongResp>();
        for (orderedSong in orderedSongList) {
            songRespList.add(toSongResp(orderedSong));
        }
        return songRespList;
    }

    /**
     * Rebuilds a WhaleOrderedSong from the response and deletes it off the caller's path. The
     * returned count is emitted, but the empty subscribe() ignores it, and no SongChooseEvent is
     * posted here.
     */
    fun deleteOrderedSong(songResp: WhaleSongResp) {
        Observable.create<Int> {
            val orderedSong = toOrderedSong(songResp);
            it.onNext(WhaleDatabase.getInstance(ContextUtil.getContext())
                    .orderedSongDao()
                    .delete(orderedSong));
        }.compose(RxSchedulers.ioThenMain()).subscribe();
    }

    companion object {
        /**
         * Created on first access; SYNCHRONIZED ensures that concurrent first calls still build
         * only one helper.
         */
        val instance: WhaleOrderedSongHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            WhaleOrderedSongHelper();
        }
    }
}

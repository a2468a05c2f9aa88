/*
 * Holds the settings for a song row: the song itself, listener and callback hooks, a colour style,
 * texts, and a set of show and enable flags with defaults. Fields are public and mutable, so
 * callers fill an instance directly. The nested base listener classes and Callback give default
 * implementations that all return false, so a caller can subclass them and override just the hooks
 * it needs. setSong is the one method with a side effect: it syncs local info into the song as it
 * is stored.
 */
package com.selvanix.music.common.service.business.songitem.config;

import android.content.res.ColorStateList;

import com.selvanix.music.common.service.business.model.Song;
import com.selvanix.music.common.service.business.songitem.constant.SongItemConstants;
import com.selvanix.music.common.service.business.songitem.util.SongItemBindUtil;
import com.selvanix.music.component.viewbinder.OnItemTrackListener;

public class CommonViewConfig {

    public static class BaseItemClickListener implements ItemClickListener {
        @Override
        public boolean onItemClick(Object param, int type) {
            return false;
        }
    }

    public static class BaseItemLongClickListener implements ItemLongClickListener {
        @Override
        public boolean onItemLongClick(Object param, int type) {
            return false;
        }
    }

    /**
     * Parameters here are named item and position, while the interface names them param and type;
     * each method is still a no-op returning false.
     */
    public static class Callback implements ICallback {
        @Override
        public boolean onIconMvClick(Object item, int position) {
            return false;
        }

        @Override
        public boolean onIconFavClick(Object item, int position) {
            return false;
        }

        @Override
        public boolean onIconCheckClick(Object item, int position) {
            return false;
        }

        @Override
        public boolean onIconMoreClick(Object item, int position) {
            return false;
        }

        @Override
        public boolean onIconTipClick(Object item, int position) {
            return false;
        }
    }

    public static class Style {

        /**
         * Each colour may stay null, and the style field itself is null until a caller assigns
         * one.
         */
        public ColorStateList songTitleColor;
        public ColorStateList songSubTitleColor;

        public ColorStateList songStorageColor;
        public ColorStateList songQualityColor;
        public ColorStateList songSoleColor;
        public ColorStateList songPayColor;
        public ColorStateList songNewColor;
        public ColorStateList songMvColor;
        public ColorStateList songMoreColor;
        public ColorStateList songDragColor;
    }

    public interface ICallback {
        boolean onIconMvClick(Object param, int type);
        boolean onIconFavClick(Object param, int type);
        boolean onIconCheckClick(Object param, int type);
        boolean onIconMoreClick(Object param, int type);
        boolean onIconTipClick(Object param, int type);
    }

    public interface ItemClickListener {
        boolean onItemClick(Object param, int type);
    }

    public interface ItemLongClickListener {
        boolean onItemLongClick(Object param, int type);
    }

    /**
     * Private, unlike the other fields; it is written only through setSong, which also runs the
     * sync step.
     */
    private Song song;
    public ItemClickListener mItemClickListener;
    public ItemLongClickListener mItemLongClickListener;
    public ICallback mCallback;
    public SongItemBindUtil.QueryStorageParam mQueryStorageParam;
    public OnItemTrackListener mOnItemTrackListener;

    public String songLogo;
    public String songTip;

    public boolean showSongLogo = true;
    public Style style;
    public boolean songTitleEnable = false;
    public boolean songTitleSelect = true;
    public CharSequence songTitle;
    public boolean songSubTitleEnable = false;
    public boolean songSubTitleSelect = true;
    public CharSequence songSubTitle;
    public boolean showSongStorage = true;
    /**
     * Defaults to 4, a value from the SongItemConstants.Storage set.
     */
    @SongItemConstants.Storage
    public int songStorage = 4;
    public boolean showSongQuality = true;
    /**
     * Defaults to 0, a value from the SongItemConstants.Quality set.
     */
    @SongItemConstants.Quality
    public int songQuality = 0;
    public boolean showSongMv = true;
    public boolean showSongFav = false;
    public boolean isFav = false;
    public boolean showSongCheck = false;
    public boolean showSongMore = true;
    public boolean showSongDrag = false;
    public boolean showSongTip = false;
    public boolean showBottomLine = true;
    public boolean showSongPay = false;
    public boolean showSongSole = false;
    public boolean showSongNew = false;

    public boolean autoUpdateStorage = true;
    public boolean autoUpdatePlaying = true;

    public boolean ignoreCache = true;
    public boolean showLayoutContentBottom = true;
    public boolean showLayoutAction = true;

    public boolean showMusicianIcon = false;

    public Song getSong() {
        return song;
    }

    /**
     * Stores the reference and then passes the stored song to SongItemBindUtil.syncSongLocalInfo,
     * so every assignment, null included, triggers the sync call.
     */
    public void setSong(Song song) {
        this.song = song;
        SongItemBindUtil.syncSongLocalInfo(this.song);
    }
}

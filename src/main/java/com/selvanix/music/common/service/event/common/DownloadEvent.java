/*
 * Mutable download notification. A sender fills in an action string, status, download type, song
 * ids, a song and a Runnable through setters before posting it. Every field starts at its Java
 * default, null or 0, until set. The class itself only stores these values and never acts on them.
 */
package com.selvanix.music.common.service.event.common;

import com.selvanix.music.common.service.business.download.DownLoadType;
import com.selvanix.music.common.service.business.model.Song;
import com.selvanix.music.eventcenter.IEvent;

import java.util.List;

public class DownloadEvent implements IEvent {
    /**
     * String constants a sender can store with setAction to label what kind of download change the
     * event reports.
     */
    public static final String DOWNLOAD_EVENT_DOWNLOAD_STATUS_CHANGED = "fm.xiami.main.download_status_changed";
    public static final String DOWNLOAD_EVENT_DOWNLOAD_PROGRESS_CHANGED = "fm.xiami.main.download_progress_changed";
    public static final String DOWNLOAD_EVENT_MUSIC_PACKAGE_STATUS_CHANGED = "fm.xiami.main.download_music_package_status_changed";
    public static final String DOWNLOAD_EVENT_RELOAD = "fm.xiami.main.downloaded_reload";
    public static final String DOWNLOAD_EVENT_UPGRADE = "fm.xiami.main.upgrade";
    public static final String DOWNLOAD_EVENT_NORMAL_DOWNLOAD_REMOVE = "fm.xiami.main.normal_download_clear";
    public static final String NORMAL_DOWNLOAD_NOT_ENOUGH_SPACE = "fm.xiami.main.normal_download_not_enough_space";

    /**
     * Carried along with the event; nothing in this class runs it.
     */
    private Runnable mRunnable;
    private String action;
    /**
     * Plain int whose values are not defined here; it stays 0 unless set.
     */
    private int downloadStatus;
    private Song mUpgradeSong;
    private DownLoadType mDownloadType;
    /**
     * The list reference is stored as passed, so changes made to it by the sender remain visible
     * to whoever reads it.
     */
    private List<Long> songIds;

    public Song getUpgradeSong() {
        return mUpgradeSong;
    }

    public void setUpgradeSong(Song upgradeSong) {
        mUpgradeSong = upgradeSong;
    }

    public List<Long> getSongIds() {
        return songIds;
    }

    public void setSongIds(List<Long> songIds) {
        this.songIds = songIds;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public DownLoadType getDownloadType() {
        return mDownloadType;
    }

    public void setDownloadType(DownLoadType downloadType) {
        mDownloadType = downloadType;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setRunnable(Runnable runnable) {
        this.mRunnable = runnable;
    }

    public Runnable getRunnable() {
        return mRunnable;
    }
}

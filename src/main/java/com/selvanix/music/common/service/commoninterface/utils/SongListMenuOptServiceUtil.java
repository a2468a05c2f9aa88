/*
 * Resolves an ISongListMenuOptService for menu-related song operations, or a fallback whose
 * methods do nothing. Its checks return false, its lookups return 0 or null, and its actions start
 * no dialog, page or request. Callers that rely on a callback, a runnable or a returned object get
 * nothing back while the fallback is in use.
 */
package com.selvanix.music.common.service.commoninterface.utils;

import com.selvanix.music.common.service.business.model.Album;
import com.selvanix.music.common.service.business.model.Artist;
import com.selvanix.music.common.service.business.model.Collect;
import com.selvanix.music.common.service.business.model.PlayerType;
import com.selvanix.music.common.service.business.model.Song;
import com.selvanix.music.common.service.business.model.UpgradeRole;
import com.selvanix.music.common.service.business.model.XiamiRightMsgId;
import com.selvanix.music.common.service.business.widget.contextmenu.ContextMenuHandler;
import com.selvanix.music.common.service.business.widget.contextmenu.IMenuItemBizCallback;
import com.selvanix.music.common.service.business.widget.contextmenu.ISongUpdateCallback;
import com.selvanix.music.common.service.business.widget.contextmenu.MenuItem;
import com.selvanix.music.common.service.commoninterface.ISongListMenuOptService;
import com.selvanix.music.common.service.uiframework.XiamiUiBaseActivity;
import com.selvanix.music.image.filter.ImageFilterInterface;
import com.selvanix.music.uikit.base.BaseDialogFragment;

import java.util.List;

public class SongListMenuOptServiceUtil {
    public static ISongListMenuOptService getService() {
        return BaseServiceUtil.innerGetService("ISongListMenuOptServiceProxy", "ISongListMenuOptService", new AbsSongListMenuOptServiceUtil());
    }

    /**
     * Status checks such as isSongStatusInvalid, isSongLocal, isSongUnReleased and
     * isSongNeedCheckRight all return false, so a song is treated as neither invalid nor local nor
     * needing a rights check.
     */
    public static class AbsSongListMenuOptServiceUtil implements ISongListMenuOptService {
        @Override
        public boolean isSongStatusInvalid(Song song) {
            return false;
        }

        @Override
        public boolean isSongAllOffShelve(Song song) {
            return false;
        }

        /**
         * Returns null rather than a PlayerType, so callers must handle a null result.
         */
        @Override
        public PlayerType getPlayerType() {
            return null;
        }

        /**
         * Reports 0 for any songId.
         */
        @Override
        public int getDownloadStatus(long songId) {
            return 0;
        }

        @Override
        public boolean isLyricShareShow(Song song) {
            return false;
        }

        @Override
        public boolean isSongLocal(Song song) {
            return false;
        }

        @Override
        public boolean isSongUnReleased(Song song) {
            return false;
        }

        @Override
        public boolean isNewIconShow() {
            return false;
        }

        /**
         * The flag is not stored, so isNewIconShow stays false even after setNewIconShow(true).
         */
        @Override
        public void setNewIconShow(boolean appflag) {

        }

        /**
         * The given menuItems list is left unchanged.
         */
        @Override
        public void updateSongCellDownloadState(Song song, List<MenuItem> menuItems) {

        }

        @Override
        public boolean isSongNeedCheckRight(Song song) {
            return false;
        }

        /**
         * Both addNextPlay overloads, and both addToPlayList overloads below, ignore the song or
         * list, so nothing is queued.
         */
        @Override
        public void addNextPlay(Song song) {

        }

        @Override
        public void addNextPlay(List<Song> song) {

        }

        @Override
        public void addToPlayList(Song song) {

        }

        @Override
        public void addToPlayList(List<Song> song) {

        }

        /**
         * No quality dialog is shown; the song, collect and activity are unused.
         */
        @Override
        public void showSelectDownLoadQualityDialog(Song song, Collect collect, XiamiUiBaseActivity activity) {

        }

        @Override
        public void gotoShare(XiamiUiBaseActivity activity, Song song) {

        }

        @Override
        public void upgradeSong(XiamiUiBaseActivity activity, Song songInfo) {

        }

        /**
         * songUpdateCallback is never called, so code waiting for download info gets no reply.
         */
        @Override
        public void getDownloadInfo(Song song, XiamiUiBaseActivity baseActivity, ISongUpdateCallback songUpdateCallback) {

        }

        /**
         * Returns null instead of an UpgradeRole; getDownloadUpgradeRole below does the same.
         */
        @Override
        public UpgradeRole getPlayUpgradeRole(Song songInfo) {
            return null;
        }

        @Override
        public void payBySchemeUrl(long songId) {

        }

        @Override
        public boolean isThirdCanPlay(Song songInfo) {
            return false;
        }

        @Override
        public void shareLyric(Song song, XiamiUiBaseActivity uiBaseActivity) {
        }

        @Override
        public void gotoCommentList(Song song) {

        }

        @Override
        public void playMv(XiamiUiBaseActivity activity, String mvId) {

        }

        /**
         * The rights message id is ignored, so no toast appears.
         */
        @Override
        public void toastRight(XiamiRightMsgId songRights) {

        }

        /**
         * Returns null, so callers get no URL to use.
         */
        @Override
        public String chooseSongUrl() {
            return null;
        }

        /**
         * bizCallback is never invoked for songId, so callers depending on its result receive
         * nothing.
         */
        @Override
        public void getSongExt(XiamiUiBaseActivity activity, final long songId, final IMenuItemBizCallback bizCallback){

        }

        @Override
        public void gotoArtistDetail(long artistId) {

        }

        /**
         * The runnable is never run, so any follow-up work passed in does not happen.
         */
        @Override
        public void gotoArtistDetailByChoice(Song song, Runnable runnable) {

        }

        @Override
        public void gotoAlbumDetail(long albumId) {

        }

        @Override
        public UpgradeRole getDownloadUpgradeRole(final Song songDetail) {
            return null;
        }

        @Override
        public void set2Bell(Song song) {

        }

        /**
         * Returns null instead of a dialog fragment, so callers showing the result must check for
         * null first.
         */
        @Override
        public BaseDialogFragment addToOmnibus(final Song song){
            return null;
        }

        @Override
        public void showVipGetDialog() {

        }

        /**
         * The song is not deleted and bizCallback is not invoked; restoreSong below does the same.
         */
        @Override
        public void deleteLocalSong(XiamiUiBaseActivity activity, final Song song, Collect sourceCollect, IMenuItemBizCallback bizCallback) {

        }

        @Override
        public void restoreSong(XiamiUiBaseActivity activity, final Song song, IMenuItemBizCallback bizCallback) {
        }

        /**
         * The fav and unfav methods for albums, collects and artists each leave the item unchanged
         * and never call bizCallback.
         */
        @Override
        public void favAlbum(XiamiUiBaseActivity activity, final Album album, IMenuItemBizCallback bizCallback) {

        }

        /**
         * The menu item and handler are left as passed in.
         */
        @Override
        public void updateSongListMenuItemExtra(Song song, MenuItem menuItem, ContextMenuHandler contextMenuHandler, XiamiUiBaseActivity xiamiUiBaseActivity) {

        }

        /**
         * Returns null for every type value.
         */
        @Override
        public ImageFilterInterface getImageFilter(int type) {
            return null;
        }

        @Override
        public void unfavAlbum(XiamiUiBaseActivity activity, final Album album, IMenuItemBizCallback bizCallback) {

        }

        @Override
        public void favCollect(XiamiUiBaseActivity activity, final Collect collect, IMenuItemBizCallback bizCallback) {

        }

        @Override
        public void unfavCollect(XiamiUiBaseActivity activity, final Collect collect, IMenuItemBizCallback bizCallback) {

        }

        @Override
        public void favArtist(XiamiUiBaseActivity activity, final Artist artist, IMenuItemBizCallback bizCallback) {

        }

        @Override
        public void unfavArtist(XiamiUiBaseActivity activity, final Artist artist, IMenuItemBizCallback bizCallback) {

        }

        @Override
        public void reward(Song song) {

        }


    }
}

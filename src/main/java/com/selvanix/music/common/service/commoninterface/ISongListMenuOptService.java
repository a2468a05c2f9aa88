/*
 * Declares the actions behind context menus for songs, albums, artists and collects: navigation to
 * detail and comment pages, rights and status checks, share, download and upgrade flows, queue
 * insertion, favourites, and local delete or restore. Many actions take the host
 * XiamiUiBaseActivity. Asynchronous results come back through IMenuItemBizCallback or
 * ISongUpdateCallback instead of return values.
 */
package com.selvanix.music.common.service.commoninterface;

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
import com.selvanix.music.common.service.business.widget.popdialg.config.HeaderLogoConfig;
import com.selvanix.music.common.service.uiframework.XiamiUiBaseActivity;
import com.selvanix.music.image.filter.ImageFilterInterface;
import com.selvanix.music.uikit.base.BaseDialogFragment;

import java.util.List;

public interface ISongListMenuOptService {
    String SERVICE_NAME = "ISongListMenuOptService";
    String PROXY_NAME = "ISongListMenuOptServiceProxy";

    void gotoCommentList(Song song);

    void gotoArtistDetail(long artistId);

    /**
     * Takes the whole Song instead of an id, along with a Runnable that the caller supplies.
     */
    void gotoArtistDetailByChoice(Song song, Runnable runnable);

    void gotoAlbumDetail(long albumId);

    void toastRight(XiamiRightMsgId rightMsgId);

    /**
     * Each check from here takes a single Song and answers with a boolean.
     */
    boolean isSongNeedCheckRight(Song song);

    boolean isSongStatusInvalid(Song song);

    boolean isSongLocal(Song song);

    boolean isThirdCanPlay(Song song);

    boolean isLyricShareShow(Song song);

    void upgradeSong(XiamiUiBaseActivity activity, Song song);

    void shareLyric(Song song, XiamiUiBaseActivity activity);

    void gotoShare(XiamiUiBaseActivity activity, Song song);

    void showSelectDownLoadQualityDialog(Song song, Collect collect, XiamiUiBaseActivity activity);

    void payBySchemeUrl(long orderId);

    /**
     * The result arrives through ISongUpdateCallback, not as a return value.
     */
    void getDownloadInfo(Song song, XiamiUiBaseActivity activity, ISongUpdateCallback callback);

    void showVipGetDialog();

    /**
     * Status is keyed by the song id alone and returned as a raw int code.
     */
    int getDownloadStatus(long songId);

    boolean isSongAllOffShelve(Song song);

    boolean isSongUnReleased(Song song);

    /**
     * Works on one MenuItem for the given Song and receives the ContextMenuHandler and activity
     * alongside it.
     */
    void updateSongListMenuItemExtra(Song song, MenuItem menuItem, ContextMenuHandler contextMenuHandler, XiamiUiBaseActivity xiamiUiBaseActivity);

    void reward(Song song);

    UpgradeRole getPlayUpgradeRole(Song song);

    UpgradeRole getDownloadUpgradeRole(Song song);

    /**
     * addNextPlay and addToPlayList each come as single-song and list overloads.
     */
    void addNextPlay(Song song);

    void addNextPlay(List<Song> songList);

    void addToPlayList(Song song);

    void addToPlayList(List<Song> songList);

    /**
     * Unlike the other actions, this one hands back a BaseDialogFragment.
     */
    BaseDialogFragment addToOmnibus(Song song);

    PlayerType getPlayerType();

    void getSongExt(XiamiUiBaseActivity activity, long id, IMenuItemBizCallback callback);

    void playMv(XiamiUiBaseActivity activity, String mv);

    /**
     * Favourite actions come in fav and unfav pairs for Album, Artist and Collect, and each pair
     * reports through IMenuItemBizCallback.
     */
    void favAlbum(XiamiUiBaseActivity activity, Album album, IMenuItemBizCallback callback);

    void unfavAlbum(XiamiUiBaseActivity activity, Album model, IMenuItemBizCallback callback);

    void favArtist(XiamiUiBaseActivity activity, Artist artist,IMenuItemBizCallback callback);

    void unfavArtist(XiamiUiBaseActivity activity, Artist artist,IMenuItemBizCallback callback);

    void favCollect(XiamiUiBaseActivity activity, Collect collect,IMenuItemBizCallback callback);

    void unfavCollect(XiamiUiBaseActivity activity, Collect collect,IMenuItemBizCallback callback);

    void set2Bell(Song song);

    /**
     * isNewIconShow and setNewIconShow form a getter and setter pair for the new-icon flag.
     */
    boolean isNewIconShow();

    void setNewIconShow(boolean isNewIconShow);

    String chooseSongUrl();

    /**
     * logoType must be one of the HeaderLogoConfig.LogoType values.
     */
    ImageFilterInterface getImageFilter(@HeaderLogoConfig.LogoType int logoType);

    /**
     * Deletion also takes the Collect, while restoreSong needs only the Song.
     */
    void deleteLocalSong(XiamiUiBaseActivity activity, Song song,Collect collect, IMenuItemBizCallback callback);

    void restoreSong(XiamiUiBaseActivity activity,Song song,IMenuItemBizCallback callback);

    /**
     * Receives the list of menu items whose download state appears on buttons.
     */
    void updateSongCellDownloadState(Song song, List<MenuItem> stateMenusForButton);
}

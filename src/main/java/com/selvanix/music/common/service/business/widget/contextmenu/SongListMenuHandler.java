/*
 * Builds and handles the context menu for one song. build decides which actions appear, and
 * canAction gives the rule for each action from the song and a SongListMenuExtra. build first
 * asks, asynchronously, whether the current user has favourited the song, and only fills the item
 * list inside that answer, so callers must wait for its callback before reading the list. A click
 * first sends a tracking event looked up through getSpmNode and then goes to the base handler;
 * defaultOnMenuItemClicked routes each action to song services, navigation or toasts, and most
 * online actions check the network first. The optional Collect and the SongListMenuParam are
 * shared state, read by download, local delete, recommend-info editing and the local-song branch
 * of build.
 */
package com.selvanix.music.common.service.business.widget.contextmenu;

import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.selvanix.core.network.NetworkStateMonitor;
import com.selvanix.music.analytics.Track;
import com.selvanix.music.common.service.R;
import com.selvanix.music.common.service.business.model.Collect;
import com.selvanix.music.common.service.business.model.Song;
import com.selvanix.music.common.service.business.model.SongStatus;
import com.selvanix.music.common.service.business.model.XiamiRightSource;
import com.selvanix.music.common.service.business.widget.popdialg.config.HeaderLogoConfig;
import com.selvanix.music.common.service.commoninterface.utils.SongListMenuOptServiceUtil;
import com.selvanix.music.common.service.commoninterface.utils.SongOptServiceUtil;
import com.selvanix.music.common.service.commoninterface.utils.UserProxyServiceUtil;
import com.selvanix.music.common.service.event.GlobalEventHelper;
import com.selvanix.music.common.service.uiframework.XiamiUiBaseActivity;
import com.selvanix.music.navigator.Navigator;
import com.selvanix.music.uikit.base.BaseDialogFragment;
import com.selvanix.music.util.ContextHolder;
import com.selvanix.music.util.StringUtils;
import com.selvanix.music.util.ToastUtil;

import fm.xiami.main.usertrack.dictv6.SpmDictV6;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * Song-specific menu handler; the second type argument lets the setters and addItem return this
 * type, so calls can be chained.
 */
public class SongListMenuHandler extends BaseListMenuHandler<Song, SongListMenuHandler> {
    /**
     * Created here and replaced only by a non-null argument in setSongListMenuParam, so reading
     * its flags never hits null.
     */
    private SongListMenuParam mSongListMenuParam = new SongListMenuParam();
    /**
     * Optional collection the song is shown in, may stay null; passed to download and local
     * delete, and preferred over the song's own collect id in getCollectId.
     */
    private Collect mCollect;

    /**
     * The explicit casts make the null arguments resolve to the three-argument constructor.
     */
    public SongListMenuHandler(final XiamiUiBaseActivity activity) {
        this(activity, (Song) null, (Collect) null);
    }

    /**
     * Song without a collection; the collection can still be supplied later through setCollect.
     */
    public SongListMenuHandler(final XiamiUiBaseActivity activity, Song data) {
        this(activity, data, (Collect) null);
    }

    public SongListMenuHandler(final XiamiUiBaseActivity activity, Song data, final Collect collect) {
        super(activity, data);
        mCollect = collect;
    }

    /**
     * The header shows album logo, song name and singers; with no song there is no header and null
     * is returned.
     */
    @Override
    protected HeaderLogoConfig getHeaderConfig() {
        Song data = getData();
        if (data != null) {
            return (HeaderLogoConfig) new HeaderLogoConfig<>().builder().logo(data.getAlbumLogo()).
                    title(data.getSongName()).
                    subtitle(data.getSingers()).
                    build();
        }
        return null;
    }

    /**
     * Rebuilds the item list for the current song. The list is cleared at once, but items are only
     * added when the favourite lookup answers, so until then it is empty. callBack runs after the
     * last item is added, and never runs when there is no song.
     */
    @Override
    public void build(Runnable callBack) {
        getMenuItemList().clear();
        final Song data = getData();
        if (data != null) {
            // The extra bundles the song with its invalid and local status, computed once before
            // the async lookup, and is passed to every canAction call below.
            final SongListMenuExtra extra = new SongListMenuExtra();
            extra.song = data;
            extra.songInvalid = SongListMenuOptServiceUtil.getService().isSongStatusInvalid(data);
            extra.songLocal = SongListMenuOptServiceUtil.getService().isSongLocal(data);

            // The lookup uses the logged-in user id; its answer picks between FAV and UNFAV
            // further down.
            SongOptServiceUtil.getService().isFavSongAsync(data.getSongId(), UserProxyServiceUtil.getService().getUserId(), new Consumer<Boolean>() {
                @Override
                public void accept(@NonNull Boolean isFav) throws Exception {
                    // MINIMAL_DELETE is added unconditionally, without a canAction check, and is
                    // appended first.
                    addItem(MenuItemAction.MINIMAL_DELETE);

                    if (canAction(MenuItemAction.NOT_INTERESTED, extra)) {
                        addItem(MenuItemAction.NOT_INTERESTED);
                    }

                    if (canAction(MenuItemAction.REWARD, extra)) {
                        addItem(MenuItemAction.REWARD);
                    }

                    // Buying is offered when the PAYMENT rule holds, but added disabled for a song
                    // that is VIP-free and still unreleased: isVipFree true with the unReleased
                    // status code gives buyEnable false, and a click then shows the VIP-free hint
                    // instead of paying.
                    if (canAction(MenuItemAction.PAYMENT, extra)) {
                        boolean buyEnable = true;
                        Song song = getData();
                        if (song.isVipFree() && song.getSongStatus() == SongStatus.unReleased.code()) {
                            buyEnable = false;
                        }
                        addItem(MenuItemAction.PAYMENT, buyEnable);
                    }

                    if (canAction(MenuItemAction.ADD_TO_OMNIBUS, extra)) {
                        addItem(MenuItemAction.ADD_TO_OMNIBUS);
                    }

                    if (canAction(MenuItemAction.COMMENT, extra)) {
                        addItem(MenuItemAction.COMMENT);
                    }

                    // At most one of UNFAV or FAV appears, chosen by the lookup result, and only
                    // if that action's own rule passes.
                    if (isFav) {
                        if (canAction(MenuItemAction.UNFAV, extra)) {
                            addItem(MenuItemAction.UNFAV);
                        }
                    } else {
                        if (canAction(MenuItemAction.FAV, extra)) {
                            addItem(MenuItemAction.FAV);
                        }
                    }

                    // Local songs get DELETE_LOCAL or DOWNLOADED depending on
                    // mDeleteLocalSongWhenDownloaded; a song that is not local always gets a
                    // DOWNLOAD item, with the rule result passed as the second argument instead of
                    // deciding whether it is added.
                    if (extra.isLocalSong()) {
                        if (mSongListMenuParam.mDeleteLocalSongWhenDownloaded) {
                            if (canAction(MenuItemAction.DELETE_LOCAL, extra)) {
                                addItem(MenuItemAction.DELETE_LOCAL);
                            }
                        } else {
                            if (canAction(MenuItemAction.DOWNLOADED, extra)) {
                                addItem(MenuItemAction.DOWNLOADED);
                            }
                        }
                    } else {
                        addItem(MenuItemAction.DOWNLOAD, canAction(MenuItemAction.DOWNLOAD, extra));
                    }
                    // Runs after the download-related item is appended, so the service sees the
                    // list as built so far, including that item.
                    SongListMenuOptServiceUtil.getService().updateSongCellDownloadState(data, getMenuItemList());

                    // SHARE, ADD_NEXT_TO_PLAYLIST and ADD_TO_PLAYLIST are handled like DOWNLOAD:
                    // always appended with the canAction result passed along, and the click
                    // handler checks isItemEnable for each of them.
                    addItem(MenuItemAction.SHARE, canAction(MenuItemAction.SHARE, extra));

                    if (canAction(MenuItemAction.UPGRADE_SONG, extra)) {
                        addItem(MenuItemAction.UPGRADE_SONG);
                    }

                    addItem(MenuItemAction.ADD_NEXT_TO_PLAYLIST, canAction(MenuItemAction.ADD_NEXT_TO_PLAYLIST, extra));

                    addItem(MenuItemAction.ADD_TO_PLAYLIST, canAction(MenuItemAction.ADD_TO_PLAYLIST, extra));

                    if (canAction(MenuItemAction.ARTIST_DETAIL, extra)) {
                        addItem(MenuItemAction.ARTIST_DETAIL);
                    }

                    if (canAction(MenuItemAction.ALBUM_DETAIL, extra)) {
                        addItem(MenuItemAction.ALBUM_DETAIL);
                    }

                    if (canAction(MenuItemAction.REQUEST_SONG, extra)) {
                        addItem(MenuItemAction.REQUEST_SONG, true, false);
                    }

                    if (canAction(MenuItemAction.PLAY_MV, extra)) {
                        addItem(MenuItemAction.PLAY_MV);
                    }

                    if (canAction(MenuItemAction.SET_TO_BELL, extra)) {
                        addItem(MenuItemAction.SET_TO_BELL);
                    }

                    if (canAction(MenuItemAction.REMOVE, extra)) {
                        addItem(MenuItemAction.REMOVE);
                    }

                    if (canAction(MenuItemAction.EDIT_RECOMMEND_INFO, extra)) {
                        addItem(MenuItemAction.EDIT_RECOMMEND_INFO);
                    }

                    if (canAction(MenuItemAction.RESTORE, extra)) {
                        addItem(MenuItemAction.RESTORE);
                    }

                    if (canAction(MenuItemAction.LYRIC_POSTER, extra)) {
                        addItem(MenuItemAction.LYRIC_POSTER);
                    }

                    // Signals the finished list; this is the only point at which the caller can
                    // rely on the items being present.
                    if (callBack != null) {
                        callBack.run();
                    }
                }
            });
        }
    }

    /**
     * Tracking is committed before the base handling, so the click is recorded whatever the base
     * handler returns.
     */
    @Override
    public boolean onMenuItemClicked(final MenuItem menuItem) {
        commitClick(menuItem);
        return super.onMenuItemClicked(menuItem);
    }

    /**
     * Sends a click event only for actions that have a tracking node. The trace holds the song id
     * as a string (id 1001 becomes "1001") and the scm value when it is non-empty; with no song
     * the event is still sent, with an empty trace.
     */
    private void commitClick(MenuItem menuItem) {
        MenuItemAction menuItemAction = menuItem.getMenuItemAction();
        if (menuItemAction != null) {
            Object[] spmNode = getSpmNode(menuItemAction);
            if (spmNode != null) {
                Song song = getData();
                Map<String, String> trace = new HashMap<>();
                if (song != null) {
                    trace.put("spmcontent_id", song.getSongId() + "");
                    String scm = song.getScm();
                    if (!TextUtils.isEmpty(scm)) {
                        trace.put("scm", scm);
                    }
                }
                Track.commitClick(spmNode, trace);
            }
        }
    }

    /**
     * Performs the clicked item's action on the current song. Nothing happens when there is no
     * song or the item has no action, and every path returns false.
     */
    @Override
    public boolean defaultOnMenuItemClicked(final MenuItem menuItem) {
        final Song data = getData();
        if (data != null) {
            MenuItemAction action = menuItem.getMenuItemAction();
            if (action != null) {
                // Read once per click; only the NONE type counts as offline, and any other
                // detected type counts as online.
                boolean noneNetwork = NetworkStateMonitor.getInstance().detectNetWorkType(ContextHolder.getAppContext()) == NetworkStateMonitor.NetWorkType.NONE;
                switch (action) {
                    // A disabled play item does not queue the song; it passes the song to
                    // distinguishOffShelveOrUnReleaseSong with the play purpose and play rights
                    // source instead.
                    case ADD_NEXT_TO_PLAYLIST:
                        if (menuItem.isItemEnable()) {
                            SongListMenuOptServiceUtil.getService().addNextPlay(data);
                            // The business callback is optional and is told only after the service
                            // call has been made.
                            if (mMenuItemBizCallback != null) {
                                mMenuItemBizCallback.onSongAdd2NextPlay(data);
                            }
                        } else {
                            SongListMenuUtil.distinguishOffShelveOrUnReleaseSong(data, Song.Purpose.play, XiamiRightSource.PLAY);
                        }
                        break;
                    case ADD_TO_PLAYLIST:
                        if (menuItem.isItemEnable()) {
                            SongListMenuOptServiceUtil.getService().addToPlayList(data);
                            if (mMenuItemBizCallback != null) {
                                mMenuItemBizCallback.onSongAdd2PlayList(data);
                            }
                        } else {
                            SongListMenuUtil.distinguishOffShelveOrUnReleaseSong(data, Song.Purpose.play, XiamiRightSource.PLAY);
                        }
                        break;
                    // Only an enabled item is checked for network first; a disabled item goes
                    // straight to download with the same arguments, including the collection and
                    // the update-on-download flag.
                    case DOWNLOAD:
                        if (menuItem.isItemEnable()) {
                            if (noneNetwork) {
                                SongListMenuUtil.toastNoneNetwork();
                            } else {
                                SongListMenuUtil.download(data, mCollect, getHostActivity(), mSongListMenuParam.mUpdateSongWhenDownload);
                            }
                        } else {
                            SongListMenuUtil.download(data, mCollect, getHostActivity(), mSongListMenuParam.mUpdateSongWhenDownload);
                        }
                        break;
                    case DELETE_LOCAL:
                        // Wraps the result in a new callback that reads mMenuItemBizCallback when
                        // the service reports back, so a callback set after the click is still
                        // reached and a null one is skipped.
                        SongListMenuOptServiceUtil.getService().deleteLocalSong(getHostActivity(), data, mCollect, new BaseMenuItemBizCallback() {
                            @Override
                            public void onSongDelete(Song song, boolean delete) {
                                if (mMenuItemBizCallback != null) {
                                    mMenuItemBizCallback.onSongDelete(song, delete);
                                }
                            }
                        });
                        break;
                    case LYRIC_POSTER:
                        SongListMenuOptServiceUtil.getService().shareLyric(data, getHostActivity());
                        break;
                    // Offline, the toast is shown and favSong is never called.
                    case FAV:
                        if (noneNetwork) {
                            SongListMenuUtil.toastNoneNetwork();
                            return false;
                        } else {
                            // A toast is shown for both success and failure, and the outcome is
                            // then forwarded to the business callback if one is set.
                            SongOptServiceUtil.getService().favSong(getHostActivity(), data, false, new Consumer<Boolean>() {
                                @Override
                                public void accept(@NonNull Boolean success) throws Exception {
                                    if (success) {
                                        ToastUtil.showToast(ContextHolder.getAppContext().getString(R.string.batch_song_hint_fav_success));
                                    } else {
                                        ToastUtil.showToast(ContextHolder.getAppContext().getString(R.string.batch_song_hint_fav_failure));
                                    }

                                    if (mMenuItemBizCallback != null) {
                                        mMenuItemBizCallback.onSongFavResult(data, success);
                                    }
                                }
                            });
                        }
                        break;
                    // Mirrors FAV, using the unfavourite strings and onSongUnfavResult.
                    case UNFAV:
                        if (noneNetwork) {
                            SongListMenuUtil.toastNoneNetwork();
                            return false;
                        } else {
                            SongOptServiceUtil.getService().unFavSong(getHostActivity(), data, new Consumer<Boolean>() {
                                @Override
                                public void accept(@NonNull Boolean success) throws Exception {
                                    if (success) {
                                        ToastUtil.showToast(ContextHolder.getAppContext().getString(R.string.batch_song_hint_unfav_success));
                                    } else {
                                        ToastUtil.showToast(ContextHolder.getAppContext().getString(R.string.batch_song_hint_unfav_failure));
                                    }

                                    if (mMenuItemBizCallback != null) {
                                        mMenuItemBizCallback.onSongUnfavResult(data, success);
                                    }
                                }
                            });
                        }
                        break;
                    case REWARD:
                        if (noneNetwork) {
                            SongListMenuUtil.toastNoneNetwork();
                            return false;
                        } else {
                            SongListMenuOptServiceUtil.getService().reward(data);
                        }
                        break;
                    // Whether an enabled item pays was decided in build: the VIP-free unreleased
                    // case was added disabled, so it only shows the hint here.
                    case PAYMENT:
                        if (noneNetwork) {
                            SongListMenuUtil.toastNoneNetwork();
                            return false;
                        } else {
                            if (menuItem.isItemEnable()) {
                                SongListMenuOptServiceUtil.getService().payBySchemeUrl(data.getSongId());
                            } else {
                                ToastUtil.showToast(R.string.vip_free_for_pay_hint);
                            }
                        }
                        break;
                    case ARTIST_DETAIL:
                        if (noneNetwork) {
                            SongListMenuUtil.toastNoneNetwork();
                            return false;
                        } else {
                            SongListMenuOptServiceUtil.getService().gotoArtistDetailByChoice(data, null);
                        }
                        break;
                    case ALBUM_DETAIL:
                        if (noneNetwork) {
                            SongListMenuUtil.toastNoneNetwork();
                            return false;
                        } else {
                            SongListMenuOptServiceUtil.getService().gotoAlbumDetail(data.getAlbumId());
                        }
                        break;
                    case COMMENT:
                        if (noneNetwork) {
                            SongListMenuUtil.toastNoneNetwork();
                            return false;
                        } else {
                            SongListMenuOptServiceUtil.getService().gotoCommentList(data);
                        }
                        break;
                    // A blank MV id does nothing, even when online.
                    case PLAY_MV:
                        if (noneNetwork) {
                            SongListMenuUtil.toastNoneNetwork();
                            return false;
                        } else {
                            String mvId = data.getMvId();
                            if (!StringUtils.isBlank(mvId)) {
                                SongListMenuOptServiceUtil.getService().playMv(getHostActivity(), mvId);
                            }
                        }
                        break;
                    // Here the enabled state is checked before the network, so a disabled SHARE
                    // shows the no-service toast even when offline.
                    case SHARE:
                        if (menuItem.isItemEnable()) {
                            if (noneNetwork) {
                                SongListMenuUtil.toastNoneNetwork();
                                return false;
                            } else {
                                SongListMenuOptServiceUtil.getService().gotoShare(getHostActivity(), data);
                            }
                        } else {
                            SongListMenuUtil.toastNoneService();
                        }
                        break;
                    case UPGRADE_SONG:
                        if (noneNetwork) {
                            SongListMenuUtil.toastNoneNetwork();
                            return false;
                        } else {
                            SongListMenuOptServiceUtil.getService().upgradeSong(getHostActivity(), data);
                        }
                        break;
                    // Runs without a network check; the dialog is shown only if the service
                    // returns one and the host activity is still present.
                    case ADD_TO_OMNIBUS:
                        BaseDialogFragment baseDialogFragment = SongListMenuOptServiceUtil.getService().addToOmnibus(data);
                        if (baseDialogFragment != null) {
                            XiamiUiBaseActivity hostActivity = getHostActivity();
                            if (hostActivity != null) {
                                hostActivity.showDialog(baseDialogFragment);
                            }
                        }
                        break;
                    case REQUEST_SONG:
                        if (noneNetwork) {
                            SongListMenuUtil.toastNoneNetwork();
                            return false;
                        } else {
                            // The song id is substituted into the format string returned by
                            // chooseSongUrl before the URL is opened.
                            Navigator.fromUrl(String.format(SongListMenuOptServiceUtil.getService().chooseSongUrl(), data.getSongId())).open();
                        }
                        break;
                    // Runs without a network check.
                    case SET_TO_BELL:
                        SongListMenuOptServiceUtil.getService().set2Bell(data);
                        break;
                    case EDIT_RECOMMEND_INFO:
                        if (noneNetwork) {
                            SongListMenuUtil.toastNoneNetwork();
                            return false;
                        } else {
                            // Opens the recommend-info editor with getCollectId boxed as a Long
                            // and the song passed as a Parcelable; the id comes from the
                            // collection when one is set, otherwise from the song.
                            Navigator.fromHost("song_edit_recommend_info").put("id", Long.valueOf(getCollectId())).put("song", (Parcelable) data).open();
                        }
                        break;
                    case NOT_INTERESTED:
                        if (noneNetwork) {
                            SongListMenuUtil.toastNoneNetwork();
                            return false;
                        } else {
                            // Sends a global event named notInterested that carries the song id;
                            // this handler does nothing else with the action.
                            new GlobalEventHelper("notInterested").addParamExtraInfo("id", data.getSongId()).send();
                        }
                        break;
                    case RESTORE:
                        // Same forwarding pattern as DELETE_LOCAL: the business callback is read
                        // when the service reports the restore.
                        SongListMenuOptServiceUtil.getService().restoreSong(getHostActivity(), data, new BaseMenuItemBizCallback() {
                            @Override
                            public void onSongRestore(Song song) {
                                if (mMenuItemBizCallback != null) {
                                    mMenuItemBizCallback.onSongRestore(song);
                                }
                            }
                        });
                        break;
                }
            }
        }
        // Reached for every action that falls through its case, and when there is no song or no
        // action.
        return false;
    }

    /**
     * Per-action flags for this handler. UPGRADE_SONG, SET_TO_BELL, EDIT_RECOMMEND_INFO,
     * NOT_INTERESTED, RESTORE and REMOVE start false, every other listed action starts true, and
     * MINIMAL_DELETE has no entry.
     */
    @Override
    public void initSupportActions() {
        mSupportActions.put(MenuItemAction.REWARD, true);               // 打赏
        mSupportActions.put(MenuItemAction.PAYMENT, true);              // 购买
        mSupportActions.put(MenuItemAction.ADD_TO_OMNIBUS, true);       // 添加到集合列表
        mSupportActions.put(MenuItemAction.REQUEST_SONG, true);         // 求该歌曲
        mSupportActions.put(MenuItemAction.FAV, true);                  // 收藏
        mSupportActions.put(MenuItemAction.UNFAV, true);                // 取消收藏
        mSupportActions.put(MenuItemAction.DOWNLOAD, true);             // 下载
        mSupportActions.put(MenuItemAction.DOWNLOADED, true);           // 已下载
        mSupportActions.put(MenuItemAction.DELETE_LOCAL, true);         // 删除本地文件
        mSupportActions.put(MenuItemAction.SHARE, true);                // 分享
        mSupportActions.put(MenuItemAction.UPGRADE_SONG, false);        // 升级歌曲
        mSupportActions.put(MenuItemAction.ADD_NEXT_TO_PLAYLIST, true); // 添加到下一首播放
        mSupportActions.put(MenuItemAction.ADD_TO_PLAYLIST, true);      // 添加到播放列表
        mSupportActions.put(MenuItemAction.ARTIST_DETAIL, true);        // 查看艺人主页
        mSupportActions.put(MenuItemAction.ALBUM_DETAIL, true);         // 查看专辑
        mSupportActions.put(MenuItemAction.COMMENT, true);              // 评论
        mSupportActions.put(MenuItemAction.PLAY_MV, true);              // 播放视频
        mSupportActions.put(MenuItemAction.SET_TO_BELL, false);         // 设为铃声
        mSupportActions.put(MenuItemAction.EDIT_RECOMMEND_INFO, false); // 编辑推荐语
        mSupportActions.put(MenuItemAction.NOT_INTERESTED, false);      // 不感兴趣
        mSupportActions.put(MenuItemAction.RESTORE, false);             // 恢复
        mSupportActions.put(MenuItemAction.LYRIC_POSTER, true);         // 歌词海报分享
        mSupportActions.put(MenuItemAction.REMOVE, false);
    }

    /**
     * Rule for one action on the current song. Returns false when the action is null, there is no
     * song, or extra is not a SongListMenuExtra; actions with no case of their own, such as REMOVE
     * and MINIMAL_DELETE, return true.
     */
    @Override
    public boolean canAction(MenuItemAction menuItemAction, Object extra) {
        boolean canAction = false;
        if (menuItemAction != null && getData() != null && (extra instanceof SongListMenuExtra)) {
            SongListMenuExtra listMenuExtra = (SongListMenuExtra) extra;
            Song data = getData();
            switch (menuItemAction) {
                case REWARD:
                    canAction = data.isCanReward();
                    break;
                case PAYMENT:
                    // Requires a Xiami song that is payable and not yet bought: needPayFlag 1 with
                    // boughtCount 0 passes, while boughtCount 2 or needPayFlag 0 fails.
                    canAction = listMenuExtra.isXiamiSong() && data.getNeedPayFlag() != 0 && (data.getBoughtCount() <= 0);
                    break;
                case ADD_TO_OMNIBUS:
                    canAction = listMenuExtra.isXiamiSong();
                    break;
                case REQUEST_SONG:
                    canAction = listMenuExtra.isXiamiSong() && listMenuExtra.isValidSong();
                    break;
                case FAV:
                    canAction = listMenuExtra.isXiamiSong() && listMenuExtra.isValidSong();
                    break;
                case UNFAV:
                    canAction = listMenuExtra.isXiamiSong();
                    break;
                case DOWNLOAD:
                    canAction = listMenuExtra.isXiamiSong() && listMenuExtra.isValidSong();
                    break;
                case DOWNLOADED:
                    canAction = listMenuExtra.isXiamiSong() && listMenuExtra.isLocalSong();
                    break;
                case DELETE_LOCAL:
                    canAction = listMenuExtra.isLocalSong();
                    break;
                case SHARE:
                    canAction = listMenuExtra.isXiamiSong() && listMenuExtra.isValidSong();
                    break;
                case UPGRADE_SONG:
                    // Only local Xiami songs with matched type 0 or 3 can be upgraded; RESTORE
                    // takes types 1 and 2, so the two rules never both hold.
                    canAction = listMenuExtra.isXiamiSong() && listMenuExtra.isLocalSong() && (data.getMatchedType() == 0 || data.getMatchedType() == 3 ? true : false);
                    break;
                case ADD_NEXT_TO_PLAYLIST:
                    // The grouping differs from ADD_TO_PLAYLIST: here a true isThirdCanPlay passes
                    // on its own, even when isXiamiSong is false, while for ADD_TO_PLAYLIST
                    // isXiamiSong must hold in every case.
                    canAction = (listMenuExtra.isXiamiSong() && (listMenuExtra.isBackUpSong() || listMenuExtra.isValidSong())) || SongListMenuOptServiceUtil.getService().isThirdCanPlay(listMenuExtra.song);
                    break;
                case ADD_TO_PLAYLIST:
                    canAction = listMenuExtra.isXiamiSong() && (listMenuExtra.isBackUpSong() || listMenuExtra.isValidSong() || SongListMenuOptServiceUtil.getService().isThirdCanPlay(listMenuExtra.song));
                    break;
                case ARTIST_DETAIL:
                    // An id of zero or less means there is no artist page; ALBUM_DETAIL likewise
                    // needs a positive album id and also excludes demo songs.
                    canAction = data.getArtistId() > 0;
                    break;
                case ALBUM_DETAIL:
                    canAction = data.getAlbumId() > 0 && !data.isDemo();
                    break;
                case PLAY_MV:
                    canAction = !StringUtils.isBlank(data.getMvId());
                    break;
                case SET_TO_BELL:
                    canAction = listMenuExtra.isLocalSong();
                    break;
                case EDIT_RECOMMEND_INFO:
                    canAction = listMenuExtra.isXiamiSong();
                    break;
                case NOT_INTERESTED:
                    canAction = listMenuExtra.isXiamiSong();
                    break;
                case RESTORE:
                    canAction = listMenuExtra.isXiamiSong() && (data.getMatchedType() == 1 || data.getMatchedType() == 2);
                    break;
                case COMMENT:
                    canAction = listMenuExtra.isXiamiSong();
                    break;
                case LYRIC_POSTER:
                    canAction = listMenuExtra.isXiamiSong() && SongListMenuOptServiceUtil.getService().isLyricShareShow(data);
                    break;
                default:
                    // actions without their own rule are always allowed
                    canAction = true;
                    break;
            }
        }
        return canAction;
    }

    /**
     * Each item passed to this override is first updated by the service with the song, this
     * handler and the host activity, then appended by the base class.
     */
    @Override
    protected SongListMenuHandler addItem(final MenuItem menuItem) {
        SongListMenuOptServiceUtil.getService().updateSongListMenuItemExtra(getData(), menuItem, this, getHostActivity());
        return super.addItem(menuItem);
    }

    /**
     * Replaces the collection (null allowed); later downloads, deletes and getCollectId use the
     * new value.
     */
    public SongListMenuHandler setCollect(Collect collect) {
        mCollect = collect;
        return this;
    }

    /**
     * A null param is ignored, so the current settings stay in place.
     */
    public SongListMenuHandler setSongListMenuParam(SongListMenuParam param) {
        if (param != null) {
            mSongListMenuParam = param;
        }
        return this;
    }

    public Collect getCollect() {
        return mCollect;
    }

    /**
     * Prefers the collection's id, then the song's: with no collection and a song whose collect id
     * is 42 it returns 42, and with neither it returns 0.
     */
    public long getCollectId() {
        long collectId = 0;
        if (mCollect != null) {
            collectId = mCollect.getCollectId();
        } else if (getData() != null) {
            collectId = getData().getCollectId();
        }
        return collectId;
    }

    /**
     * Maps an action to its tracking node; actions with no case, such as DOWNLOADED and
     * MINIMAL_DELETE, give null, and commitClick then sends nothing.
     */
    @Nullable
    private Object[] getSpmNode(@NonNull MenuItemAction menuItemAction) {
        Object[] spmNode = null;
        switch (menuItemAction) {
            case REWARD:
                spmNode = SpmDictV6.SONGDIALOG_ITEM_REWARD;
                break;
            case PAYMENT:
                spmNode = SpmDictV6.SONGDIALOG_ITEM_BUY;
                break;
            case ADD_TO_OMNIBUS:
                spmNode = SpmDictV6.SONGDIALOG_ITEM_COLLECTLIST;
                break;
            case REQUEST_SONG:
                spmNode = SpmDictV6.SONGDIALOG_ITEM_REQUESTSONG;
                break;
            case UNFAV:
                spmNode = SpmDictV6.SONGDIALOG_ITEM_UNFAV;
                break;
            case FAV:
                spmNode = SpmDictV6.SONGDIALOG_ITEM_FAVORITE;
                break;
            case DELETE_LOCAL:
                spmNode = SpmDictV6.SONGDIALOG_ITEM_DELETE;
                break;
            case DOWNLOAD:
                spmNode = SpmDictV6.SONGDIALOG_ITEM_DOWNLOAD;
                break;
            case SHARE:
                spmNode = SpmDictV6.SONGDIALOG_ITEM_SHARE;
                break;
            case UPGRADE_SONG:
                spmNode = SpmDictV6.SONGDIALOG_ITEM_UPGRADE;
                break;
            case ADD_NEXT_TO_PLAYLIST:
                spmNode = SpmDictV6.SONGDIALOG_ITEM_NEXTPLAY;
                break;
            case ADD_TO_PLAYLIST:
                spmNode = SpmDictV6.SONGDIALOG_ITEM_PLAYLIST;
                break;
            case ARTIST_DETAIL:
                spmNode = SpmDictV6.SONGDIALOG_ITEM_ARTISTDETAIL;
                break;
            case ALBUM_DETAIL:
                spmNode = SpmDictV6.SONGDIALOG_ITEM_ALBUMDETAIL;
                break;
            case COMMENT:
                spmNode = SpmDictV6.SONGDIALOG_ITEM_COMMENT;
                break;
            case PLAY_MV:
                spmNode = SpmDictV6.SONGDIALOG_ITEM_MV;
                break;
            case SET_TO_BELL:
                spmNode = SpmDictV6.SONGDIALOG_ITEM_SETRING;
                break;
            case REMOVE:
                spmNode = SpmDictV6.SONGDIALOG_ITEM_REMOVE;
                break;
            case EDIT_RECOMMEND_INFO:
                spmNode = SpmDictV6.SONGDIALOG_ITEM_RECOMMEND;
                break;
            case NOT_INTERESTED:
                spmNode = SpmDictV6.SONGDIALOG_ITEM_NOTINTERESTED;
                break;
            case RESTORE:
                spmNode = SpmDictV6.SONGDIALOG_ITEM_RESTORE;
                break;
            case LYRIC_POSTER:
                spmNode = SpmDictV6.SONGDIALOG_ITEM_LYRICSPOSTER;
                break;
            default:
                break;
        }
        return spmNode;
    }
}

/*
 * Static helpers behind the download action and the explanations given for songs that cannot be
 * used. With the update flag, download first fetches fresh download info asynchronously and
 * continues with the returned song. Plain download sends invalid songs to the off-shelf or
 * unreleased handling. A song already downloading only gets a toast, and any other song opens the
 * quality dialog. For unreleased songs with a buy upgrade role, a XiamiRightEvent marked preSale
 * is posted for play or download; otherwise a right toast is shown.
 */
package com.selvanix.music.common.service.business.widget.contextmenu;

import com.selvanix.music.common.service.R;
import com.selvanix.music.common.service.business.model.Collect;
import com.selvanix.music.common.service.business.model.Song;
import com.selvanix.music.common.service.business.model.UpgradeRole;
import com.selvanix.music.common.service.business.model.XiamiRightMsgId;
import com.selvanix.music.common.service.business.model.XiamiRightSource;
import com.selvanix.music.common.service.commoninterface.utils.SongListMenuOptServiceUtil;
import com.selvanix.music.common.service.event.common.XiamiRightEvent;
import com.selvanix.music.common.service.uiframework.XiamiUiBaseActivity;
import com.selvanix.music.eventcenter.EventBus2;
import com.selvanix.music.util.ContextHolder;
import com.selvanix.music.util.ToastUtil;

public class SongListMenuUtil {

    public static void download(final Song song, final Collect collect, final XiamiUiBaseActivity hostActivity, boolean isUpdateSongWhenDownload) {
        if (isUpdateSongWhenDownload) {
            // The download runs only when onUpdate fires, and it uses the returned song in place
            // of the original.
            SongListMenuOptServiceUtil.getService().getDownloadInfo(song, hostActivity, new ISongUpdateCallback() {
                @Override
                public void onUpdate(Song _song) {
                    download(_song, collect, hostActivity);
                }
            });
        } else {
            download(song, collect, hostActivity);
        }
    }

    public static void download(final Song song, final Collect collect, final XiamiUiBaseActivity activity) {
        // If an invalid song is neither all off-shelf nor unreleased, the user gets no feedback
        // and no download.
        if (SongListMenuOptServiceUtil.getService().isSongStatusInvalid(song)) {
            distinguishOffShelveOrUnReleaseSong(song, Song.Purpose.download, XiamiRightSource.DOWNLOAD);
            return;
        }
        // For status 11 or 12 only the already_downloading toast shows; any other status opens the
        // quality dialog.
        if (SongListMenuOptServiceUtil.getService().getDownloadStatus(song.getSongId()) == 11
                || SongListMenuOptServiceUtil.getService().getDownloadStatus(song.getSongId()) == 12) {
            ToastUtil.showToast(R.string.already_downloading);
        } else {
            SongListMenuOptServiceUtil.getService().showSelectDownLoadQualityDialog(song, collect, activity);
        }
    }

    public static void distinguishOffShelveOrUnReleaseSong(Song song, Song.Purpose purpose, XiamiRightSource source) {
        // Off-shelf is checked first, so a song that is both off-shelf and unreleased gets the VIP
        // dialog.
        if (SongListMenuOptServiceUtil.getService().isSongAllOffShelve(song)) {
            // 下架歌曲给出升级vip的提示
            SongListMenuOptServiceUtil.getService().showVipGetDialog();
        } else if (SongListMenuOptServiceUtil.getService().isSongUnReleased(song)) {
            // 未发售歌曲区分未发售或预售
            distinguishUnReleaseOrPreSale(song, purpose, source);
        }
    }

    public static void distinguishUnReleaseOrPreSale(Song song, Song.Purpose purpose, XiamiRightSource source) {
        // The service reports buy, but the posted event carries preSale as its upgrade role.
        if (Song.Purpose.play == purpose
                && UpgradeRole.buy == SongListMenuOptServiceUtil.getService().getPlayUpgradeRole(song)) {
            XiamiRightEvent event = new XiamiRightEvent();
            event.setPurpose(Song.Purpose.play);
            event.setSongId(song.getSongId());
            event.setUpgradeRole(UpgradeRole.preSale);
            event.setSource(source);
            event.setSongInfo(song.getSongName(), song.getAlbumName(), song.getSingers(), song.getAlbumLogo());
            EventBus2.getInstance().post(event);
        } else if (Song.Purpose.download == purpose
            && UpgradeRole.buy == SongListMenuOptServiceUtil.getService().getDownloadUpgradeRole(song)) {
            XiamiRightEvent event = new XiamiRightEvent();
            event.setPurpose(Song.Purpose.download);
            event.setSongId(song.getSongId());
            event.setUpgradeRole(UpgradeRole.preSale);
            event.setSource(source);
            event.setSongInfo(song.getSongName(), song.getAlbumName(), song.getSingers(), song.getAlbumLogo());
            // Only the download event carries the song's quality.
            event.setQuality(song.getQuality());
            EventBus2.getInstance().post(event);
        } else {
            // Reached for any purpose other than play or download too, and whenever the role is
            // not buy.
            SongListMenuOptServiceUtil.getService().toastRight(XiamiRightMsgId.SongUnReleased);
        }
    }

    /**
     * Returns an empty string when the song is neither all off-shelf nor unreleased; off-shelf
     * text takes precedence.
     */
    public static String getSongStateStr(Song song) {
        StringBuilder sb = new StringBuilder();
        if (SongListMenuOptServiceUtil.getService().isSongAllOffShelve(song)) {// 全部下架
            sb.append(ContextHolder.getAppContext().getResources().getString(R.string.toast_song_unshelve));
        } else if (SongListMenuOptServiceUtil.getService().isSongUnReleased(song)) {//未发售
            sb.append(ContextHolder.getAppContext().getResources().getString(R.string.toast_song_not_release));
        }
        return sb.toString();
    }

    /**
     * Package-private toasts with fixed text telling the user the network is not connected or the
     * service is unavailable.
     */
    static void toastNoneNetwork() {
        ToastUtil.showToast("网络未连接，请检查网络设置");
    }

    static void toastNoneService() {
        ToastUtil.showToast("暂无法提供服务");
    }
}

/*
 * Binds a song row's title, storage icon, quality icon and third-party icon, and forwards storage,
 * playing and local-info queries to the song item bridge. QueryInfo fields line up with the
 * arguments of the bind methods. When no bridge is registered, the query methods return a default
 * QueryInfo, sync does nothing and the third-party icon is hidden. UpdateEvent is an IEvent with
 * one flag for storage and one for playing.
 */
package com.selvanix.music.common.service.business.songitem.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.selvanix.music.common.service.R;
import com.selvanix.music.common.service.business.bridge.BusinessBridge;
import com.selvanix.music.common.service.business.bridge.ISongItemBridge;
import com.selvanix.music.common.service.business.model.Song;
import com.selvanix.music.common.service.business.songitem.constant.SongItemConstants;
import com.selvanix.music.eventcenter.IEvent;
import com.selvanix.music.skin.util.SkinColorUtils;
import com.selvanix.music.uikit.IconView;
import com.selvanix.music.uikit.iconfont.IconTextView;

public class SongItemBindUtil {


    /**
     * 已有/推荐 SongTitle的绑定
     */
    public static void bindSongTitle(TextView titleView,
                                     boolean enable,
                                     boolean select) {
        // A null view is ignored. Enabled and selected are set independently, so they can take
        // QueryInfo's songTitleEnable and songTitleSelect or the subtitle pair.
        if (titleView != null) {
            titleView.setEnabled(enable);
            titleView.setSelected(select);
        }
    }

    /**
     * 已有/推荐 SongStorage的绑定
     */
    public static void bindSongStorage(IconTextView storageView,
                                       boolean show,
                                       @SongItemConstants.Storage int songStorage,
                                       RotateAnimation rotateAnimation) {
        // Nothing is done unless both the view and the animation are present, since most branches
        // below cancel or start the animation.
        if (storageView != null && rotateAnimation != null) {
            if (show) {
                storageView.setVisibility(View.VISIBLE);
                // Only state 1 attaches the rotation and starts it. Every other listed state
                // cancels it and clears it from the view, so a reused view that last showed state
                // 1 stops spinning. An unlisted value keeps the view visible but leaves its
                // previous icon and any running animation as they were.
                switch (songStorage) {
                    case 0:
                        storageView.setText(R.string.icon_yunpan16);
                        storageView.setTextColor(SkinColorUtils.getSkinColor(R.color.CB1));
                        rotateAnimation.cancel();
                        storageView.clearAnimation();
                        break;
                    case 1:
                        storageView.setText(R.string.icon_jinxingzhong16);
                        storageView.setTextColor(SkinColorUtils.getSkinColor(R.color.CB1));
                        storageView.setAnimation(rotateAnimation);
                        rotateAnimation.startNow();
                        break;
                    case 2:
                        storageView.setText(R.string.icon_xiazaidengdai16);
                        storageView.setTextColor(SkinColorUtils.getSkinColor(R.color.CB1));
                        rotateAnimation.cancel();
                        storageView.clearAnimation();
                        break;
                    case 3:
                        storageView.setText(R.string.icon_daoru16);
                        storageView.setTextColor(SkinColorUtils.getSkinColor(R.color.CB1));
                        rotateAnimation.cancel();
                        storageView.clearAnimation();
                        break;
                    case 4:
                        storageView.setText(R.string.icon_wancheng16);
                        storageView.setTextColor(SkinColorUtils.getSkinColor(R.color.CB1));
                        rotateAnimation.cancel();
                        storageView.clearAnimation();
                        break;
                    case 5:
                        storageView.setText(R.string.icon_huancunchenggong16);
                        storageView.setTextColor(SkinColorUtils.getSkinColor(R.color.CB1));
                        rotateAnimation.cancel();
                        storageView.clearAnimation();
                        break;
                    case 6:
                        storageView.setText(R.string.icon_huancunshibai16);
                        storageView.setTextColor(SkinColorUtils.getSkinColor(R.color.CB1));
                        rotateAnimation.cancel();
                        storageView.clearAnimation();
                        break;
                    case 7:
                        storageView.setText(R.string.icon_huancun16);
                        storageView.setTextColor(SkinColorUtils.getSkinColor(R.color.CB1));
                        rotateAnimation.cancel();
                        storageView.clearAnimation();
                        break;
                    default:
                        break;
                }
            } else {
                // Hiding also stops the rotation, so a gone view does not keep animating.
                rotateAnimation.cancel();
                storageView.clearAnimation();
                storageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 已有/推荐 SongQuality的绑定
     */
    public static void bindSongQuality(IconTextView qualityIconView,
                                       boolean show,
                                       @SongItemConstants.Quality int songQuality) {
        // qualityIconView is not null-checked and must be present. As with storage, an unlisted
        // quality value shows the view with whatever icon it held before.
        if (show) {
            qualityIconView.setVisibility(View.VISIBLE);
            switch (songQuality) {
                case 0:
                    qualityIconView.setText(R.string.icon_HQ12);
                    break;
                case 1:
                    qualityIconView.setText(R.string.icon_SQ12);
                    break;
                case 2:
                    qualityIconView.setText(R.string.icon_DEMO12);
                    break;
                default:
                    break;
            }
        } else {
            qualityIconView.setVisibility(View.GONE);
        }
    }


    /**
     * 查询歌曲的存储状态
     */
    @NonNull
    public static QueryInfo querySongStorage(Song targetSong, QueryStorageParam storageParam) {

        // Starts as a default QueryInfo, with storage hidden and titles disabled and selected, so
        // the result stays non-null when no bridge is registered.
        QueryInfo queryInfo = new QueryInfo();
        if (BusinessBridge.getSongItemBridge() != null) {
            queryInfo = BusinessBridge.getSongItemBridge().querySongStorage(targetSong, storageParam);
        }
        return queryInfo;
    }

    @NonNull
    public static QueryInfo querySongPlaying(Song song) {
        // Uses the same fallback as querySongStorage when no bridge is registered.
        QueryInfo queryInfo = new QueryInfo();
        if (BusinessBridge.getSongItemBridge() != null) {
            queryInfo = BusinessBridge.getSongItemBridge().querySongPlaying(song);
        }
        return queryInfo;
    }

    /**
     * 同步SongLocalInfo信息
     */
    public static void syncSongLocalInfo(Song targetSong) {
        if (BusinessBridge.getSongItemBridge() != null) {
            BusinessBridge.getSongItemBridge().syncSongLocalInfo(targetSong);
        }
    }


    /**
     * The icon is shown only when the bridge reports the song's platform as supported. A null song
     * is passed on to the bridge as is.
     */
    public static void bindThirdPartyPlatformIcon(IconView thirdPartyIcon, @Nullable Song song) {
        if (thirdPartyIcon != null) {
            if (isThirdPartyPlatform(song)) {
                thirdPartyIcon.setVisibility(View.VISIBLE);
            } else {
                thirdPartyIcon.setVisibility(View.GONE);
            }
        }

    }


    /**
     * Returns false when no bridge is registered.
     */
    private static boolean isThirdPartyPlatform(Song song) {
        ISongItemBridge bridge = BusinessBridge.getSongItemBridge();
        boolean isThirdPartyPlatform = false;
        if (bridge != null) {
            isThirdPartyPlatform = bridge.isSupportedThirdPartyPlatform(song);
        }
        return isThirdPartyPlatform;
    }

    /**
     * Passed through to the bridge's querySongStorage; ignoreCache defaults to true.
     */
    public static class QueryStorageParam {
        public boolean ignoreCache = true;
    }

    /**
     * Holds the result of the storage and playing queries. The title and subtitle enable/select
     * pairs match the arguments of bindSongTitle, and songStorage with showSongStorage match
     * bindSongStorage. By default storage is hidden, titles are disabled, and select is true.
     */
    public static class QueryInfo {
        @SongItemConstants.Storage
        public int songStorage;
        public boolean showSongStorage = false;
        public boolean songTitleEnable = false;
        public boolean songTitleSelect = true;
        public boolean songSubTitleEnable = false;
        public boolean songSubTitleSelect = true;
    }

    /**
     * Both flags default to false.
     */
    public static class UpdateEvent implements IEvent {
        public boolean updateSongStorage = false;
        public boolean updateSongPlaying = false;
    }

}

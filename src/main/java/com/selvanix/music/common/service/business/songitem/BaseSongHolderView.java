/*
 * Binds one song row in a list from the per-item CommonViewConfig. compatInitView looks up every
 * child view once, and prepares a spinning animation and a rounded logo. compatBindData then
 * copies the listeners stored on the holder into the config, and sets text, icon visibility,
 * colours and click handlers from it. While the holder is attached to a window it is registered on
 * EventBus2, so download, player and item-update events can refresh the storage icon and title
 * highlight of the bound song. Check mode swaps the MV and more icons for the check box.
 */
package com.selvanix.music.common.service.business.songitem;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.selvanix.music.analytics.Track;
import com.selvanix.music.common.service.R;
import com.selvanix.music.common.service.business.download.DownLoadType;
import com.selvanix.music.common.service.business.event.common.PlayerEvent;
import com.selvanix.music.common.service.business.event.common.PlayerEventType;
import com.selvanix.music.common.service.business.kernalview.KernalViewUtil;
import com.selvanix.music.common.service.business.model.Song;
import com.selvanix.music.common.service.business.songitem.config.CommonViewConfig;
import com.selvanix.music.common.service.business.songitem.config.ConfigManager;
import com.selvanix.music.common.service.business.songitem.util.SongCellUtil;
import com.selvanix.music.common.service.business.songitem.util.SongItemBindUtil;
import com.selvanix.music.common.service.event.common.DownloadEvent;
import com.selvanix.music.component.viewbinder.CompatViewHolder;
import com.selvanix.music.component.viewbinder.OnItemClickListener;
import com.selvanix.music.component.viewbinder.OnItemImpressionListener;
import com.selvanix.music.component.viewbinder.OnItemLongClickListener;
import com.selvanix.music.component.viewbinder.OnItemTrackListener;
import com.selvanix.music.eventcenter.EventBus2;
import com.selvanix.music.image.ImageLoader;
import com.selvanix.music.image.ImageOptions;
import com.selvanix.music.image.view.RemoteImageView;
import com.selvanix.music.skin.SkinManager;
import com.selvanix.music.uikit.IconView;
import com.selvanix.music.uikit.LegoViewHolder;
import com.selvanix.music.uikit.iconfont.IconTextView;
import com.selvanix.music.util.ViewFinder;

import fm.xiami.main.usertrack.dictv6.SpmDictV6;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@LegoViewHolder(id = "BaseSongHolderView")
public class BaseSongHolderView extends CompatViewHolder {
    protected ViewGroup mLayoutSongBaseCell;

    /**
     * Shown only while check mode is open and the bound config sets showSongCheck; otherwise kept
     * GONE by onCheckMode.
     */
    protected IconTextView mIconSongCheck;

    protected ViewGroup mLayoutSongHeader;
    protected RemoteImageView mImgSongLogo;

    /**
     * The whole action group is hidden when showLayoutAction is false, whatever the individual
     * icon flags say.
     */
    protected ViewGroup mLayoutSongAction;
    protected IconView mIconSongMv;
    /**
     * Unlike the other icons this one is private; its visibility and selected state are set only
     * in compatBindData from showSongFav and isFav.
     */
    private IconView mIconSongFav;
    protected IconView mIconSongMore;
    protected IconView mIconSongDrag;
    protected TextView mTvSongTip;

    protected ViewGroup mLayoutSongContent;
    protected ViewGroup mLayoutSongContentTop;
    protected ViewGroup mLayoutSongContentBottom;

    protected TextView mTvSongTitle;
    protected TextView mTvSongSubTitle;

    protected IconView mIconSongThirdPartyPlatform;
    protected IconTextView mIconSongStorage;
    protected IconTextView mIconSongQuality;
    protected IconTextView mIconSongPay;
    protected IconTextView mIconSongSole;
    protected IconTextView mIconSongNew;
    protected IconView mIconMusician;

    protected View mImgSongBottomDivider;

    /**
     * Position and data from the latest bind. The click handlers read these fields at click time
     * instead of capturing them, so a recycled holder reports the item it currently shows.
     */
    protected int mPosition;
    protected Object mData;
    /**
     * Null until the first bind with an ICommonConfig item. The event handlers check for null, but
     * onCheckMode dereferences it, so check mode should only be toggled after a bind.
     */
    protected CommonViewConfig mCommonConfig;
    /**
     * Holder-level listeners set through the public setters. Each is copied into the bound config
     * only when non-null, so a config keeps its own listener when the holder has none.
     */
    private CommonViewConfig.ItemClickListener mItemClickListener;
    private CommonViewConfig.ItemLongClickListener mItemLongClickListener;
    private OnItemTrackListener mOnItemTrackListener;
    private CommonViewConfig.ICallback mCommonConfigCallback;

    /**
     * Created once per holder and handed to bindSongStorage on every bind and storage refresh.
     */
    private RotateAnimation mRotateAnimation;
    /**
     * Fetched once in compatInitView and reused for every logo load.
     */
    protected ImageOptions mImageLoadConfig;


    public BaseSongHolderView(Context context) {
        // Uses the base song cell layout.
        this(context, R.layout.item_song_cell_base);
    }

    /**
     * The layout must contain img_song_logo, because compatInitView calls getHierarchy on it
     * directly; the other ids are dereferenced later during bind.
     */
    public BaseSongHolderView(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    public void compatInitView(View view) {
        // The press-effect background comes from the current skin's resources, so it follows the
        // active skin at creation time.
        view.setBackground(SkinManager.getInstance().getSkinResources().getDrawable(R.drawable.item_press_effect));

        mLayoutSongBaseCell = (ViewGroup) view.findViewById(R.id.layout_song_base_cell);

        mIconSongCheck = (IconTextView) view.findViewById(R.id.icon_song_check);

        mLayoutSongHeader = (ViewGroup) view.findViewById(R.id.layout_song_header);
        mImgSongLogo = (RemoteImageView) view.findViewById(R.id.img_song_logo);

        mLayoutSongAction = (ViewGroup) view.findViewById(R.id.layout_song_action);
        mIconSongMv = (IconView) view.findViewById(R.id.icon_song_mv);
        mIconSongFav = (IconView) view.findViewById(R.id.icon_song_fav);
        mIconSongMore = (IconView) view.findViewById(R.id.icon_song_more);
        mIconSongDrag = (IconView) view.findViewById(R.id.icon_song_drag);
        mTvSongTip = (TextView) view.findViewById(R.id.tv_song_tip);

        mLayoutSongContent = (ViewGroup) view.findViewById(R.id.layout_song_content);
        mLayoutSongContentTop = (ViewGroup) view.findViewById(R.id.layout_song_content_top);
        mLayoutSongContentBottom = (ViewGroup) view.findViewById(R.id.layout_song_content_bottom);
        mTvSongTitle = (TextView) view.findViewById(R.id.tv_song_title);
        mTvSongSubTitle = (TextView) view.findViewById(R.id.tv_song_subtitle);
        mIconSongThirdPartyPlatform = (IconView) view.findViewById(R.id.icon_song_third_party_platform);
        mIconSongStorage = (IconTextView) view.findViewById(R.id.icon_song_storage);
        mIconSongQuality = (IconTextView) view.findViewById(R.id.icon_song_quality);
        mIconSongPay = (IconTextView) view.findViewById(R.id.icon_song_pay);
        mIconSongSole = (IconTextView) view.findViewById(R.id.icon_song_sole);
        mIconSongNew = (IconTextView) view.findViewById(R.id.icon_song_new);
        mIconMusician = (IconView) view.findViewById(R.id.icon_musician);

        mImgSongBottomDivider = view.findViewById(R.id.img_song_bottom_divider);

        // The animation spins 0 to 720 degrees around the view centre over 2000 ms with a linear
        // interpolator. That is two full turns every 2 seconds, one turn per second at constant
        // speed, restarting forever.
        mRotateAnimation = new RotateAnimation(0, 720, RotateAnimation.RELATIVE_TO_SELF,
                0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setInterpolator(new LinearInterpolator());
        mRotateAnimation.setDuration(2000);
        mRotateAnimation.setRepeatCount(RotateAnimation.INFINITE);//设置动画的循环周期
        mRotateAnimation.setRepeatMode(RotateAnimation.RESTART);//动画重复模式

        mImageLoadConfig = SongCellUtil.getSongLogoImageConfig();

        // The same radius is applied to all four corners of the logo.
        mImgSongLogo.getHierarchy().setRoundingParams(RoundingParams.fromCornersRadii(KernalViewUtil.LOGO_SONG_CORNER,
                KernalViewUtil.LOGO_SONG_CORNER, KernalViewUtil.LOGO_SONG_CORNER, KernalViewUtil.LOGO_SONG_CORNER));
    }

    @Override
    public void compatBindData(Object data, int position) {
        // These are stored before the type check. For data that is not an ICommonConfig nothing
        // else changes, and the views keep whatever the previous bind set.
        mData = data;
        mPosition = position;

        if (data instanceof ConfigManager.ICommonConfig) {
            mCommonConfig = ((ConfigManager.ICommonConfig) data).getCommonConfig();
            if (mCommonConfig == null) {
                // A config-capable item without a config fails the bind with a RuntimeException
                // instead of rendering an empty row.
                throw new RuntimeException("BaseSongHolderView common config can`t be null!!!");
            }

            // The holder's callback and listeners are assigned onto the config returned by the
            // item. The click and item handlers below read them from mCommonConfig, not from the
            // holder fields.
            if (mCommonConfigCallback != null) {
                mCommonConfig.mCallback = mCommonConfigCallback;
            }

            if (mItemClickListener != null) {
                mCommonConfig.mItemClickListener = mItemClickListener;
            }
            if (mItemLongClickListener != null) {
                mCommonConfig.mItemLongClickListener = mItemLongClickListener;
            }
            if (mOnItemTrackListener != null) {
                mCommonConfig.mOnItemTrackListener = mOnItemTrackListener;
            }

            // When the header is hidden, no logo image is requested at all.
            if (mCommonConfig.showSongLogo) {
                mLayoutSongHeader.setVisibility(View.VISIBLE);
                ImageLoader.display(mImgSongLogo, mCommonConfig.songLogo, mImageLoadConfig);
            } else {
                mLayoutSongHeader.setVisibility(View.GONE);
            }

            mTvSongTitle.setText(mCommonConfig.songTitle);
            mTvSongSubTitle.setText(mCommonConfig.songSubTitle);
            // With autoUpdatePlaying the title highlight comes from the live player query. The
            // config's songTitleEnable and songTitleSelect flags are then not used for the text
            // views.
            if (mCommonConfig.autoUpdatePlaying) {
                autoUpdatePlaying();
            } else {
                SongItemBindUtil.bindSongTitle(mTvSongTitle, mCommonConfig.songTitleEnable, mCommonConfig.songTitleSelect);
                SongItemBindUtil.bindSongTitle(mTvSongSubTitle, mCommonConfig.songSubTitleEnable, mCommonConfig.songSubTitleSelect);
            }
            SongItemBindUtil.bindThirdPartyPlatformIcon(mIconSongThirdPartyPlatform, mCommonConfig.getSong());
            // With autoUpdateStorage the storage icon state is queried. Without it, the config's
            // showSongStorage and songStorage are used as given.
            if (mCommonConfig.autoUpdateStorage) {
                autoUpdateStorage();
            } else {
                SongItemBindUtil.bindSongStorage(mIconSongStorage, mCommonConfig.showSongStorage, mCommonConfig.songStorage, mRotateAnimation);
            }
            SongItemBindUtil.bindSongQuality(mIconSongQuality, mCommonConfig.showSongQuality, mCommonConfig.songQuality);
            mIconSongPay.setVisibility(mCommonConfig.showSongPay ? View.VISIBLE : View.GONE);
            mIconSongSole.setVisibility(mCommonConfig.showSongSole ? View.VISIBLE : View.GONE);
            mIconSongNew.setVisibility(mCommonConfig.showSongNew ? View.VISIBLE : View.GONE);
            mIconMusician.setVisibility(mCommonConfig.showMusicianIcon ? View.VISIBLE : View.GONE);
            // The musician icon is drawn at 70% opacity when the config's title is neither enabled
            // nor selected, and at full opacity otherwise.
            if (mCommonConfig.songTitleEnable || mCommonConfig.songTitleSelect) {
                mIconMusician.setAlpha(1.0f);
            } else {
                mIconMusician.setAlpha(0.7f);
            }

            if (mCommonConfig.showSongMv) {
                mIconSongMv.setVisibility(View.VISIBLE);
            } else {
                mIconSongMv.setVisibility(View.GONE);
            }

            if (mCommonConfig.showSongFav) {
                mIconSongFav.setVisibility(View.VISIBLE);
                mIconSongFav.setSelected(mCommonConfig.isFav);
            } else {
                mIconSongFav.setVisibility(View.GONE);
            }

            if (mCommonConfig.showSongTip) {
                mTvSongTip.setVisibility(View.VISIBLE);
                mTvSongTip.setText(mCommonConfig.songTip);
            } else {
                mTvSongTip.setVisibility(View.GONE);
            }

            if (mCommonConfig.showSongMore) {
                mIconSongMore.setVisibility(View.VISIBLE);
            } else {
                mIconSongMore.setVisibility(View.GONE);
            }

            if (mCommonConfig.showSongDrag) {
                mIconSongDrag.setVisibility(View.VISIBLE);
            } else {
                mIconSongDrag.setVisibility(View.GONE);
            }

            mCommonConfig.showBottomLine = false;
            if (mCommonConfig.showBottomLine) {
                mImgSongBottomDivider.setVisibility(View.VISIBLE);
            } else {
                mImgSongBottomDivider.setVisibility(View.GONE);
            }

            mLayoutSongContentBottom.setVisibility(mCommonConfig.showLayoutContentBottom ? View.VISIBLE : View.GONE);

            mLayoutSongAction.setVisibility(mCommonConfig.showLayoutAction ? View.VISIBLE : View.GONE);

            // Style colours are applied after visibility, and only for the colours the style
            // defines.
            applyStyle(mCommonConfig.style);

            //最后面的几个图标，从右往左找空隙，添加padding
            KernalViewUtil.adjustViewRightPadding(0, KernalViewUtil.PADDING_EDGE, mIconSongMv, mIconSongMore, mIconSongDrag);

            // One listener serves five views and dispatches on the clicked view's id. hasConsumed
            // stays false when no callback is set.
            ViewFinder.setClickListeners(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean hasConsumed = false;//是否被外层消费了事件
                    int clickId = v.getId();
                    // For the MV icon the callback runs first, and the click is tracked either
                    // way. playMv runs only when the callback did not return true. For example, a
                    // callback returning true suppresses playback but still commits the tracking
                    // click.
                    if (clickId == mIconSongMv.getId()) {
                        if (mCommonConfig.mCallback != null) {
                            hasConsumed = mCommonConfig.mCallback.onIconMvClick(mData, mPosition);
                        }
                        Map params = new HashMap<>();
                        if (mCommonConfig.getSong() != null) {
                            // The song id is sent as the content id only when the config has a
                            // song; otherwise the tracking click goes out with empty params.
                            params.put("spmcontent_id", mCommonConfig.getSong().getSongId());
                        }
                        Track.commitClick(SpmDictV6.SONGDIALOG_CELL_MV, params);
                        if (!hasConsumed) {
                            SongCellUtil.playMv(mCommonConfig.getSong());
                        }
                    } else if (clickId == mIconSongMore.getId()) {
                        if (mCommonConfig.mCallback != null) {
                            hasConsumed = mCommonConfig.mCallback.onIconMoreClick(mData, mPosition);
                        }
                        Track.commitClick(SpmDictV6.SONGDIALOG_CELL_MORE);
                    } else if (clickId == mIconSongCheck.getId()) {
                        if (mCommonConfig.mCallback != null) {
                            if (!mCommonConfig.mCallback.onIconCheckClick(mData, mPosition)) {
                            }
                        } else if (!hasConsumed) {
                        }
                    } else if (clickId == mTvSongTip.getId()) {
                        if (mCommonConfig.mCallback != null) {
                            if (!mCommonConfig.mCallback.onIconTipClick(mData, mPosition)) {
                            }
                        } else if (!hasConsumed) {
                        }
                    } else if (clickId == mIconSongFav.getId()) {
                        if (mCommonConfig.mCallback != null) {
                            if (!mCommonConfig.mCallback.onIconFavClick(mData, mPosition)) {
                            }
                        } else if (!hasConsumed) {
                        }
                    }
                }
            }, mIconSongMv, mIconSongMore, mIconSongCheck, mTvSongTip, mIconSongFav);


            // The item click handler is installed only when there is something to notify. It calls
            // the click listener first, then the track listener, each with the holder's current
            // data and position.
            if (mCommonConfig.mItemClickListener != null || mCommonConfig.mOnItemTrackListener != null) {
                setItemClickListener(new OnItemClickListener<Object>() {
                    @Override
                    public void onItemClick(Object bindData, int position) {
                        if (mCommonConfig.mItemClickListener != null) {
                            mCommonConfig.mItemClickListener.onItemClick(mData, mPosition);
                        }
                        if (mCommonConfig.mOnItemTrackListener != null) {
                            mCommonConfig.mOnItemTrackListener.onItemClick(mPosition, mData);
                        }
                    }
                });
            }
            if (mCommonConfig.mItemLongClickListener != null) {
                // Installed only when a long-click listener exists.
                setItemLongClickListener(new OnItemLongClickListener<Object>() {
                    @Override
                    public boolean onItemLongClick(Object bindData, int position) {
                        if (mCommonConfig.mItemLongClickListener != null) {
                            mCommonConfig.mItemLongClickListener.onItemLongClick(mData, mPosition);
                        }
                        // Always returns false, whatever the listener does.
                        return false;
                    }
                });
            }

            if (mCommonConfig.mOnItemTrackListener != null) {
                // Impressions are reported only to the track listener, passing this holder along
                // with the current position and data.
                setItemImpressionListener(new OnItemImpressionListener<Object>() {
                    @Override
                    public void onItemImpress(View view, int position, Object bindData) {
                        if (mCommonConfig.mOnItemTrackListener != null) {
                            mCommonConfig.mOnItemTrackListener.onItemImpress(BaseSongHolderView.this, mPosition, mData);
                        }
                    }
                });
            }
        }
    }

    /**
     * Each colour is applied only when non-null. A null colour leaves whatever colour the view
     * already had, which on a recycled holder may come from an earlier item's style.
     */
    private void applyStyle(CommonViewConfig.Style style) {
        if (style != null) {
            if (style.songTitleColor != null) {
                mTvSongTitle.setTextColor(style.songTitleColor);
            }
            if (style.songSubTitleColor != null) {
                mTvSongSubTitle.setTextColor(style.songSubTitleColor);
            }
            if (style.songStorageColor != null) {
                mIconSongStorage.setTextColor(style.songStorageColor);
            }
            if (style.songQualityColor != null) {
                mIconSongQuality.setTextColor(style.songQualityColor);
            }
            if (style.songPayColor != null) {
                mIconSongPay.setTextColor(style.songPayColor);
            }
            if (style.songSoleColor != null) {
                mIconSongSole.setTextColor(style.songSoleColor);
            }
            if (style.songNewColor != null) {
                mIconSongNew.setTextColor(style.songNewColor);
            }

            if (style.songMvColor != null) {
                mIconSongMv.setColorFilter(style.songMvColor);
            }
            if (style.songMoreColor != null) {
                mIconSongMore.setColorFilter(style.songMoreColor);
            }
            if (style.songDragColor != null) {
                mIconSongDrag.setColorFilter(style.songDragColor);
            }

        }
    }

    /**
     * Queries the player state for the bound song and applies separate enable and highlight flags
     * to the title and subtitle.
     */
    private void autoUpdatePlaying() {
        if (mCommonConfig != null) {
            SongItemBindUtil.QueryInfo playInfo = SongItemBindUtil.querySongPlaying(mCommonConfig.getSong());
            boolean showTitle = playInfo.songTitleEnable;
            boolean playingNow = playInfo.songTitleSelect;
            boolean showSubTitle = playInfo.songSubTitleEnable;
            boolean playingSubTitleNow = playInfo.songSubTitleSelect;
            SongItemBindUtil.bindSongTitle(mTvSongTitle, showTitle, playingNow);
            SongItemBindUtil.bindSongTitle(mTvSongSubTitle, showSubTitle, playingSubTitleNow);
        }
    }

    /**
     * 更新存储状态等
     */
    private void autoUpdateStorage() {
        // Queries the download state for the bound song, passing the config's ignoreCache through
        // to the query.
        if (mCommonConfig != null) {
            SongItemBindUtil.QueryStorageParam param = new SongItemBindUtil.QueryStorageParam();
            param.ignoreCache = mCommonConfig.ignoreCache;
            SongItemBindUtil.QueryInfo storageInfo = SongItemBindUtil.querySongStorage(mCommonConfig.getSong(), param);
            boolean showSongStorage = storageInfo.showSongStorage;
            int songStorage = storageInfo.songStorage;
            // The config can only hide the storage icon, never force it on. If the query says show
            // but showSongStorage is false, it is hidden; if the query says hide, it stays hidden
            // regardless of the config.
            if (!mCommonConfig.showSongStorage) {
                showSongStorage = false;
            }
            SongItemBindUtil.bindSongStorage(mIconSongStorage, showSongStorage, songStorage, mRotateAnimation);
        }
    }


    @Override
    protected void onCheckState(boolean checkState) {
        // Mirrors the base class's check state onto the check icon.
        mIconSongCheck.setChecked(checkState);
    }

    @Override
    protected void onCheckMode(boolean open) {
        // Opening check mode hides MV and more unconditionally. Closing it hides the check box and
        // restores MV and more from the config flags.
        if (open) {
            mIconSongCheck.setVisibility(mCommonConfig.showSongCheck ? View.VISIBLE : View.GONE);
            mIconSongMv.setVisibility(View.GONE);
            mIconSongMore.setVisibility(View.GONE);
        } else {
            mIconSongCheck.setVisibility(View.GONE);
            mIconSongMv.setVisibility(mCommonConfig.showSongMv ? View.VISIBLE : View.GONE);
            mIconSongMore.setVisibility(mCommonConfig.showSongMore ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is tied to window attachment so only on-screen holders receive events; the
        // matching unregister is in onDetachedFromWindow.
        EventBus2.getInstance().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus2.getInstance().unregister(this);
    }

    //监听下载状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadEvent downloadEvent) {
        // Only holders bound to a song whose config enables autoUpdateStorage react. Events with a
        // null action or download type are dropped next.
        if (downloadEvent != null && mCommonConfig != null && mCommonConfig.getSong() != null && mCommonConfig.autoUpdateStorage) {
            if (downloadEvent.getAction() == null || downloadEvent.getDownloadType() == null) {
                return;
            }
            Song song = mCommonConfig.getSong();
            String eventType = downloadEvent.getAction();
            DownLoadType downLoadType = downloadEvent.getDownloadType();
            // Only normal and Wi-Fi automatic downloads are considered, and only the
            // download-status-changed and normal-download-clear actions.
            if (downLoadType == DownLoadType.NORMAL_DOWNLOAD || downLoadType == DownLoadType.WIFI_AUTO_DOWNLOAD) {
                if (eventType.equals("fm.xiami.main.download_status_changed")
                        || eventType.equals("fm.xiami.main.normal_download_clear")) {
                    List<Long> songIds = downloadEvent.getSongIds();
                    // The storage query is repeated only when the event's song id list contains
                    // this row's song, so unrelated downloads do not re-query every visible row.
                    if (songIds != null && songIds.contains(song.getSongId())) {
                        autoUpdateStorage();
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlayerEvent playerEvent) {
        // Only holders bound to a song whose config enables autoUpdatePlaying react, and an event
        // without a type is ignored.
        if (playerEvent != null && mCommonConfig != null && mCommonConfig.getSong() != null && mCommonConfig.autoUpdatePlaying) {
            if (playerEvent.getType() == null) {
                return;
            }
            PlayerEventType eventType = playerEvent.getType();
            // A matchSong event always refreshes the highlight. A list change refreshes it only
            // when there is no current song, which clears the highlight once the playlist empties.
            if (PlayerEventType.matchSong.equals(eventType)) {
                autoUpdatePlaying();
            } else if (PlayerEventType.listChanged.equals(eventType)) {//播放列表变化了
                //播放列表为空了
                if (SongCellUtil.getCurrentSong() == null) {
                    autoUpdatePlaying();
                }
            }
        }
    }

    //监听跟item内信息相关的更新事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SongItemBindUtil.UpdateEvent updateEvent) {
        // Each update flag in the event is honoured only when the config enables the matching
        // auto-update mode. An event setting both flags can refresh both.
        if (updateEvent != null && mCommonConfig != null && mCommonConfig.getSong() != null) {
            if (updateEvent.updateSongStorage && mCommonConfig.autoUpdateStorage) {
                autoUpdateStorage();
            }
            if (updateEvent.updateSongPlaying && mCommonConfig.autoUpdatePlaying) {
                autoUpdatePlaying();
            }
        }
    }

    /**
     * Must be called before compatBindData; the value is copied into the config only during bind.
     */
    public void setCommonConfigCallback(CommonViewConfig.ICallback callback) {
        mCommonConfigCallback = callback;
    }

    /**
     * Overload that stores the listener on the holder for the next bind. It is not the base-class
     * OnItemClickListener setter that bind itself calls.
     */
    public void setItemClickListener(CommonViewConfig.ItemClickListener listener) {
        mItemClickListener = listener;
    }

    /**
     * Same as the click setter: the listener reaches the config only on the next compatBindData.
     */
    public void setItemLongClickListener(CommonViewConfig.ItemLongClickListener listener) {
        mItemLongClickListener = listener;
    }

    /**
     * A non-null track listener also makes bind install the item click and impression handlers.
     */
    public void setOnItemTrackListener(OnItemTrackListener listener) {
        mOnItemTrackListener = listener;
    }

    @NonNull
    public View getCheckView() {
        return mIconSongCheck;
    }

    @NonNull
    public View getDragView() {
        return mIconSongDrag;
    }

    public void check(boolean checked) {
        // Sets the check icon directly, the same way onCheckState does.
        mIconSongCheck.setChecked(checked);
    }

    public boolean isExistCheck() {
        // Counts as existing when visible or INVISIBLE; only GONE, or a missing view, returns
        // false.
        return mIconSongCheck != null && mIconSongCheck.getVisibility() != View.GONE;
    }

    public boolean isExistLogo() {
        // Reflects the visibility set during bind, where the header is GONE whenever showSongLogo
        // is false.
        return mLayoutSongHeader != null && mLayoutSongHeader.getVisibility() != View.GONE;
    }
}

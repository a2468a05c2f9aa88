/*
 * Opens a song context menu when a song row's "more" icon is tapped. The callback is hosted by
 * either an activity or a fragment. getHostActivity prefers the activity it was given directly and
 * otherwise asks the fragment for one. A single SongListMenuHandler is built from that host when
 * the callback is constructed and is reused for every tap. Before each menu is shown, setData
 * retargets the handler at the tapped song.
 */
package com.selvanix.music.common.service.business.songitem.config.callback;

import android.support.annotation.NonNull;

import com.selvanix.music.common.service.business.model.Song;
import com.selvanix.music.common.service.business.songitem.config.CommonViewConfig;
import com.selvanix.music.common.service.business.widget.contextmenu.BaseListContextMenu;
import com.selvanix.music.common.service.business.widget.contextmenu.SongListMenuHandler;
import com.selvanix.music.common.service.uiframework.XiamiUiBaseActivity;
import com.selvanix.music.common.service.uiframework.XiamiUiBaseFragment;

public class CommonViewConfigCallBack extends CommonViewConfig.Callback {
    private XiamiUiBaseActivity mXiamiUiBaseActivity;
    private XiamiUiBaseFragment mXiamiUiBaseFragment;
    private SongListMenuHandler mSongListMenuHandler;

    public CommonViewConfigCallBack(XiamiUiBaseActivity activity) {
        this(activity, null);
    }

    public CommonViewConfigCallBack(XiamiUiBaseFragment fragment) {
        this(null, fragment);
    }

    public CommonViewConfigCallBack(XiamiUiBaseActivity activity, XiamiUiBaseFragment fragment) {
        mXiamiUiBaseActivity = activity;
        mXiamiUiBaseFragment = fragment;
        // The handler is built once, from whatever host activity can be resolved at construction.
        // A fragment that only gets its activity later does not change the activity this handler
        // was given.
        mSongListMenuHandler = new SongListMenuHandler(getHostActivity());
    }

    @NonNull
    public SongListMenuHandler getSongListMenuHandler() {
        // The handler is recreated only if the field is null, so the method can keep its @NonNull
        // promise.
        if (mSongListMenuHandler == null) {
            mSongListMenuHandler = new SongListMenuHandler(getHostActivity());
        }
        return mSongListMenuHandler;
    }

    /**
     * Returns the directly supplied activity if there is one, otherwise the fragment's activity.
     * Returns null when neither is set.
     */
    public XiamiUiBaseActivity getHostActivity() {
        XiamiUiBaseActivity activity = null;
        if (mXiamiUiBaseActivity != null) {
            activity = mXiamiUiBaseActivity;
        } else if (mXiamiUiBaseFragment != null) {
            activity = mXiamiUiBaseFragment.getXiamiActivityIfExist();
        }
        return activity;
    }

    @Override
    public boolean onIconMoreClick(Object data, int position) {
        // A tap on anything that is not a Song, or a tap when no host activity can be found, does
        // nothing.
        if (data instanceof Song && getHostActivity() != null) {
            Song song = (Song) data;
            XiamiUiBaseActivity activity = getHostActivity();
            SongListMenuHandler songListMenuHandler = getSongListMenuHandler();
            // The shared handler must be pointed at this song before the menu is built, or the
            // menu would act on the previously tapped song.
            songListMenuHandler.setData(song);
            BaseListContextMenu menu = BaseListContextMenu.getInstance(songListMenuHandler);
            menu.showMe(activity);
        }
        // Returns false whether or not the menu was shown.
        return false;
    }
}

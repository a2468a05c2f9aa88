/*
 * Binds a song to a BaseSongHolderView inside a real activity and checks the row's title, badges
 * and icons. It also checks how the row reacts to download events from EventBus2, its item click,
 * and its More menu. Library is the registered song item bridge, and its playingId and storage
 * fields are read on every query. Changing them and then posting an event therefore shows whether
 * the row asked the bridge again. tearDown unregisters the bridge because BusinessBridge keeps it
 * in static state.
 */
package com.selvanix.music.common.service.business.songitem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.selvanix.music.common.service.R;
import com.selvanix.music.common.service.business.bridge.BusinessBridge;
import com.selvanix.music.common.service.business.bridge.ISongItemBridge;
import com.selvanix.music.common.service.business.download.DownLoadType;
import com.selvanix.music.common.service.business.model.Song;
import com.selvanix.music.common.service.business.songitem.config.CommonViewConfig;
import com.selvanix.music.common.service.business.songitem.config.callback.CommonViewConfigCallBack;
import com.selvanix.music.common.service.business.songitem.song.BaseSong;
import com.selvanix.music.common.service.business.songitem.util.SongItemBindUtil;
import com.selvanix.music.common.service.event.common.DownloadEvent;
import com.selvanix.music.common.service.uiframework.XiamiUiBaseActivity;
import com.selvanix.music.eventcenter.EventBus2;
import com.selvanix.music.uikit.iconfont.IconTextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SongHolderViewTest {

    /**
     * A host activity whose content is a bare FrameLayout, so the row sits in a real activity's
     * window.
     */
    public static class Host extends XiamiUiBaseActivity {
        @Override
        protected View onContentViewInit(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new FrameLayout(this);
        }
    }

    /** The app side of the song rows: which song plays and what is stored of each. */
    static class Library implements ISongItemBridge {
        long playingId;
        int storage;

        @Override
        public boolean isSupportedThirdPartyPlatform(Song song) {
            return false;
        }

        @Override
        public Song getCurrentSong() {
            return null;
        }

        @Override
        public SongItemBindUtil.QueryInfo querySongPlaying(Song requestSong) {
            SongItemBindUtil.QueryInfo info = new SongItemBindUtil.QueryInfo();
            // The playing song is selected and not enabled; any other song is enabled and not
            // selected.
            info.songTitleSelect = requestSong.getSongId() == playingId;
            info.songTitleEnable = !info.songTitleSelect;
            return info;
        }

        @Override
        public SongItemBindUtil.QueryInfo querySongStorage(Song requestSong, SongItemBindUtil.QueryStorageParam param) {
            SongItemBindUtil.QueryInfo info = new SongItemBindUtil.QueryInfo();
            info.showSongStorage = true;
            // Reads the field at query time, so the test can change what a later query returns.
            info.songStorage = storage;
            return info;
        }

        @Override
        public void syncSongLocalInfo(Song song) {
        }
    }

    @Before
    public void setUp() {
    }

    @After
    public void tearDown() {
        BusinessBridge.setSongItemBridge(null);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void aSongRowShowsItsSongAndStateAndHandsClicksAndTheMoreMenuOn() {
        // setup() runs the activity through its lifecycle so it can host views.
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Library library = new Library();
        library.playingId = 42;
        library.storage = 1; // downloading
        BusinessBridge.setSongItemBridge(library);

        // Id 42 matches playingId, so the row shows this song as playing.
        BaseSong song = JSON.parseObject("{\"song_id\":42,\"song_name\":\"Rain\",\"singers\":\"Ana\","
                + "\"flag\":65,\"mv_id\":\"9\"}", BaseSong.class);
        BaseSongHolderView holder = new BaseSongHolderView(host);
        FrameLayout list = new FrameLayout(host);
        host.setContentView(list);
        list.addView(holder.initView(list));
        final List<Object> clicked = new ArrayList<>();
        holder.setItemClickListener(new CommonViewConfig.BaseItemClickListener() {
            @Override
            public boolean onItemClick(Object param, int type) {
                clicked.add(param);
                return true;
            }
        });
        // Kept in a variable so the test can later read the menu handler that the More click
        // builds.
        CommonViewConfigCallBack menuCallback = new CommonViewConfigCallBack(host);
        holder.setCommonConfigCallback(menuCallback);
        holder.bindData(song, 3, null);

        assertEquals("Rain", text(holder, R.id.tv_song_title));
        assertEquals("Ana", text(holder, R.id.tv_song_subtitle));
        // The song now playing has its title selected; sq wins over hq for the quality badge.
        assertTrue(holder.findViewById(R.id.tv_song_title).isSelected());
        IconTextView quality = (IconTextView) holder.findViewById(R.id.icon_song_quality);
        assertEquals(View.VISIBLE, quality.getVisibility());
        assertEquals("icon_SQ12", quality.getText());
        IconTextView storage = (IconTextView) holder.findViewById(R.id.icon_song_storage);
        assertEquals(host.getString(R.string.icon_jinxingzhong16), storage.getText());
        assertEquals(View.VISIBLE, holder.findViewById(R.id.icon_song_mv).getVisibility());
        assertEquals(View.VISIBLE, holder.findViewById(R.id.icon_song_more).getVisibility());

        // The finished download reaches the row through the bus and its storage icon follows.
        library.storage = 4;
        // storage was changed to 4 before this event, so the icon can change only if the row
        // queries the bridge again.
        DownloadEvent done = new DownloadEvent();
        done.setAction(DownloadEvent.DOWNLOAD_EVENT_DOWNLOAD_STATUS_CHANGED);
        done.setDownloadType(DownLoadType.NORMAL_DOWNLOAD);
        done.setSongIds(Collections.singletonList(42L));
        EventBus2.getInstance().post(done);
        // The row updates once the main looper runs, so the looper is idled before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(host.getString(R.string.icon_wancheng16), storage.getText());

        // Another song's download leaves the row as it is.
        library.storage = 0;
        // storage was set to 0 so that a wrong re-query would change the icon. The icon staying at
        // the finished one shows the event for song 7 was ignored.
        done.setSongIds(Collections.singletonList(7L));
        EventBus2.getInstance().post(done);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(host.getString(R.string.icon_wancheng16), storage.getText());

        // Clicking the row itself passes the bound song to the item click listener.
        holder.performClick();
        assertEquals(Collections.<Object>singletonList(song), clicked);

        // "More" builds the song's menu handler for this song.
        holder.findViewById(R.id.icon_song_more).performClick();
        assertSame(song, menuCallback.getSongListMenuHandler().getData());
    }
}

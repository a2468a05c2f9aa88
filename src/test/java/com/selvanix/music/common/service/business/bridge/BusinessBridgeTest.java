/*
 * Checks that BusinessBridge gives callers the bridges the app registers, and falls back to
 * defaults when none is set. SongItems and Hybrid are small app-side implementations. The test
 * first reads the unregistered state through SongItemBindUtil and the bridge getter, then
 * registers both bridges and reads again. BusinessBridge holds its bridges in static state that
 * every test shares, so tearDown puts back the unregistered state after each test.
 */
package com.selvanix.music.common.service.business.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.selvanix.music.common.service.business.bridge.impl.NotNullHybridBridgeImpl;
import com.selvanix.music.common.service.business.hybrid.CommonWebView;
import com.selvanix.music.common.service.business.model.Song;
import com.selvanix.music.common.service.business.songitem.util.SongItemBindUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BusinessBridgeTest {

    /** The app's song item side: song 42 plays, and songs are stored as downloaded (4). */
    static class SongItems implements ISongItemBridge {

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
            // Only song 42 is reported as playing. The test's song is 7, so once this bridge is
            // registered songTitleSelect turns false, where the default answered true.
            info.songTitleSelect = requestSong.getSongId() == 42;
            return info;
        }

        @Override
        public SongItemBindUtil.QueryInfo querySongStorage(Song requestSong, SongItemBindUtil.QueryStorageParam param) {
            SongItemBindUtil.QueryInfo info = new SongItemBindUtil.QueryInfo();
            // Every song gets storage 4 with the storage icon shown, whatever the request or
            // param.
            info.showSongStorage = true;
            info.songStorage = 4;
            return info;
        }

        @Override
        public void syncSongLocalInfo(Song song) {
        }
    }

    static class Hybrid extends NotNullHybridBridgeImpl {
        @Override
        public String filterUrl(String pageUrl) {
            // Appends a marker so the test can tell this bridge's answer from the default one,
            // which the test expects to return null.
            return pageUrl + "#filtered";
        }
    }

    @After
    public void tearDown() {
        BusinessBridge.setSongItemBridge(null);
        // A fresh default is passed rather than null. A null registration leaves the current
        // bridge in place, so passing null would let this test's Hybrid carry over into the next
        // test.
        BusinessBridge.setHybridBridge(new NotNullHybridBridgeImpl());
    }

    @Test
    public void callersGetTheRegisteredBridgeOrTheDefault() {
        Song song = new Song();
        // Id 7 is not SongItems' playing id 42, so the playing query must answer differently
        // before and after registration.
        song.setSongId(7);

        // Nothing registered: the song item queries answer their defaults, and the hybrid
        // bridge is the do-nothing one.
        assertNull(BusinessBridge.getSongItemBridge());
        SongItemBindUtil.QueryInfo none = SongItemBindUtil.querySongStorage(song, new SongItemBindUtil.QueryStorageParam());
        assertFalse(none.showSongStorage);
        assertTrue(SongItemBindUtil.querySongPlaying(song).songTitleSelect);
        IHybridBridge defaultHybrid = BusinessBridge.getHybridBridge();
        assertTrue(defaultHybrid instanceof NotNullHybridBridgeImpl);
        assertNull(defaultHybrid.filterUrl("https://h5.example/page"));
        assertFalse(defaultHybrid.handleXiamiExtraUrl((CommonWebView) null, Uri.parse("xiami://extra")));

        // Registered: the callers get the app's answers.
        SongItems items = new SongItems();
        BusinessBridge.setSongItemBridge(items);
        assertSame(items, BusinessBridge.getSongItemBridge());
        SongItemBindUtil.QueryInfo stored = SongItemBindUtil.querySongStorage(song, new SongItemBindUtil.QueryStorageParam());
        assertTrue(stored.showSongStorage);
        assertEquals(4, stored.songStorage);
        assertFalse(SongItemBindUtil.querySongPlaying(song).songTitleSelect);

        Hybrid hybrid = new Hybrid();
        BusinessBridge.setHybridBridge(hybrid);
        assertEquals("https://h5.example/page#filtered", BusinessBridge.getHybridBridge().filterUrl("https://h5.example/page"));
        // The hybrid bridge is never null: a null registration keeps the current one.
        BusinessBridge.setHybridBridge(null);
        assertSame(hybrid, BusinessBridge.getHybridBridge());
    }
}

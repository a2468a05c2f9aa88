/*
 * Checks how Song turns its status, flag bits and backup id into canPlay and into the row settings
 * returned by getCommonConfig. Whether a status counts as invalid comes from a service proxy
 * looked up by name. setUp registers Rights under that name, tearDown clears it, and Rights
 * answers every name with the same service. song() builds each case from JSON with a fixed id,
 * name and one purview role.
 */
package com.selvanix.music.common.service.business.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alibaba.android.common.ServiceProxy;
import com.alibaba.android.common.ServiceProxyRegistry;
import com.alibaba.fastjson.JSON;
import com.selvanix.music.common.service.business.songitem.config.CommonViewConfig;
import com.selvanix.music.common.service.commoninterface.utils.SongListMenuOptServiceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SongPlayableTest {

    /** The app's song rights service: off-shelf songs (status 3 and up) are not valid. */
    static class Rights implements ServiceProxy {
        @Override
        public Object getService(String name) {
            // The name argument is ignored. Every lookup gets a service that judges validity by
            // comparing the song status with the offShelve code.
            return new SongListMenuOptServiceUtil.AbsSongListMenuOptServiceUtil() {
                @Override
                public boolean isSongStatusInvalid(Song song) {
                    return song.getSongStatus() >= SongStatus.offShelve.code();
                }
            };
        }

        @Override
        public Context getApplicationContext() {
            return RuntimeEnvironment.getApplication();
        }

        @Override
        public void setApplicationContext(Context applicationContext) {
        }

        @Override
        public ServiceProxy getParent() {
            return null;
        }
    }

    @Before
    public void setUp() {
        ServiceProxyRegistry.register("ISongListMenuOptServiceProxy", new Rights());
    }

    @After
    public void tearDown() {
        // Registers null under the same name so Rights does not stay registered for other tests.
        ServiceProxyRegistry.register("ISongListMenuOptServiceProxy", null);
    }

    private static Song song(int status, int flag, long backupId) {
        return JSON.parseObject("{\"song_id\":9,\"song_name\":\"Rain\",\"song_status\":" + status
                + ",\"flag\":" + flag + ",\"bak_song_id\":" + backupId
                + ",\"purview_roles\":[{\"quality\":\"s\",\"filesize\":9,\"isExist\":true}]}", Song.class);
    }

    @Test
    public void aSongsRowFollowsItsStatusAndItsPurview() {
        // A valid song: the title is playable, quality and storage show; sq outranks hq.
        Song valid = song(SongStatus.newRelease.code(), 0x41, 0);
        CommonViewConfig row = valid.getCommonConfig();
        assertTrue(row.songTitleSelect);
        assertTrue(row.showSongQuality);
        assertTrue(row.showSongStorage);
        assertEquals(1, row.songQuality);
        assertTrue(valid.isNewSong());
        assertEquals("s", valid.getPurviewRoles().get(0).getQuality());
        assertTrue(valid.canPlay());
        // A URL error makes an otherwise playable song unplayable.
        valid.setUrlError(true);
        assertFalse(valid.canPlay());

        // An off-shelf song greys out and loses its badges, unless a backup song can play in its place.
        CommonViewConfig off = song(SongStatus.offShelve.code(), 0x1, 0).getCommonConfig();
        assertFalse(off.songTitleEnable);
        assertFalse(off.songTitleSelect);
        assertFalse(off.showSongQuality);
        assertFalse(off.showSongStorage);
        // Backup id 77 keeps the title selectable, but the storage badge still stays hidden.
        CommonViewConfig backedUp = song(SongStatus.allOffShelve.code(), 0x1, 77).getCommonConfig();
        assertTrue(backedUp.songTitleSelect);
        assertFalse(backedUp.showSongStorage);

        // The demo flag alone gives the demo badge; the VIP-free flag is its own bit.
        assertEquals(2, song(0, 0x2, 0).getCommonConfig().songQuality);
        assertTrue(song(0, 0x80, 0).isVipFree());
        assertFalse(song(0, 0x1, 0).isVipFree());
    }
}

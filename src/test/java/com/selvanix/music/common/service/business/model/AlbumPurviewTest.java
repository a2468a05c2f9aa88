/*
 * Checks how Album turns its listen, download and price fields into play, download and pay
 * answers. Each Album is parsed from JSON with fastjson. album() builds every case from those
 * three values plus one fixed purview role.
 */
package com.selvanix.music.common.service.business.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlbumPurviewTest {

    private static Album album(int listen, int download, String price) {
        // A null price leaves the key out entirely, so the null case tests a missing price rather
        // than an empty one.
        return JSON.parseObject("{\"listen\":" + listen + ",\"download\":" + download
                + (price == null ? "" : ",\"price\":\"" + price + "\"")
                + ",\"purview_roles\":[{\"quality\":\"h\",\"filesize\":3,\"isExist\":true}]}", Album.class);
    }

    @Test
    public void anAlbumIsPlayableOrNotByItsListenAndDownloadPurview() {
        Album normal = album(0, 0, null);
        assertTrue(normal.isCanPlay());
        assertTrue(normal.isCanDownload());
        assertFalse(normal.forbiddenPlayAndDownload());
        assertEquals("h", normal.getPurviewRoles().get(0).getQuality());
        assertTrue(normal.getPurviewRoles().get(0).isExist());

        Album rejected = album(1, 1, null);
        assertFalse(rejected.isCanPlay());
        assertFalse(rejected.isCanDownload());
        assertTrue(rejected.forbiddenPlayAndDownload());

        // Must-buy still counts as playable, but as paid play.
        Album mustBuy = album(4, 0, null);
        assertTrue(mustBuy.isCanPlay());
        assertTrue(mustBuy.isPayPlay());
        assertFalse(mustBuy.isPayDownload());
        // Listen 0 with download 1 can play but not download; listen 1 with download 0 is the
        // reverse.
        assertTrue(album(0, 1, null).canPlayButDownload());
        assertTrue(album(1, 0, null).canDownloadButPlay());
        assertFalse(album(1, 4, null).canDownloadButPlay());
    }

    @Test
    public void anAlbumIsPaidOnlyWhenItsPriceParsesAboveZero() {
        assertTrue(album(0, 0, "12.5").isPay());
        assertFalse(album(0, 0, "0").isPay());
        // A price that does not parse as a number counts as unpaid, as does "0".
        assertFalse(album(0, 0, "free").isPay());
        assertFalse(album(0, 0, null).isPay());
    }
}

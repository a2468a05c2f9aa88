/*
 * Resolves a simple player service whose service name depends on the business name, with one
 * do-nothing fallback class for both cases. Both lookups use the ISimplePlayerProxyServiceProxy
 * proxy name; only the service name differs.
 */
package com.selvanix.music.common.service.commoninterface.utils;

import android.support.annotation.FloatRange;

import com.selvanix.music.common.service.business.model.Song;
import com.selvanix.music.common.service.commoninterface.ISimplePlayerProxyService;

import java.util.List;

public class SimplePlayerProxyServiceUtil {
    public static ISimplePlayerProxyService getService(String bussinessName) {
        // The match is exact and case-sensitive, and with the literal first a null bussinessName
        // takes the default branch: "liveRoom" selects ILiveRoomPlayerProxyService, while
        // "LiveRoom" or null selects ISimplePlayerProxyService.
        if("liveRoom".equals(bussinessName)) {
            return BaseServiceUtil.innerGetService("ISimplePlayerProxyServiceProxy",
                    "ILiveRoomPlayerProxyService", new AbsSimplePlayerProxyService());
        }
        return BaseServiceUtil.innerGetService("ISimplePlayerProxyServiceProxy",
                "ISimplePlayerProxyService", new AbsSimplePlayerProxyService());
    }

    /**
     * In the fallback, configuration and control calls are ignored, isPlaying is false, position
     * and duration both read 0, and getCurrentSong returns null.
     */
    public static class AbsSimplePlayerProxyService implements ISimplePlayerProxyService {

        @Override
        public void config(String s, boolean b, boolean b1) {

        }

        @Override
        public void reset() {

        }

        @Override
        public void stop() {

        }

        @Override
        public void pause() {

        }

        @Override
        public void resume() {

        }

        @Override
        public boolean isPlaying() {
            return false;
        }

        @Override
        public void playSongList(List<Song> list, int i, int i1) {

        }

        @Override
        public void playUrl(String url, int i) {

        }

        @Override
        public void updateSongList(List<Song> list, int i) {

        }

        @Override
        public Song getCurrentSong() {
            return null;
        }

        @Override
        public long getPosition() {
            return 0;
        }

        @Override
        public long getDuration() {
            return 0;
        }

        @Override
        public void setPlayMode(int i) {

        }

        /**
         * FloatRange documents the expected 0.0 to 1.0 volume for lint; the fallback ignores the
         * value.
         */
        @Override
        public void setVolume(@FloatRange(from = 0.0D, to = 1.0D) float v) {

        }

    }
}

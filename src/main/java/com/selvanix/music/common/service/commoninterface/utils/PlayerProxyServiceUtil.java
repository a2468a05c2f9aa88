/*
 * Resolves an IPlayerProxyService by name, or returns a fallback that reports nothing playing and
 * ignores control calls.
 */
package com.selvanix.music.common.service.commoninterface.utils;

import com.selvanix.music.common.service.business.model.Song;
import com.selvanix.music.common.service.business.player.SimplePlayInfo;
import com.selvanix.music.common.service.commoninterface.IPlayerProxyService;

public class PlayerProxyServiceUtil {
    public static IPlayerProxyService getService() {
        return BaseServiceUtil.innerGetService("IPlayerProxyServiceProxy", "IPlayerProxyService", new AbsPlayerProxyService());
    }

    /**
     * In the fallback, both playing checks return false, pause and the next and previous calls do
     * nothing, and the buffer percentage stays at 0.
     */
    public static class AbsPlayerProxyService implements IPlayerProxyService {

        @Override
        public boolean isThirdPlaying() {
            return false;
        }

        @Override
        public void pause() {

        }

        @Override
        public boolean isPlaying() {
            return false;
        }

        /**
         * Returns null, so callers must cope with having no current song while the fallback is in
         * use.
         */
        @Override
        public Song getCurrentSong() {
            return null;
        }

        @Override
        public void playNext() {

        }

        @Override
        public void playPrev() {

        }

        /**
         * Unlike getCurrentSong, this returns a fresh SimplePlayInfo on each call rather than
         * null.
         */
        @Override
        public SimplePlayInfo getSimplePlayInfo() {
            return new SimplePlayInfo(false, 0, 100);
        }

        @Override
        public int getBufferPercent() {
            return 0;
        }

    }
}

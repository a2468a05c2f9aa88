/*
 * Plays short bundled sound effects through one SoundPool owned by a lazily created singleton.
 * loadSounds must run first: it registers the entries, sets the completion listener, and then
 * queues the loads, which finish asynchronously. playSound looks up an entry by type and plays it
 * only after its load has succeeded, otherwise returning false.
 */
package com.sl.whale.util;

import android.media.AudioManager;
import android.media.SoundPool;

import com.sl.wh2599ale.R;
import com.selvanix.music.util.ContextHolder;

import java.util.ArrayList;
import java.util.List;

public class SoundManager {
    /**
     * Serves only as a holder for the int type constants that tag entries.
     */
    public @interface Sound {
        int QUESTION_RESULT_SUCCESS = 4;
        int QUESTION_RESULT_FAILURE = 5;
    }

    public static class SoundEntry {
        @Sound
        public int type;
        public int resId;
        public Integer loadId;
        public Integer streamId;
        public boolean loaded;

        public SoundEntry(@Sound int type, int resId) {
            this.type = type;
            this.resId = resId;
        }

        /**
         * Needs both a load id from load() and a successful completion callback; an entry still
         * loading or one that failed is not ready.
         */
        public boolean isReady() {
            return loadId != null && loaded;
        }
    }

    private SoundManager() {
    }

    private static class InstanceHolder {
        static SoundManager instance = new SoundManager();
    }

    private SoundPool soundPool;
    private List<SoundEntry> sounds = new ArrayList<>();
    private boolean loaded = false;

    public static SoundManager getInstance() {
        return InstanceHolder.instance;
    }

    public void loadSounds() {
        // Later calls return here, so the entries are not added twice and a second pool is not
        // created.
        if (loaded) {
            return;
        }

        sounds.add(new SoundEntry(Sound.QUESTION_RESULT_SUCCESS, R.raw.sound_result_success));
        sounds.add(new SoundEntry(Sound.QUESTION_RESULT_FAILURE, R.raw.sound_result_failure));

        // maxStreams equals the entry count (2 here), so both sounds can play at once. The third
        // argument, srcQuality, is 0.
        soundPool = new SoundPool(sounds.size(), AudioManager.STREAM_MUSIC, 0);
        // The listener is set before any load() call so that no completion event can be missed.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int soundId, int status) {
                for (SoundEntry sound : sounds) {
                    if (sound.loadId != null && sound.loadId == soundId) {
                        // Status 0 means success. A failed load leaves the entry unready, so
                        // playSound refuses to play it.
                        if (status == 0) {
                            sound.loaded = true;
                        }
                    }
                }
            }
        });

        for (SoundEntry sound : sounds) {
            sound.loadId = soundPool.load(ContextHolder.getAppContext(), sound.resId, 0);
        }

        loaded = true;
    }

    private SoundEntry findSound(@Sound int type) {
        for (SoundEntry sound : sounds) {
            if (sound.type == type) {
                return sound;
            }
        }
        return null;
    }

    public boolean playSound(@Sound int type) {
        boolean result = false;
        SoundEntry sound = findSound(type);
        if (sound != null && sound.isReady()) {
            // Plays at full left and right volume, with priority 0, no loop and normal rate, and
            // stores the returned stream id on the entry.
            sound.streamId = soundPool.play(sound.loadId, 1, 1, 0, 0, 1);
            result = true;
        }
        return result;
    }
}

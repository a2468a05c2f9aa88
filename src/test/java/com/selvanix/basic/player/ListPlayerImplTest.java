/*
 * Runs ListPlayerImpl over a dynamic-proxy AudioPlayer that records every path it is asked to play
 * and keeps the listener it is given, so a test can fire onPlayComplete by hand. The list-player
 * callback allows every item and blocks none, so only the play mode and list position decide what
 * plays. setUp loads a, b and c; the tests then check the positions returned, wrapping at both
 * ends, repeat in single mode, shuffle laps and the removal rules.
 */
package com.selvanix.basic.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selvanix.core.audio.AudioPlayer;
import com.selvanix.core.audio.AudioPlayerListener;
import com.selvanix.core.audio.PlaybackInfo;
import com.selvanix.core.audio.error.Action;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListPlayerImplTest {

    static class Item implements Playable {
        final String id;

        Item(String id) {
            this.id = id;
        }

        public String getIdentifier() {
            return id;
        }

        public String getFileNameIdentifier() {
            return id + "@l";
        }

        public String getPlayUrl(boolean addPrefix) {
            return "file:///music/" + id + ".mp3";
        }
    }

    /** Paths the audio player was asked to play, in order. */
    private final List<String> played = new ArrayList<>();
    /**
     * Set only when the player calls setListener on the proxy; the tests use it to signal that
     * playback finished.
     */
    private AudioPlayerListener audioListener;
    private ListPlayerImpl<Item> player;
    private final Item a = new Item("a"), b = new Item("b"), c = new Item("c"), d = new Item("d");

    @Before
    public void setUp() {
        // Calls other than play and setListener get default values, because a proxy returning null
        // for a boolean, int or float method throws NullPointerException on unboxing.
        AudioPlayer audio = (AudioPlayer) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{AudioPlayer.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "play":
                            // The path is the second argument of play.
                            played.add((String) args[1]);
                            return null;
                        case "setListener":
                            audioListener = (AudioPlayerListener) args[0];
                            return null;
                        default:
                            Class<?> type = method.getReturnType();
                            if (type == boolean.class) return false;
                            if (type == int.class) return 0;
                            if (type == float.class) return 0f;
                            if (type == String.class) return "";
                            return null;
                    }
                });
        player = new ListPlayerImpl<>(audio);
        player.setPlayerCallback(new ListPlayerCallback<Item>() {
            public void onEvent(PlayerEvent event, IListPlayer<Item> p) {
            }

            public void onError(int errorCode, int reason, PlaybackInfo info, Action action) {
            }

            public void onErrorRetryStart(int errorCode, int reason, PlaybackInfo info) {
            }

            public boolean canPlay(Item item) {
                return true;
            }

            public boolean autoPlayNextByCannotPlayCurrent(Item item) {
                return false;
            }

            public VoiceInfo getVoice(Item item) {
                return null;
            }

            public boolean blockPlay(Item item) {
                return false;
            }
        });
        // A mutable copy, since Arrays.asList is fixed-size and removal changes the list.
        player.replaceList(new ArrayList<>(Arrays.asList(a, b, c)));
    }

    private String last() {
        return played.get(played.size() - 1);
    }

    /**
     * Plays in list order, wraps at both ends, moves on by itself when an item completes and
     * repeats the item in single mode.
     */
    @Test
    public void playsInOrderWrapsAndRepeats() {
        assertTrue(player.play(0));
        assertEquals("/music/a.mp3", last());
        // Moving on from a at index 0 returns the new position 1 and plays b.
        assertEquals(1, player.playNext());
        assertEquals("/music/b.mp3", last());
        // A completed item moves playback on by itself, here from b to c.
        audioListener.onPlayComplete();
        assertEquals("/music/c.mp3", last());
        // Next from c, the last item at index 2, wraps round to 0.
        assertEquals(0, player.playNext());
        assertEquals("/music/a.mp3", last());
        // Previous from a at index 0 wraps round to c at index 2.
        assertEquals(2, player.playPrevious());
        assertEquals("/music/c.mp3", last());

        player.setPlayMode(PlayMode.SINGLE);
        // In single mode next stays at position 2 and plays c again, and the completion after it
        // plays c a third time, giving the seven paths below.
        assertEquals(2, player.playNext());
        audioListener.onPlayComplete();
        assertEquals(Arrays.asList("/music/a.mp3", "/music/b.mp3", "/music/c.mp3", "/music/a.mp3",
                "/music/c.mp3", "/music/c.mp3", "/music/c.mp3"), played);
    }

    /**
     * Shuffle keeps the current item and then visits every other item once before the lap ends.
     */
    @Test
    public void shuffleVisitsEveryItemOncePerLap() {
        player.replaceList(new ArrayList<>(Arrays.asList(a, b, c, d)));
        player.play(1);
        // Switching to shuffle keeps b, the item already playing, as current.
        player.setPlayMode(PlayMode.SHUFFLELIST);
        assertEquals(b, player.getCurrentPlayable());
        for (int i = 0; i < 3; i++) {
            player.playNext();
        }
        // b plus three next steps make four plays; four distinct paths in the set mean a, c and d
        // each came once with no repeat.
        assertEquals(4, played.size());
        assertEquals(new HashSet<>(Arrays.asList("/music/a.mp3", "/music/b.mp3", "/music/c.mp3", "/music/d.mp3")),
                new HashSet<>(played));
    }

    /**
     * The playing item cannot be removed; a paused current item can, and the next item becomes
     * current; removing another item keeps the current one.
     */
    @Test
    public void removalKeepsPlayingItemAndMovesCurrentOn() {
        player.replaceList(new ArrayList<>(Arrays.asList(a, b, c, d)));
        player.play(1);
        // The playing item cannot be removed, so the list keeps all four.
        assertFalse(player.remove(1));
        assertEquals(4, player.getListSize());

        player.pause();
        assertTrue(player.remove(1));
        // After b is removed, c shifts into position 1 and becomes current.
        assertEquals(c, player.getCurrentPlayable());
        assertEquals(1, player.getCurrentListPosition());

        assertTrue(player.remove(0));
        assertEquals(c, player.getCurrentPlayable());
        // Removing a, which sits before the current item, keeps c current and moves its position
        // from 1 to 0.
        assertEquals(0, player.getCurrentListPosition());
        assertEquals(Arrays.asList(c, d), player.getList());
    }
}

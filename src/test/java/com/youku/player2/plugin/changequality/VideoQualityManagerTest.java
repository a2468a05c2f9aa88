/*
 * Robolectric test of quality switching through the player plugin's "video_quality_manager"
 * service. It loads a context with only the player plugin, plays a video, gives its SdkVideoInfo
 * three bit streams and a current one, and records on_change_quality events. A switch while
 * playing is expected to be reported as smooth. A switch while paused is expected to be reported
 * as normal, with playback restarted. An interceptor that never passes the chain on is expected to
 * stop the switch, so no event is sent.
 */
package com.youku.player2.plugin.changequality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.oneplayer.PlayerContext;
import com.youku.openplayerbase.plugin.OpenPlayerBaseDefaultCreator;
import com.youku.playerservice.Chain;
import com.youku.playerservice.Interceptor;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.Player;
import com.youku.playerservice.data.BitStream;
import com.youku.playerservice.data.SdkVideoInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class VideoQualityManagerTest {
    public static class QualityWatcher {
        /**
         * Each entry is the event's data cast to a Map, from which the test reads the
         * quality_mode, from_quality and to_quality keys.
         */
        final List<Map<?, ?>> changes = new ArrayList<>();

        @Subscribe(eventType = "kubus://player/notification/on_change_quality")
        public void onChange(Event event) {
            changes.add((Map<?, ?>) event.data);
        }
    }

    /** Smooth switch while playing, restart while paused; an interceptor that does not proceed stops the switch. */
    @Test
    public void qualityChangeFollowsThePlayerStateAndItsInterceptors() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        File config = File.createTempFile("plugins", ".json");
        try (FileWriter w = new FileWriter(config)) {
            // Only the player plugin is configured, so the quality service fetched below must come
            // from it.
            w.write("{\"plugins\":[{\"name\":\"player\",\"layer_id\":\"player_layer\"}]}");
        }
        PlayerContext playerContext = new PlayerContext(activity);
        playerContext.setDefaultCreator(new OpenPlayerBaseDefaultCreator());
        playerContext.setPluginConfigUri(Uri.fromFile(config));
        playerContext.loadPlugins();

        Player player = playerContext.getPlayer();
        player.playVideo(new PlayVideoInfo("v1"));
        SdkVideoInfo info = player.getVideoInfo();
        // The first constructor argument is the quality and the second the audio language, as the
        // asserts on from_quality, getCurrentQuality and getAudioLang show; the current stream is
        // quality 2 with "default" audio.
        BitStream standard = new BitStream(2, "default", 100, "none", "http://127.0.0.1/sd");
        info.addBitStream(standard);
        info.addBitStream(new BitStream(1, "default", 200, "none", "http://127.0.0.1/hd"));
        info.addBitStream(new BitStream(1, "other", 200, "none", "http://127.0.0.1/hd-other"));
        info.setCurrentBitStream(standard);

        QualityWatcher watcher = new QualityWatcher();
        playerContext.getEventBus().register(watcher);
        // Looked up by name and cast, so a service of another type fails only at run time with a
        // ClassCastException.
        VideoQualityManager manager = (VideoQualityManager) playerContext.getServices("video_quality_manager");

        manager.changeVideoQuality(1);
        assertEquals(1, watcher.changes.size());
        assertEquals(VideoQualityManager.CHANGE_MODE_SMOOTH, watcher.changes.get(0).get("quality_mode"));
        // from_quality is 2 because the current stream was set to "standard" before the switch.
        assertEquals(2, watcher.changes.get(0).get("from_quality"));
        assertEquals(1, watcher.changes.get(0).get("to_quality"));
        // Two streams have quality 1, so the switch must keep the current "default" audio language
        // and pick the hd stream over hd-other.
        assertEquals("default", info.getCurrentBitStream().getAudioLang());
        assertEquals(1, info.getCurrentQuality());

        player.pause();
        // Paused at this point, so the switch back to 2 is expected in CHANGE_MODE_NORMAL rather
        // than smooth.
        manager.changeVideoQuality(2);
        assertEquals(VideoQualityManager.CHANGE_MODE_NORMAL, watcher.changes.get(1).get("quality_mode"));
        assertTrue("a restart plays again", player.isPlaying());

        manager.addChangeQualityInterceptor(new Interceptor<Integer>() {
            @Override
            public void intercept(Chain<Integer> chain) {
                // holds the change (as a data-plan prompt would)
            }
        });
        // The interceptor returns without passing the chain on, so this change to 1 is held and
        // the event count stays at 2.
        manager.changeVideoQuality(1);
        assertEquals(2, watcher.changes.size());
    }
}

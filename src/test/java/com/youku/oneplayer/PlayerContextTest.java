/*
 * Robolectric tests that drive a PlayerContext from start to finish. Each setup writes a plugin
 * list as JSON to a temp file, points the context at it with setPluginConfigUri, and calls
 * loadPlugins, so the default creator builds the named plugins. The first test checks which
 * plugins loaded and in what order. It then plays a video and follows what a registered subscriber
 * records through the video info request, an Activity pause and resume, and a double-tap gesture.
 * The second test checks that a creator registered for one name replaces the default, and that
 * loadPlugins and setPluginCreators both throw IllegalStateException once loading is done. The
 * third test posts sticky screen-mode events and checks what a back press does in each mode.
 */
package com.youku.oneplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.openplayerbase.plugin.OpenPlayerBaseDefaultCreator;
import com.youku.player2.data.YoukuVideoInfo;
import com.youku.player2.util.VideoInfoUtils;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.Player;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayerContextTest {
    private FragmentActivity activity;
    /**
     * Rebuilt by setUp before every test from the seven-entry plugin list, so each test starts
     * with a new context and new plugins.
     */
    private PlayerContext playerContext;

    /** Notes the player events that reach the bus. */
    public static class Watcher {
        final List<String> events = new ArrayList<>();

        /**
         * The test reads the list right after each call that posts events, so it relies on POSTING
         * delivery happening inside the posting call.
         */
        @Subscribe(eventType = {"kubus://player/notification/on_new_request",
                "kubus://player/notification/on_player_start",
                "kubus://player/notification/on_real_video_start",
                "kubus://player/notification/on_player_pause",
                "kubus://player/notification/notify_control_show_change"},
                threadMode = ThreadMode.POSTING)
        public void onEvent(Event event) {
            events.add(event.type.substring(event.type.lastIndexOf('/') + 1));
        }
    }

    @Before
    public void setUp() throws Exception {
        // ActivityController.setup() takes the Activity through create, start and resume, so the
        // context is built on a resumed host.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The config goes into a file because the context reads it from a Uri;
        // player_quality_settings carries "enable":false and is expected to be left out of the
        // loaded plugins.
        File config = File.createTempFile("plugins", ".json");
        try (FileWriter w = new FileWriter(config)) {
            w.write("{\"plugins\":["
                    + "{\"name\":\"player\",\"layer_id\":\"player_layer\"},"
                    + "{\"name\":\"player_control_manager\",\"layer_id\":\"player_control_layer\"},"
                    + "{\"name\":\"player_small_control\",\"layer_id\":\"player_control_layer\"},"
                    + "{\"name\":\"player_gesture\",\"layer_id\":\"player_gesture_layer\"},"
                    + "{\"name\":\"player_quality_settings\",\"layer_id\":\"player_popup_layer\",\"enable\":false},"
                    + "{\"name\":\"resume_strategy\",\"layer_id\":\"player_layer\"},"
                    + "{\"name\":\"player_back\",\"layer_id\":\"player_layer\"}]}");
        }
        // loadPlugins comes last, after the creator and the Uri are set; the second test shows
        // that loadPlugins and setPluginCreators throw IllegalStateException once plugins are
        // loaded.
        playerContext = new PlayerContext(activity);
        playerContext.setDefaultCreator(new OpenPlayerBaseDefaultCreator());
        playerContext.setPluginConfigUri(Uri.fromFile(config));
        playerContext.loadPlugins();
    }

    @Test
    public void pluginsFromTheConfigPassAPlayRequestAndThePlayersEventsThroughTheBus() {
        // Expects six of the seven configured names in config order, without the disabled
        // player_quality_settings; copying keySet into a list makes the comparison
        // order-sensitive, so getPlugins must keep insertion order.
        assertEquals(Arrays.asList("player", "player_control_manager", "player_small_control", "player_gesture",
                "resume_strategy", "player_back"), new ArrayList<>(playerContext.getPluginManager().getPlugins().keySet()));
        Player player = playerContext.getPlayer();
        assertNotNull("the player plugin hands its player to the context", player);
        assertNotNull(playerContext.getPlayerContainerView());

        Watcher watcher = new Watcher();
        // Registered before playVideo so that the first events of the request, starting with
        // on_new_request, are caught.
        playerContext.getEventBus().register(watcher);
        player.playVideo(new PlayVideoInfo("v42"));

        assertTrue(player.isPlaying());
        // the control manager (priority 1) shows the controls while the real video start is being delivered
        assertEquals(Arrays.asList("on_new_request", "on_player_start", "notify_control_show_change", "on_real_video_start"),
                watcher.events.subList(0, 4));
        // the player plugin answers requests for the video info over the bus
        YoukuVideoInfo info = VideoInfoUtils.getYoukuVideoInfo(playerContext);
        // The vid given to PlayVideoInfo at the start ("v42") must be the one read back through
        // the bus request.
        assertEquals("v42", info.getSdkVideoInfo().getVid());

        // the Activity pausing reaches the resume plugin, which pauses the player and plays on at resume
        playerContext.getActivityCallbackManager().onPause();
        assertFalse(player.isPlaying());
        // Checked with contains rather than by index, because any number of events may follow the
        // first four before the pause.
        assertTrue(watcher.events.contains("on_player_pause"));
        playerContext.getActivityCallbackManager().onResume();
        assertTrue(player.isPlaying());

        // a double tap toggles play/pause through the gesture event the player plugin listens for
        playerContext.getEventBus().post(new Event("kubus://gesture/notification/on_gesture_double_tap"));
        // The player was playing again after onResume, so one double tap is expected to pause it.
        assertFalse(player.isPlaying());
    }

    /** A creator set for a name wins over the default one; plugins load once, and creators only before. */
    @Test
    public void namedCreatorsAndTheLoadOnceRule() throws Exception {
        // A two-entry config keeps this context small; it reuses the Activity from setUp but
        // builds its own PlayerContext.
        File config = File.createTempFile("plugins", ".json");
        try (FileWriter w = new FileWriter(config)) {
            w.write("{\"plugins\":[{\"name\":\"player\",\"layer_id\":\"player_layer\"},"
                    + "{\"name\":\"player_back\",\"layer_id\":\"player_layer\"}]}");
        }
        // Collects the names passed to the named creator, to show it ran exactly once and only for
        // player_back.
        final List<String> created = new ArrayList<>();
        PlayerContext other = new PlayerContext(activity);
        other.setDefaultCreator(new OpenPlayerBaseDefaultCreator());
        // Only player_back gets a named creator, so "player" falls to the default creator; the two
        // instanceof checks below tell the two paths apart.
        other.setPluginCreators(java.util.Collections.<String, com.youku.oneplayer.api.IPluginCreator>singletonMap("player_back",
                new com.youku.oneplayer.api.IPluginCreator() {
                    @Override
                    public com.youku.oneplayer.api.IPlugin create(PlayerContext ctx, com.youku.oneplayer.config.PluginConfig pluginConfig) {
                        created.add(pluginConfig.getName());
                        // An empty AbsPlugin subclass, so that the check below can tell it from
                        // the PlayerBackPlugin the default creator makes.
                        return new com.youku.oneplayer.plugin.AbsPlugin(ctx, pluginConfig) { };
                    }
                }));
        other.setPluginConfigUri(Uri.fromFile(config));
        other.loadPlugins();

        assertEquals(Arrays.asList("player_back"), created);
        assertFalse(other.getPluginManager().getPlugin("player_back") instanceof com.youku.openplayerbase.plugin.playerback.PlayerBackPlugin);
        assertTrue(other.getPluginManager().getPlugin("player") instanceof com.youku.player2.plugin.baseplayer.PlayerCorePlugin);
        // A second loadPlugins must throw IllegalStateException; fail is reached only if the call
        // returns normally.
        try {
            other.loadPlugins();
            org.junit.Assert.fail("plugins load once");
        } catch (IllegalStateException expected) {
        }
        try {
            // Null is passed, and the test still requires IllegalStateException, so the
            // loaded-state check must reject the call before the argument is used.
            other.setPluginCreators(null);
            org.junit.Assert.fail("creators only before loading");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void backPressIsConsumedByTheBackPluginAccordingToTheScreenMode() {
        // The mode is posted sticky before the back press, and the second half posts a new sticky
        // mode of 0 and expects different handling, so the back plugin is expected to act on the
        // latest sticky mode.
        Event fullScreen = new Event("kubus://player/notification/on_screen_mode_changed", 1);
        playerContext.getEventBus().postSticky(fullScreen);
        final List<Object> modeRequests = new ArrayList<>();
        // Anonymous subscriber that records the data of every screen-mode change request the back
        // press sends.
        playerContext.getEventBus().register(new Object() {
            @Subscribe(eventType = "kubus://player/request/screen_mode_change")
            public void onModeRequest(Event event) {
                modeRequests.add(event.data);
            }
        });

        // In mode 1 the press is consumed by one request for mode 0, and the Activity keeps
        // running.
        assertTrue(playerContext.getActivityCallbackManager().onBackPressed());
        assertEquals(Arrays.<Object>asList(0), modeRequests);
        assertFalse(activity.isFinishing());

        playerContext.getEventBus().postSticky(new Event("kubus://player/notification/on_screen_mode_changed", 0));
        // In mode 0 the press is still reported as consumed, this time by finishing the Activity.
        assertTrue(playerContext.getActivityCallbackManager().onBackPressed());
        assertTrue(activity.isFinishing());
    }
}

/*
 * Hands JSON messages directly to the register's delivery call with WhaleAgooService named as the
 * receiver. It then reads what the service left behind through Robolectric shadows: the posted
 * notifications, the intent saved in each tap PendingIntent, and the broadcasts sent. The last
 * test also follows the tap. It sends the PendingIntent, resolves the implicit intent this
 * produces through the manifest, and builds the splash and then the home screen. This shows which
 * screen the route finally starts, with the API server up for their loads.
 */
package com.sl.whale.agoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.taobao.agoo.TaobaoRegister;

import java.util.List;

import apiserver.ApiServer;

import com.sl.whale.home.WhaleHomeActivity;
import com.sl.whale.splash.SplashActivity;
import com.sl.whale.topic.ui.TopicDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class WhaleAgooServiceTest {
    @Test
    public void pushedMessageBecomesANotificationAndAnUpdateBroadcast() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TaobaoRegister.setAgooMsgReceiveService(WhaleAgooService.class.getName());

        // The message's title, text and url become the notification's title, its text and the data
        // of its tap intent, as checked below.
        assertTrue(TaobaoRegister.deliverMessage(app, "m1",
                "{\"title\":\"New fan\",\"text\":\"Someone follows you\",\"url\":\"expectopatronum://message\"}"));

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Robolectric gives each test a fresh application, so this list holds only what this
        // delivery posted.
        List<Notification> shown = Shadows.shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("New fan", Shadows.shadowOf(shown.get(0)).getContentTitle().toString());
        assertEquals("Someone follows you", Shadows.shadowOf(shown.get(0)).getContentText().toString());
        assertEquals("expectopatronum://message",
                Shadows.shadowOf(shown.get(0).contentIntent).getSavedIntent().getData().toString());

        List<Intent> broadcasts = Shadows.shadowOf(app).getBroadcastIntents();
        // Only the newest broadcast is checked: the update action must be the last one sent.
        assertEquals("whale_update_message", broadcasts.get(broadcasts.size() - 1).getAction());
    }

    @Test
    public void emptyUrlOpensHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TaobaoRegister.setAgooMsgReceiveService(WhaleAgooService.class.getName());
        // The url key is present but holds an empty string; that is the case tested here, not a
        // missing key.
        TaobaoRegister.deliverMessage(app, "m2", "{\"title\":\"t\",\"text\":\"x\",\"url\":\"\"}");

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = Shadows.shadowOf(nm).getAllNotifications().get(0);
        assertEquals("expectopatronum://home", Shadows.shadowOf(n.contentIntent).getSavedIntent().getData().toString());
    }

    @Test
    public void tapOnAPushedNotificationOpensItsRouteThroughTheSplash() throws Exception {
        // The screens built below fetch from the API, so the server runs for the whole test and is
        // stopped in finally.
        ApiServer server = ApiServer.startForApp();
        try {
            Application app = RuntimeEnvironment.getApplication();
            TaobaoRegister.deliverMessage(app, "m3", "{\"title\":\"t\",\"text\":\"x\",\"url\":\"expectopatronum://topicDetailPage?topicId=1008\"}");
            NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            // send fires the saved intent, which Robolectric records as a started activity instead
            // of opening it.
            Shadows.shadowOf(nm).getAllNotifications().get(0).contentIntent.send();

            // the system resolves the tap's link through the manifest
            Intent tap = Shadows.shadowOf(app).getNextStartedActivity();
            assertEquals(SplashActivity.class.getName(),
                    app.getPackageManager().resolveActivity(tap, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
            // Each screen is built and set up, and the intent it starts is read from its shadow:
            // the splash hands on to home, and home to the route's screen. The route's query value
            // topicId=1008 arrives there as a string extra.
            Intent home = Shadows.shadowOf(Robolectric.buildActivity(SplashActivity.class, tap).setup().get()).getNextStartedActivity();
            Intent route = Shadows.shadowOf(Robolectric.buildActivity(WhaleHomeActivity.class, home).setup().get()).getNextStartedActivity();
            assertEquals(TopicDetailActivity.class.getName(), route.getComponent().getClassName());
            assertEquals("1008", route.getStringExtra("topicId"));
        } finally {
            server.stop();
        }
    }
}

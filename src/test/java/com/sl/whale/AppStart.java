/*
 * Drives the app the way a launch does, inside a single Robolectric test. It picks a starting
 * intent, then builds screens one after another (at most five) until one is not finishing. It then
 * advances that screen's clock while redrawing it into a bitmap, and finally dumps its texts and a
 * PNG. The API server is stopped in finally, so a failure at any step still shuts it down.
 * collectTexts walks the visible view tree depth first, in child order.
 */
package com.sl.whale;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import apiserver.ApiServer;

import com.selvanix.music.navigator.Navigator;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/**
 * The start command (not a test; surefire runs it only when asked):
 * {@code mvn -B test -Dtest=AppStart [-Droute=expectopatronum://search]}.
 * With the API server stand-in up, Robolectric boots the app (the manifest's Application), opens the
 * launcher, or the screen the app's router (Navigator, through the manifest or a shell command) opens for {@code route}, follows each screen that hands on and finishes,
 * prints the texts on the last one and writes its picture to target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        ApiServer server = ApiServer.startForApp();
        try {
            // An empty route property keeps the launcher intent built on the next line.
            String route = System.getProperty("route", "");
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            if (!route.isEmpty()) {
                // the app's own router, as the home screen opens a link handed to it: the manifest's
                // intent-filters pick the screen, or the shell command registered for the route runs,
                // the query's values go on as its extras; routes apart by spaces run in turn, the last
                // screen opened is shown (the launcher when none opens one, e.g. debug_open)
                for (String each : route.split(" ")) {
                    // Navigator's call returns false when nothing takes the route, and the run
                    // stops there instead of silently showing the launcher.
                    if (!Navigator.from(each).call()) {
                        throw new IllegalArgumentException("no screen for " + each);
                    }
                }
                // Drains every intent the routes started and keeps only the last one; if no route
                // started a screen, the intent stays the launcher intent.
                for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                    intent = next;
                }
            }
            // Limits resolution of the implicit intent to activities of the app's own package.
            intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity activity = null;
            // The cap of five bounds a chain of screens that each start the next and finish; if
            // the cap is reached, the last activity built is used even though it is finishing.
            for (int hop = 0; intent != null && hop < 5; hop++) {
                ComponentName component = intent.getComponent();
                // An intent with no component names only an action or data URI, so the package
                // manager picks the screen from the manifest's intent filters.
                if (component == null) {
                    ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
                    if (info == null) {
                        throw new IllegalArgumentException("no screen for " + intent);
                    }
                    component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
                }
                System.out.println("start: " + component.getClassName() + " " + (intent.getData() == null ? "" : intent.getData()));
                Class<? extends Activity> screen = Class.forName(component.getClassName()).asSubclass(Activity.class);
                // setup runs the activity through create, start, resume and visible. The main
                // looper is then idled so that posted work, such as starting the next screen or
                // finishing, has run before the checks below.
                activity = Robolectric.buildActivity(screen, intent.setComponent(component)).setup().get();
                idleMainLooper();
                // Read before the finishing check: when this screen stays, the intent goes unused;
                // when it finishes, the intent becomes the next hop, and null ends the loop.
                intent = shadowOf(activity).getNextStartedActivity();
                if (!activity.isFinishing()) {
                    break; // this screen stays: it is the one shown
                }
            }
            // a second of the screen's time (and of real time, for the answers its loads fetch on
            // background threads): its frames lay out and draw what its data added since (a
            // picture fades in over the frames drawn)
            View root = activity.getWindow().getDecorView();
            // The decor view may not be laid out yet, with a width or height of 0; taking the max
            // with 1 keeps createBitmap from rejecting a zero size.
            Bitmap picture = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            for (int tick = 0; tick < 10; tick++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                // Clearing to fully transparent before each draw means the final picture holds
                // only the last frame, not frames drawn over earlier ones.
                picture.eraseColor(0);
                root.draw(new Canvas(picture));
            }
            StringBuilder texts = new StringBuilder();
            collectTexts(root, texts);
            System.out.println("texts on " + activity.getClass().getName() + ":" + texts);
            File file = new File("target/screenshot.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + file.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // A view that is not visible skips its whole subtree, so texts inside a hidden container
        // are left out even when the children themselves are visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped; every other text goes on its own indented line, in tree order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

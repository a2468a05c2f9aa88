/*
 * Drives the app under Robolectric from its splash screen through a walk of touches, each checked
 * as a user's finger would meet it, with a local API server started before the test and stopped
 * after it. `touch` finds a control in the top window, checks its size, bounds and hit-test, then
 * sends a down and an up event. `follow` advances real and looper time, draws frames, pushes each
 * started app activity onto `screens` and pops finished ones. `screen` and `opened` are updated
 * only in `follow`, so it must run after any step that may start or finish an activity.
 */
package com.sl.whale;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.selvanix.music.common.service.business.easypermission2.PermissionUtil;
import com.sl.whale.comment.ui.CommentChooseFriendActivity;
import com.sl.whale.home.WhaleHomeActivity;
import com.sl.whale.ktv.record.RecordActivity;
import com.sl.whale.login.view.RegisterOrLoginActivity;
import com.sl.whale.message.ui.WhaleMessageActivity;
import com.sl.whale.search.view.WhaleSearchEntranceActivity;
import com.sl.whale.splash.SplashActivity;
import com.sl.whale.topic.ui.TopicDetailActivity;
import com.sl.whale.user.view.WhaleNewUserActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The way in from the launcher on a phone of 360 by 740 dp, by touch: each control touched must be laid out,
 * on the screen and the first thing a touch at its centre reaches; each touch must open what it names.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class StartWalkTest {
    private ApiServer server;
    /**
     * Controllers of the live activities, with the top one current: pushed at the start of the
     * test and in `follow`, popped there once finishing.
     */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    /**
     * Top activity as of the last `follow`; `dialog()` compares a dialog's owner against it.
     */
    private Activity screen;
    /**
     * Every app activity started, in order, with duplicates kept, so a screen that has already
     * moved on can still be checked.
     */
    private final List<Class<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = ApiServer.startForApp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void eachWayInFromTheLauncherIsReachedByTouch() throws Exception {
        // `setup()` creates, starts and resumes the splash screen; `follow` then opens whatever it
        // starts and drops it once finishing.
        screens.push(Robolectric.buildActivity(SplashActivity.class).setup());
        follow();
        assertEquals(WhaleHomeActivity.class, screen.getClass());

        touch("id/whale_search_entrance", WhaleSearchEntranceActivity.class);
        type("edit_search_view", "海");
        touch("id/btn_search_btn", WhaleSearchEntranceActivity.class);
        // A search opens no new activity, so its results are checked by their text in the same
        // window.
        assertNotNull("search results", find(root(), "text/歌曲结果"));
        back();

        touch("text/活动", WhaleHomeActivity.class);
        touch("id/more", TopicDetailActivity.class);
        back();
        touch("text/推荐", WhaleHomeActivity.class);
        touch("id/messageLayout", WhaleMessageActivity.class);
        back();

        touch("id/whale_feed_avatar", WhaleNewUserActivity.class);
        touch("id/followStatus", RegisterOrLoginActivity.class);
        type("phoneEdit", "13800001234");
        touch("id/getMessageCode", RegisterOrLoginActivity.class);
        // The code comes from the server for the same number typed above.
        type("messageCodeInput", server.smsCode("13800001234"));
        touch("id/agree", RegisterOrLoginActivity.class);
        touch("id/confirm", WhaleNewUserActivity.class);
        back();

        touch("id/whale_feed_comment_layout", WhaleHomeActivity.class);
        touch("id/whale_comment_at", CommentChooseFriendActivity.class);
        back();
        back();
        touch("id/whale_feed_share", WhaleHomeActivity.class);
        touch("id/whale_share_copy", WhaleHomeActivity.class);

        // the song tab; a song's record screen (its seeded take is short: it soon hands on to the edit screen)
        touch("id/icon", WhaleHomeActivity.class);
        // No screen is required on top here, since the record screen may already have handed on;
        // `opened` is checked instead.
        touch("text/演唱", null);
        assertTrue(opened.contains(RecordActivity.class));
    }

    /** the dialog that shows over the screen on top, or null */
    private Dialog dialog() {
        // Only the most recent dialog is considered; an older one still showing is never returned.
        Dialog dialog = ShadowDialog.getLatestDialog();
        Context context = dialog == null ? null : dialog.getContext();
        // Unwraps wrappers, such as a themed context, to reach the owning Activity.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // A dialog belonging to a screen below, or one already dismissed, counts as absent.
        return context == screen && dialog.isShowing() ? dialog : null;
    }

    /** the window on top: the dialog, else the screen */
    private View root() {
        return dialog() != null ? dialog().getWindow().getDecorView() : screen.getWindow().getDecorView();
    }

    private void touch(String what, Class<? extends Activity> opens) throws Exception {
        View root = root();
        View view = find(root, what);
        assertNotNull(what, view);
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // Display size in pixels, from the qualifiers in `@Config`.
        int width = root.getRootView().getResources().getDisplayMetrics().widthPixels;
        int height = root.getRootView().getResources().getDisplayMetrics().heightPixels;
        assertTrue(what + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
        // The whole view must lie on the display, not just its centre.
        assertTrue(what + " is off the screen at " + at[0] + "," + at[1], at[0] >= 0 && at[1] >= 0 && at[0] + view.getWidth() <= width && at[1] + view.getHeight() <= height);
        int[] window = new int[2];
        root.getLocationOnScreen(window);
        // The view's centre in the top window's coordinates: a view at (100,200) sized 80x40 in a
        // window at (0,50) gives x=140, y=170.
        float x = at[0] + view.getWidth() / 2f - window[0], y = at[1] + view.getHeight() / 2f - window[1];
        View reached = reached(root, x, y);
        // The view hit may be the view itself, a clickable ancestor wrapping it or a clickable
        // child inside it; any other view means something covers it.
        assertTrue(what + " is covered by " + reached, reached != null && (within(reached, view) || within(view, reached)));
        long now = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Looper time passes between down and up, and the up event's time is 50 ms later to match.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        follow();
        if (opens != null) {
            assertEquals(what, opens, screen.getClass());
        }
    }

    /**
     * Sets the text directly with no key events, and opens no screen, so no `follow` is needed.
     */
    private void type(String id, String text) {
        ((EditText) find(root(), "id/" + id)).setText(text);
    }

    /** the back key: it closes the dialog on top, else the screen */
    private void back() throws Exception {
        // As with the key, a dialog on top takes the back press before its screen does.
        if (dialog() != null) {
            dialog().onBackPressed();
        } else {
            screen.onBackPressed();
        }
        follow();
    }

    /** lets the screen's time and the loads' real time run, drawing each frame as a device does (a page scrolls as
     * it is drawn), then opens each screen started meanwhile */
    private void follow() throws Exception {
        // Ten ticks of 100 ms real sleep, for loads answered on other threads, plus 100 ms of
        // looper time, so about one second each way.
        for (int tick = 0; tick < 10; tick++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            View root = screens.peek().get().getWindow().getDecorView();
            // The bitmap is at least 1x1, since a bitmap cannot be created with zero width or
            // height.
            root.draw(new Canvas(Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888)));
            // One started intent is taken per tick, so at most ten new screens open per call.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Restricting the intent to the app's package means intents aimed at the system or
            // other apps resolve to null and are dropped.
            ResolveInfo app = next == null ? null : RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(new Intent(next).setPackage(RuntimeEnvironment.getApplication().getPackageName()), 0);
            if (app != null) { // a screen of the app (the system's permission dialog is not)
                String[] asked = next.getStringArrayExtra(PermissionUtil.EXTRA_PERMISSIONS);
                if (asked != null) {
                    // the user grants what the app asks for
                    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
                }
                // Recorded before it is pushed, so a screen that finishes at once still counts as
                // opened.
                opened.add(Class.forName(app.activityInfo.name));
                screens.push(Robolectric.buildActivity(Class.forName(app.activityInfo.name).asSubclass(Activity.class), next).setup());
            }
            // Finished screens are taken off the top and driven through pause, stop and destroy,
            // so the one below becomes current.
            while (screens.peek().get().isFinishing()) {
                screens.pop().pause().stop().destroy();
            }
            screen = screens.peek().get();
        }
    }

    /** the topmost clickable view that a touch at (x, y) of view's coordinates reaches */
    private static View reached(View view, float x, float y) {
        // Touches outside the bounds, or on a view that is not visible, reach nothing here or
        // below.
        if (view.getVisibility() != View.VISIBLE || x < 0 || y < 0 || x >= view.getWidth() || y >= view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are tried from last to first, since the last one drawn lies on top.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                // Converts to the child's coordinates: with the group scrolled to y=300, a child
                // at top 500 and y=100, the child sees -100 and is missed.
                View hit = reached(child, x + group.getScrollX() - child.getLeft() - child.getTranslationX(), y + group.getScrollY() - child.getTop() - child.getTranslationY());
                if (hit != null) {
                    return hit;
                }
            }
        }
        // Without a clickable child under the point, the view itself is returned only when it is
        // clickable.
        return view.isClickable() ? view : null;
    }

    private static boolean within(View inner, View outer) {
        // Walks up the parent chain from `inner`, so a view is also within itself.
        for (View v = inner; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == outer) {
                return true;
            }
        }
        return false;
    }

    /** the first shown view with the id ("id/name") or the text ("text/words"), one on the screen first (pages aside hold others) */
    private static View find(View root, String what) {
        List<View> found = new ArrayList<>();
        find(root, what, found);
        for (View view : found) {
            // Prefers a match with some part visible on the display; otherwise the first match is
            // returned, so `touch` still fails on its bounds rather than on not finding it.
            if (view.getGlobalVisibleRect(new Rect())) {
                return view;
            }
        }
        return found.isEmpty() ? null : found.get(0);
    }

    private static void find(View view, String what, List<View> found) {
        // An invisible or gone view hides its whole subtree from the search.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Ids no greater than 0x00ffffff, such as `View.NO_ID`, are skipped before their entry
        // name is looked up; text must match the whole string exactly.
        if (what.startsWith("id/") && view.getId() > 0x00ffffff && view.getResources().getResourceEntryName(view.getId()).equals(what.substring(3))
                || what.startsWith("text/") && view instanceof TextView && ((TextView) view).getText().toString().equals(what.substring(5))) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), what, found);
            }
        }
    }
}

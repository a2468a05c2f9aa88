/*
 * Signs in, loads the full user from the server into the user manager, and opens the edit screen
 * through the router. The test types a new name and picks a sex, city and birthday through three
 * dialog fragments, accepting each picker's default where one applies. It presses the 完成 button
 * and waits for the activity to finish. It then reads the user back from the server to check each
 * edited field and that the slogan is unchanged.
 */
package com.sl.whale.user.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;

import apiserver.ApiServer;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selvanix.music.navigator.Navigator;
import com.sl.wh2599ale.R;
import com.sl.whale.comment.ui.ServerSession;
import com.sl.whale.user.model.User;
import com.sl.whale.user.util.UserManager;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The profile edit screen opened through the app's router: a new name, sex, city and birthday saved with 完成. */
@RunWith(RobolectricTestRunner.class)
public class WhaleUserInfoEditActivityTest {

    /**
     * Clicks a field and waits until the dialog fragment with the given tag is added. It then
     * returns a button from that dialog's view for the caller to click.
     */
    private static View pick(WhaleUserInfoEditActivity activity, int field, String dialog, int button) throws Exception {
        activity.findViewById(field).performClick();
        ServerSession.await(() -> activity.getSupportFragmentManager().findFragmentByTag(dialog) != null);
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(dialog)).getView().findViewById(button);
    }

    @Test
    public void editedProfileIsSaved() throws Exception {
        ApiServer server = ApiServer.startForApp();
        try {
            ServerSession.signIn(server, "13800000001");
            // the whole user, as the login screen keeps it
            UserManager.Companion.getInstance().setUser(new Gson().fromJson(
                    ServerSession.post(server, "v2/UserLogin/GetUserInfo", "target_userid", "1001"), User.class));
            // The edit screen reads the user stored just above, so that has to happen before the
            // route is called.
            assertTrue(Navigator.from("expectopatronum://userinfo_edit").call());
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            WhaleUserInfoEditActivity activity = Robolectric.buildActivity(WhaleUserInfoEditActivity.class, intent).setup().get();
            ((EditText) activity.findViewById(R.id.nickNameInut)).setText("鲸鱼");
            // Picking "woman" is what the server later stores as gender 2.
            pick(activity, R.id.genderInput, "sexChoose", R.id.woman).performClick();
            // Accepting without changing the selection saves the picker's initial city, which
            // comes back as "101".
            pick(activity, R.id.cityInput, "locationdialog", R.id.choice_dialog_button_positive).performClick();
            // Confirming the date picker untouched saves its initial date, checked below as
            // 1999-01-01.
            pick(activity, R.id.birthInput, "birthChoose", R.id.confirm).performClick();
            ArrayList<View> done = new ArrayList<>();
            activity.getWindow().getDecorView().findViewsWithText(done, "完成", View.FIND_VIEWS_WITH_TEXT);
            View button = done.get(0);
            // performClick returns true only when a listener handled the click, so the loop climbs
            // parents until one does. If none does, the cast of a non-View parent throws.
            while (!button.performClick()) {
                button = (View) button.getParent();
            }
            // Finishing marks the save as done, so the server read that follows sees the new
            // values.
            ServerSession.await(activity::isFinishing);
            JsonObject saved = ServerSession.post(server, "v2/UserLogin/GetUserInfo", "target_userid", "1001").getAsJsonObject();
            assertEquals("鲸鱼", saved.get("name").getAsString());
            assertEquals(2, saved.get("gender").getAsInt());
            assertEquals("101", saved.get("current_city").getAsString());   // the picker's first city
            assertEquals("1999-01-01", saved.get("birth").getAsString());
            // A field the test never touched keeps its loaded value, so the save sends the whole
            // user and not just the edits.
            assertEquals("唱给大海听", saved.get("slogan").getAsString());
        } finally {
            server.stop();
        }
    }
}

/*
 * Tests the login route against a local API server. One case signs a new phone in through the SMS
 * code flow and checks the name the server gives the account. The other case signs a user in first
 * and checks that the route then opens no screen.
 */
package com.sl.whale.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.selvanix.music.navigator.Navigator;
import com.sl.wh2599ale.R;
import com.sl.whale.comment.ui.ServerSession;
import com.sl.whale.user.util.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServer;

/** The login route: a phone, the 6-digit code the server sent to it and the ticked agreement sign the user in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterOrLoginActivityTest {

    @Test
    public void thePhonesSixDigitCodeSignsTheUserIn() throws Exception {
        ApiServer server = ApiServer.startForApp();
        try {
            // go() must report that the route was handled, and the intent it started is built into
            // the login screen.
            assertTrue(Navigator.jump("expectopatronum://login").go());
            RegisterOrLoginActivity login = Robolectric.buildActivity(RegisterOrLoginActivity.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
            shadowOf(Looper.getMainLooper()).idle(); // the screen fills in the phone it kept (none yet)
            ((EditText) login.findViewById(R.id.phoneEdit)).setText("13912345670");
            login.findViewById(R.id.getMessageCode).performClick();
            // The code input appears only after the code request has come back.
            ServerSession.await(() -> login.findViewById(R.id.messageCodeInput).isShown());

            String code = server.smsCode("13912345670");
            // The code itself is the assertion message, so a malformed code shows up in the
            // failure.
            assertTrue(code, code.matches("\\d{6}"));
            ((EditText) login.findViewById(R.id.messageCodeInput)).setText(code);
            // The agreement is ticked by clicking its parent view, before confirm is pressed.
            login.findViewById(R.id.checkBoxParent).performClick();
            login.findViewById(R.id.confirm).performClick();
            ServerSession.await(login::isFinishing);
            // A new account's name is 用户 followed by the phone's last four digits, 5670 here.
            assertEquals("用户5670", UserManager.Companion.getInstance().getUser().getName());
        } finally {
            server.stop();
        }
    }

    // A signed-in user opens the login route: no login screen opens and they stay signed in.
    @Test
    public void aSignedInUserOpeningTheLoginRouteStaysSignedIn() throws Exception {
        ApiServer server = ApiServer.startForApp();
        try {
            ServerSession.signIn(server, "13800000001");   // 海边的鲸
            assertTrue(Navigator.jump("expectopatronum://login").go());
            // Runs any work the route posted first, so the null check below cannot miss a screen
            // started later.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("海边的鲸", UserManager.Companion.getInstance().getUser().getName());
            // Null means the route started no activity.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        } finally {
            server.stop();
        }
    }
}

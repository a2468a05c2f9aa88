/*
 * Saves a user and a guest through the user manager, waits for both cache files to be written, and
 * reads them back. It then logs out and checks what is cleared and what remains. The app runs as
 * BaseApplication with its status init, and external storage is reported as mounted before any
 * write.
 */
package com.sl.whale.user.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sl.whale.init.BaseApplication;
import com.sl.whale.user.manager.LoginManager;
import com.sl.whale.user.model.User;
import com.sl.whale.user.model.Visiter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class UserManagerTest {
    @Before
    public void setUp() {
        ((BaseApplication) RuntimeEnvironment.getApplication()).startAppStatusInit();
        // Set in setUp so the state holds before the test makes any cache write.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
    }

    /** The cache write runs on the io scheduler: wait for the file to hold the expected text (deadline only for a hang). */
    private static void awaitCache(String name, String part, boolean present) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 30000;
        // The wait stops once contains(part) equals present, so a false argument would wait for
        // text to disappear.
        while (FileManager.Companion.getInstance().readCache(name).contains(part) != present && System.currentTimeMillis() < deadline) {
            Thread.sleep(5);
        }
    }

    @Test
    public void userAndGuestSavedAreLoadedAgainAndLogoutClearsThem() throws Exception {
        UserManager users = UserManager.getInstance();
        User user = new User();
        user.setUserid("77");
        user.setName("Hai");
        user.setToken("secret");
        users.setUser(user);
        TokenManager.Companion.getInstance().setToken("secret");
        Visiter guest = new Visiter();
        guest.setUserid("g-5");
        guest.setUsertoken("gt-5");
        users.setVisiter(guest);
        // The quotes make the match a quoted "77" value, not those digits inside some other
        // number.
        awaitCache("user", "\"77\"", true);
        awaitCache("visiter", "g-5", true);
        assertTrue(LoginManager.getInstance().isLoggedIn());

        User loaded = users.loadUserFromCache("user");
        assertEquals("77", loaded.getUserid());
        assertEquals("Hai", loaded.getName());
        // The token set as "secret" comes back empty, so the user cache does not return it.
        assertEquals("", loaded.getToken());
        assertEquals("gt-5", users.loadVisiterFromCache("visiter").getUsertoken());

        LoginManager.getInstance().userLogout();
        assertFalse(LoginManager.getInstance().isLoggedIn());
        assertEquals("", users.getUserId());
        // After logout the token reads as a single space, the same value a null token gives.
        assertEquals(" ", TokenManager.Companion.getInstance().getToken());
        // Logout removes the user cache file's contents, so loading yields null.
        assertNull(users.loadUserFromCache("user"));
        // the guest stays for the calls made logged out
        assertEquals("g-5", users.getVisiterId());
    }
}

/*
 * Checks AgooRegistrar against the register class. init must name WhaleAgooService as the message
 * service, the alias must follow the logged-in user's id, and a logout must clear it. The
 * application is the plain BaseApplication with only its app status init run, so the rest of the
 * start chain is left out.
 */
package com.sl.whale.agoo;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import com.selvanix.music.eventcenter.EventBus2;
import com.sl.whale.init.BaseApplication;
import com.sl.whale.user.event.LogoutEvent;
import com.sl.whale.user.model.User;
import com.sl.whale.user.util.UserManager;
import com.taobao.agoo.TaobaoRegister;

import java.util.Objects;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AgooRegistrarTest {
    @Test
    public void registersTheMessageServiceAndFollowsLoginAndLogoutWithTheAlias() throws Exception {
        ((BaseApplication) RuntimeEnvironment.getApplication()).startAppStatusInit();

        AgooRegistrar.INSTANCE.init();
        assertEquals(WhaleAgooService.class.getName(), TaobaoRegister.getMessageService());

        User user = new User();
        user.setUserid("31");
        // Setting the user is what leads the registrar to bind the alias; the change arrives
        // later, which is why the test waits for it.
        UserManager.getInstance().setUser(user);
        awaitAlias("31");

        EventBus2.getInstance().post(new LogoutEvent());
        awaitAlias(null);
    }

    /** The events reach the registrar through the event bus's queue and then the main thread. */
    private static void awaitAlias(String expected) throws InterruptedException {
        // Polls for up to ten seconds, running queued main-thread work each round, then asserts
        // once more so that a timeout fails showing the actual alias.
        long end = System.currentTimeMillis() + 10000;
        while (!Objects.equals(expected, TaobaoRegister.getAlias()) && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(expected, TaobaoRegister.getAlias());
    }
}

package com.sl.whale.agoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Looper;

import com.selvanix.music.eventcenter.EventBus2;
import com.sl.whale.init.BaseApplication;
import com.sl.whale.user.event.LogoutEvent;
import com.sl.whale.user.model.User;
import com.sl.whale.user.util.UserManager;
import com.taobao.agoo.TaobaoRegister;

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
    public void registersTheMessageServiceAndFollowsLoginAndLogoutWithTheAlias() {
        ((BaseApplication) RuntimeEnvironment.getApplication()).startAppStatusInit();
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);

        AgooRegistrar.INSTANCE.init();
        assertEquals(WhaleAgooService.class.getName(), TaobaoRegister.getMessageService());

        User user = new User();
        user.setUserid("31");
        UserManager.getInstance().setUser(user);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("31", TaobaoRegister.getAlias());

        EventBus2.getInstance().post(new LogoutEvent());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNull(TaobaoRegister.getAlias());
    }
}

/*
 * Checks that common events posted on EventBus2 reach a registered subscriber, and how
 * WXGlobalEvent turns GlobalEventHelper's tag and extra info into the JSON it sends on. Page is
 * registered in the first test and unregistered after every test. Its latches let the test thread
 * wait for delivery instead of assuming it has happened. The second test needs no bus: it checks
 * that a WXGlobalEvent whose extra info does not parse still produces JSON without it.
 */
package com.selvanix.music.common.service.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selvanix.music.common.service.event.common.LoginEvent;
import com.selvanix.music.common.service.event.common.WXGlobalEvent;
import com.selvanix.music.eventcenter.EventBus2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CommonEventsTest {

    /**
     * Subscriber with one latch per event type. POSTING delivers on the thread that posts. The
     * volatile fields still make an event visible to the test thread if delivery happens
     * elsewhere.
     */
    public static class Page {
        final CountDownLatch global = new CountDownLatch(1);
        final CountDownLatch login = new CountDownLatch(1);
        volatile WXGlobalEvent globalEvent;
        volatile LoginEvent loginEvent;

        @Subscribe(threadMode = ThreadMode.POSTING)
        public void onEvent(WXGlobalEvent event) {
            globalEvent = event;
            global.countDown();
        }

        @Subscribe(threadMode = ThreadMode.POSTING)
        public void onEvent(LoginEvent event) {
            loginEvent = event;
            login.countDown();
        }
    }

    /**
     * JUnit makes a new test instance for each test method, so each test gets a fresh Page with
     * unreleased latches.
     */
    private final Page page = new Page();

    @After
    public void tearDown() {
        EventBus2.getInstance().unregister(page);
    }

    @Test
    public void commonEventsReachTheirSubscribersThroughTheBus() throws Exception {
        EventBus2.getInstance().register(page);

        LoginEvent login = new LoginEvent();
        login.mLoginState = LoginEvent.LoginState.LOGOUT;
        EventBus2.getInstance().post(login);
        // The "dropped" value is a plain Object, and the test expects it to be missing from the
        // parsed extra info.
        new GlobalEventHelper("favChanged").addParamTagInfo("from", "list")
                .addParamExtraInfo("songId", 42).addParamExtraInfo("dropped", new Object()).send();

        // The 10-second bound makes a missing delivery fail the test instead of hanging it.
        assertTrue(page.login.await(10, TimeUnit.SECONDS));
        assertEquals(LoginEvent.LoginState.LOGOUT, page.loginEvent.mLoginState);
        assertTrue(page.global.await(10, TimeUnit.SECONDS));
        // The subscriber gets the extra info parsed, and the json sent on to pages carries the
        // name, the tag info and the parsed extra info, never the raw extra string.
        assertEquals(42, page.globalEvent.mExtraInfoJsonObject.getIntValue("songId"));
        JSONObject sent = JSON.parseObject(page.globalEvent.generateJsonString());
        assertEquals("favChanged", sent.getString("type"));
        assertEquals("list", JSON.parseObject(sent.getString("tagInfo")).getString("from"));
        assertFalse(page.globalEvent.mExtraInfoJsonObject.containsKey("dropped"));
        assertEquals(42, sent.getJSONObject("extraInfo").getIntValue("songId"));
        assertFalse(sent.containsKey("mExtraInfoJsonStr"));
    }

    @Test
    public void aGlobalEventWithBadExtraInfoIsStillSentWithoutIt() {
        // The third argument is not JSON, so the event keeps no parsed extra info, yet
        // generateJsonString still works and leaves the extraInfo key out.
        WXGlobalEvent event = new WXGlobalEvent("x", null, "not json");
        assertNull(event.mExtraInfoJsonObject);
        JSONObject sent = JSON.parseObject(event.generateJsonString());
        assertEquals("x", sent.getString("type"));
        assertFalse(sent.containsKey("extraInfo"));
    }
}

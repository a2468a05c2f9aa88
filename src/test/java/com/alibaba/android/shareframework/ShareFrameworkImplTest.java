/*
 * Registers fake ISharePlugin channels in a ShareFrameworkImpl and follows each share through a
 * callback that appends its events to log. One test checks that share picks the plugin whose key
 * it is given and passes on the ShareInfo; the other checks that a failed prepare reports its code
 * and stops the share. The log is a synchronized list and waitFor idles Robolectric's main looper
 * between polls, so events delivered from another thread or posted to the main looper are
 * collected before the assertions.
 */
package com.alibaba.android.shareframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.alibaba.android.shareframework.data.ShareInfo;
import com.alibaba.android.shareframework.plugin.IShareCallback;
import com.alibaba.android.shareframework.plugin.ISharePlugin;
import com.alibaba.android.shareframework.plugin.SharePluginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareFrameworkImplTest {
    private final List<String> log = Collections.synchronizedList(new ArrayList<String>());

    /**
     * A prepareResult of 1 means no prepare is needed; any other value asks for one and is
     * returned as its result.
     */
    private class Channel implements ISharePlugin {
        final String key;
        final int prepareResult;

        Channel(String key, int prepareResult) {
            this.key = key;
            this.prepareResult = prepareResult;
        }

        @Override
        public SharePluginInfo getSharePluginInfo(IQueryShareEntryService environment) {
            SharePluginInfo info = new SharePluginInfo();
            info.key = key;
            return info;
        }

        @Override
        public boolean needPrepare(ShareInfo shareInfo, Context context) {
            // For Channel("wechat", 1) this is false; for the qq channel built with
            // SHARE_FAIL_PREPARE_ERROR it is true.
            return prepareResult != 1;
        }

        @Override
        public int prepare(ShareInfo shareInfo, Context context) {
            return prepareResult;
        }

        @Override
        public boolean share(ShareInfo shareInfo, Context context, IShareCallback callback) {
            // The log entry is the string the first test compares, so it shows the exact content
            // and link the plugin received.
            log.add(key + " shares '" + shareInfo.content + "' " + shareInfo.linkUrl);
            return true;
        }
    }

    private final IShareCallback callback = new IShareCallback() {
        @Override public void onSharePrepare() { log.add("prepare"); }
        @Override public void onShareStart() { log.add("start"); }
        @Override public void onShareFail(int errorCode) { log.add("fail " + errorCode); }
        @Override public void onShareFinish() { log.add("finish"); }
    };

    private void waitFor(int entries) throws InterruptedException {
        // At most 300 rounds of 10 ms, about three seconds; on timeout it returns quietly and the
        // size assertion that follows fails.
        for (int i = 0; i < 300 && log.size() < entries; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void shareGoesToThePluginTheChannelNames() throws Exception {
        ShareFrameworkImpl framework = new ShareFrameworkImpl();
        framework.registerSharePlugin(new Channel("wechat", 1));
        framework.registerSharePlugin(new Channel("weibo", 1));
        ShareInfo info = new ShareInfo();
        info.content = "  my song  ";
        info.linkUrl = "https://example.invalid/s/1";

        framework.share("weibo", info, RuntimeEnvironment.getApplication(), callback);
        waitFor(3);

        // Exactly three entries and no "prepare", because this channel reports that it needs no
        // prepare.
        assertEquals(3, log.size());
        assertEquals("start", log.get(0));
        // The content was set with spaces around it, yet the plugin sees "my song", so the text is
        // trimmed before it reaches the plugin.
        assertEquals("weibo shares 'my song' https://example.invalid/s/1", log.get(1));
        assertEquals("finish", log.get(2));
        // Sharing through weibo leaves both registered plugins in place.
        assertEquals(2, framework.getPluginInfos().size());
    }

    @Test
    public void failedPrepareReportsTheCodeAndDoesNotShare() throws Exception {
        ShareFrameworkImpl framework = new ShareFrameworkImpl();
        framework.registerSharePlugin(new Channel("qq", IShareCallback.SHARE_FAIL_PREPARE_ERROR));
        ShareInfo info = new ShareInfo();
        info.content = "x";

        framework.share("qq", info, RuntimeEnvironment.getApplication(), callback);
        waitFor(2);
        // After two entries have arrived, a further wait and idle give a late third event a chance
        // to show up and fail the size check.
        Thread.sleep(50);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, log.size());
        assertEquals("prepare", log.get(0));
        // The code passed to onShareFail is the value the channel's prepare returned, and share
        // was never called.
        assertEquals("fail -1", log.get(1));
        // Unregistering a key that was registered returns non-null.
        assertTrue(framework.unRegisterSharePlugin("qq") != null);
    }
}

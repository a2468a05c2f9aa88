/*
 * Opens the web page activity two ways: with a URL extra, and with a deep link whose url query
 * parameter is percent-encoded. Each time the test checks through the shadow WebView that the
 * activity loaded that URL. coreOf locates the WebView inside the activity's view tree.
 */
package com.sl.whale.windvane;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WVFragmentUCWebViewActivityTest {
    /**
     * A depth-first search that returns the first WebView in child order, or null when the tree
     * has none.
     */
    private static WebView coreOf(android.view.ViewGroup v) {
        for (int i = 0; i < v.getChildCount(); i++) {
            if (v.getChildAt(i) instanceof WebView) return (WebView) v.getChildAt(i);
            if (v.getChildAt(i) instanceof android.view.ViewGroup) {
                WebView w = coreOf((android.view.ViewGroup) v.getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    @Test
    public void pageOpensTheUrlGivenByExtraOrByDeepLinkParameter() {
        Intent byExtra = new Intent(RuntimeEnvironment.getApplication(), WVFragmentUCWebViewActivity.class)
                .putExtra(WVFragmentUCWebViewActivity.URL_KEY, "https://h5.example.test/agreement.html");
        ActivityController<WVFragmentUCWebViewActivity> a = Robolectric.buildActivity(WVFragmentUCWebViewActivity.class, byExtra).setup();
        WebView core = coreOf((android.view.ViewGroup) a.get().getWindow().getDecorView());
        // The shadow records the last URL passed to loadUrl, so no page is actually fetched.
        assertEquals("https://h5.example.test/agreement.html", Shadows.shadowOf(core).getLastLoadedUrl());

        // %3A and %2F decode to ':' and '/'. The expected URL below is the parameter after
        // percent-decoding, so the activity must decode it before loading.
        Intent byLink = new Intent(RuntimeEnvironment.getApplication(), WVFragmentUCWebViewActivity.class)
                .setData(android.net.Uri.parse("expectopatronum://webPage?url=https%3A%2F%2Fh5.example.test%2Fpolicy.html"))
                .putExtra("from", "test");
        ActivityController<WVFragmentUCWebViewActivity> b = Robolectric.buildActivity(WVFragmentUCWebViewActivity.class, byLink).setup();
        WebView core2 = coreOf((android.view.ViewGroup) b.get().getWindow().getDecorView());
        assertEquals("https://h5.example.test/policy.html", Shadows.shadowOf(core2).getLastLoadedUrl());
    }
}

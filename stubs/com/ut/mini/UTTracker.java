// Stand-in for the UT analytics SDK's tracker: keeps the current page and the hits sent, and logs them.
package com.ut.mini;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UTTracker {

    private final List<Map<String, String>> sent = new ArrayList<>();
    private Object currentPage;

    public synchronized void pageAppear(Object page) {
        currentPage = page;
    }

    public synchronized void pageDisAppear(Object page) {
        if (currentPage == page) {
            currentPage = null;
        }
    }

    public synchronized void send(Map<String, String> hit) {
        if (hit != null) {
            sent.add(hit);
            Log.d("UTTracker", hit.toString());
        }
    }
}

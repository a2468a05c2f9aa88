/*
 * Singleton that puts auth tasks on the "http" task queue. It remembers the original start time of
 * each queued task under the id the queue returns, so a retried task can still report when its
 * first attempt began.
 */
package com.selvanix.basic.aouth;

import com.selvanix.basic.webservice.XiaMiRemoteBusiness;
import com.selvanix.flow.taskqueue.QueueManager;

import java.util.HashMap;

public class AuthManager {

    private static AuthManager INSTANCE = new AuthManager();
    HashMap<Long, Long> pendingStartTimes = new HashMap<Long, Long>();
    public static synchronized AuthManager getInstance() {
        return INSTANCE;
    }

    void enqueueAuth(XiaMiRemoteBusiness apiRequest, XiamiAuthCallBack callBack, long startTime) {
        AuthTask<AuthToken> authTask = new AuthTask<AuthToken>(
            apiRequest, callBack, AuthToken.class);
        // The id returned by the queue is the key stored here. AuthTask later looks the time up
        // with its getPriority() value.
        long id = QueueManager.getInstance().getQueue("http").enqueue(authTask, null, null);
        pendingStartTimes.put(id, startTime);
    }

    long resolveStartTime(long taskId) {
        // This falls back to the given id itself when no start time is stored for it.
        return pendingStartTimes.containsKey(taskId) ? pendingStartTimes.get(taskId) : taskId;
    }
}

/*
 * Runs the startup task graphs from StartupTasks once per process. getInstance lazily builds one
 * shared instance around TheApplication. start calls SyncInitConfig.getInstance, then startAlpha,
 * then SyncInitConfig.reset, in that order. initAlpha registers every graph with the manager
 * returned by c.a and then calls its a(), and isAlphaReady is false until that has happened.
 */
package com.sl.whale.init;

import android.app.Application;

import com.alibaba.android.alpha.Task;
import com.alibaba.android.alpha.c;
import com.alibaba.android.alpha.g;
import com.sl.whale.TheApplication;
import com.selvanix.basic.rtenviroment.BasicEnvironment;
import com.selvanix.music.util.logtrack.LogTrack;

import java.util.Map;

public class AppInitializer {
	private Application application;
	private static AppInitializer instance;
	private volatile boolean initialized = false;
	private boolean started = false;
	private boolean ready;

	private AppInitializer(Application application) {
		this.application = application;
		com.alibaba.android.alpha.a.a(LogTrack.isDebugEnabled());
	}

    public static synchronized AppInitializer getInstance() {
		if (instance == null) {
            instance = new AppInitializer(TheApplication.getInstance());
		}
		return instance;
	}

	public void start(long groupMonitorMillis) {
		// This check is not synchronized, unlike initAlpha's, and once started is set, later calls
		// return without touching SyncInitConfig.
		if (!started) {
			started = true;

			SyncInitConfig.getInstance();
			startAlpha();
			SyncInitConfig.reset();
		}
	}

	public void startAlpha() {
		initAlpha(application);
	}

	public boolean isAlphaReady() {
		return initialized && c.a(application).b();
	}

	private synchronized void initAlpha(Application application) {
		if (!initialized) {
			// The flag is set before registering, so if registerTasks throws, the flag stays true
			// and later calls skip registration.
			initialized = true;
			registerTasks();
			c.a(application).a();
		}
	}

	/**
	 * 注册该进程下的所有startup
	 */
	private void registerTasks() {
		StartupTasks tasks = new StartupTasks(BasicEnvironment.context);

		// Here c.a gets BasicEnvironment.context, while initAlpha and isAlphaReady pass the stored
		// application.
		c simpleAlphaManager = c.a(BasicEnvironment.context);

		for (Map.Entry<Object, g> entry : tasks.getProcessTasks().entrySet()) {
			Object group = entry.getKey();
			Task task = entry.getValue();

			// Keys other than String are cast to Integer, so a key of any other type throws
			// ClassCastException. The keys 1 and 3 from StartupTasks both take this int branch.
			if (!(group instanceof String)) {
				int thread = (Integer) group;
				simpleAlphaManager.a(task, thread);
			} else {
				String tag = (String) group;
				simpleAlphaManager.a(task, tag);
			}
		}
	}

	public void setReady(boolean ready) {
		this.ready = ready;
	}

}

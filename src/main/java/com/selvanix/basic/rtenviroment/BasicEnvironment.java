/*
 * Process-wide static holders for the application environment, the Application, a shared text
 * string and a Handler that posts work to the main thread's Looper.
 */
package com.selvanix.basic.rtenviroment;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.selvanix.music.rtenviroment.EnvHolder;

/**
 *基础配置环境
 *
 */

public class BasicEnvironment extends EnvHolder{

	public static ApplicationEnvironment appEnvironment;

	/**
	 * The application, set at start together with appEnvironment.
	 */
	public static Application application;

	public static String sharedText = "";
	
	public static Handler mainHandler = new Handler(Looper.getMainLooper());
}

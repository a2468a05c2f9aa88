/*
 * Immutable pair of an IP string and a URL; the copy constructor takes both references from
 * another instance.
 */
package com.ali.music.media.player;

public class MediaPlayerNotificationInfo {
	
	public MediaPlayerNotificationInfo(String ip, String url) {
		mIP = ip;
		mURL = url;
	}
	
	public MediaPlayerNotificationInfo(MediaPlayerNotificationInfo info){
		mIP = info.mIP;
		mURL = info.mURL;
	}
	
	public String getIP(){
		return mIP;
	}
	
	public String getURL(){
		return mURL;
	}
	private String mIP;
	private String mURL;
}

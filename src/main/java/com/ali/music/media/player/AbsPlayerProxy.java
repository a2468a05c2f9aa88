/*
 * Abstract base for player proxies: each control call is forwarded to the player held in
 * mTTMediaPlayer, and the matching PlayStatus is then recorded locally. As a result,
 * getPlayStatus, isPlaying and isLoading report the last command issued rather than asking the
 * player. Subclasses must assign mTTMediaPlayer before most calls and must supply play and
 * release. Proxy settings live in static fields shared by every instance: setProxyServerParameter
 * stores them and marks them changed, and setProxy later pushes them once to a given player.
 */
package com.ali.music.media.player;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.selvanix.music.util.logtrack.LogTrack;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;

/**
 * @description 播放器代理 维护播放，暂停等状态，监听mediaplayer
 */
public abstract class AbsPlayerProxy implements IPlayerProxy{
	/**
	 * Volatile, so a player assigned on one thread is visible to others; only getPosition and
	 * duration check it for null before use.
	 */
	protected volatile TTMediaPlayer mTTMediaPlayer;
	protected OnStateChangeListener mStateChangeListener;
	protected OnMediaChangeFlowListener mMediaChangeFlowListener;
	protected OnMediaDurationUpdateListener mMediaDurationUpdateListener;
	/**
	 * Holds the status set by this proxy's own calls; it is null until the first of them.
	 */
	protected PlayStatus mPlayStatus;
	protected String mMediaSource;
	private static boolean mSeeking = false;
	private static String mProxyIP;
	private static int mProxyPort;
	private static String mAuthentication;
	private static boolean mUseProxy = false;
	/**
	 * Stays true from setProxyServerParameter until setProxy consumes it.
	 */
	private static boolean mProxyParameterChange = false;
	
	/**
	 * Holds the concatenated MD5 digests of the app's signing certificates, or null when the
	 * lookup failed.
	 */
	protected final byte[] mHeaderBytes;
	protected final String mPlayerPluginPath;
	
	/**
	 * For each signature, update followed by digest() yields that signature's 16-byte MD5 and
	 * resets the digest, so two signatures give 32 bytes. Any exception, such as a missing package
	 * or no MD5 provider, is printed and null is returned.
	 */
	private static byte[] getSignatures(Context context) {
		byte[] result = null;
		PackageManager manager = context.getPackageManager();
		PackageInfo packageInfo;
		try {
			packageInfo = manager.getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES);
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			for (Signature signature : packageInfo.signatures) {
				messageDigest.update(signature.toByteArray());
				baos.write(messageDigest.digest());
			}
			result = baos.toByteArray();
			baos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	private static String getPlayerPluginPath(Context context) {
		// The path is built from the package name alone, not from a directory reported by the
		// system.
		return "/data/data/" + context.getPackageName() + "/lib";
	}
	
	protected AbsPlayerProxy(final Context context) {
		mHeaderBytes = getSignatures(context);
		mPlayerPluginPath = getPlayerPluginPath(context);
	}
	
	@Override
	public void play(String url) throws Exception {
		// Always throws here; a subclass must override this to open a URL.
		throw new Exception("cannot call yet");
	}
	
	@Override
	public String getMediaSource() {
		return mMediaSource;
	}

	@Override
	public void stop() {
		// The status is updated only after the player call returns, so an exception from the
		// player leaves the previous status in place.
		mTTMediaPlayer.stop();
		mPlayStatus = PlayStatus.STATUS_STOPPED;
	}

	@Override
	public void pause() {
		mTTMediaPlayer.pause(false);
		mPlayStatus = PlayStatus.STATUS_PAUSED;
	}

	@Override
	public void start(){
		mTTMediaPlayer.play();
		mPlayStatus = PlayStatus.STATUS_PLAYING;
	}

	@Override
	public void resume() {
		mTTMediaPlayer.resume(false);
		mPlayStatus = PlayStatus.STATUS_PLAYING;
	}

	@Override
	public PlayStatus getPlayStatus() {
		return mPlayStatus;
	}

	@Override
	public boolean isPlaying() {
		return PlayStatus.STATUS_PLAYING == mPlayStatus;
	}
	
	@Override
	public boolean isLoading() {
		return PlayStatus.STATUS_LOADING == mPlayStatus;
	}

	@Override
	public int getPosition() {
		// Returns 0 until a player exists.
		return mTTMediaPlayer !=null ? mTTMediaPlayer.getPosition() : 0;
	}
	
	@Override
	public int duration() {
		return mTTMediaPlayer==null?0:mTTMediaPlayer.duration();
	}
	
	@Override
	public float getBufferPercent(){
		// Reports 0 while stopped, in error, loading or unset, and asks the player only while
		// playing or paused.
		return (mPlayStatus == PlayStatus.STATUS_PLAYING || mPlayStatus == PlayStatus.STATUS_PAUSED) ? 
				mTTMediaPlayer.getBufferPercent() : 0;
	}

	@Override
	public void setPosition(int msec) {
		// Example: with 40 percent buffered of a 200000 ms track, seeks up to 80000 ms are
		// allowed, and a request for 90000 is dropped without any callback.
		int bufferPercent = mTTMediaPlayer.bufferedPercent();
		// seek only within the buffered part, or freely when nothing is reported as buffered
		if(bufferPercent<=0 || bufferPercent * mTTMediaPlayer.duration() / 100>=msec){
			setPosition(msec, 0);
		}
	}
	
	@Override
	public void setPosition(int msec, int flag) {
		synchronized (this) {
			mSeeking = true;
		}
		// A negative return from the player counts as failure; the result is only logged, not
		// returned or passed to listeners.
		boolean ret = mTTMediaPlayer.setPosition(msec, flag) >= 0;
		LogTrack.infoWithTag("MvActivity", "set position: " + msec + " set success: " + ret);
	}
	
	@Override
	public void setPlayRange(int start, int end) {
		mTTMediaPlayer.setPlayRange(start,end);	
	}

	@Override
	public boolean getWave(short[] wave, int frameSize) {
		// A buffer shorter than frameSize is rejected before the player is asked, and only a
		// return code of 0 counts as success.
		if(wave.length >= frameSize && mTTMediaPlayer.getCurWave(wave, frameSize) == 0) {
			return true;
		}
		return false;
	}
	
	/**
	 * Each listener slot holds one listener; a later call replaces the earlier one, and null
	 * clears it.
	 */
	public void setOnStateChangeListener(OnStateChangeListener listener) {
		mStateChangeListener = listener;
	}
	
	public void setOnMediaChangeFlowListener(OnMediaChangeFlowListener listener) {
		mMediaChangeFlowListener = listener;
	}
	
	public void setMediaDurationUpdateListener(OnMediaDurationUpdateListener listener) {
		mMediaDurationUpdateListener = listener;
	}

	public static interface OnStatsMediaStopListener {
		public void onStatsMediaStop(int reason, int param);
	}
	
	public static interface OnStateChangeListener {
		public void onPrepared();
		
		public void onPaused();

		public void onStarted();

		public void onCompleted();

		public void onError(int whatError, int extra, String detail);

		public void onVideoFormatChanged(int width, int height);
		 
		public void onBufferingStarted(int bufferingType, int threshold, String reason);

		public void onBufferFinished();

		public void onSeekCompleted();

		public void onMediaClosed();

		public void onStartFirstFrame();
		
		public void onBufferingDone();
		
		public void onVideoQualitySwitchSuccess();
		
		public void onVideoQualitySwitchFailed();
		
		public void onVideoQualitySwitchStart();
		
		public void onStartOpenMedia();
	}
	
	public static interface OnMediaDurationUpdateListener {
		void onMediaDurationUpdated(int duration);
	}
	
	public static interface OnMediaChangeFlowListener{
		void onMediaChangeFlow(long bytes);
	}

	/**
	 * These fields are static, so the values apply to every proxy instance; they reach a player
	 * only when a subclass later calls setProxy.
	 */
	public void setProxyServerParameter(String proxyIP, int port, String Authentication, boolean isUseProxy) {
		mProxyIP = proxyIP;
		mProxyPort = port;
		mAuthentication = Authentication;
		mUseProxy = isUseProxy;	
		mProxyParameterChange = true;
	}
		
	protected void setProxy(IMediaPlayer player) {
		// The flag is cleared before pushing, so only the first player passed after a change
		// receives the settings; later calls do nothing until new parameters arrive.
		if(mProxyParameterChange) {
			mProxyParameterChange = false;
			player.setProxyServerConfig(mProxyIP, mProxyPort, mAuthentication, mUseProxy);
		}	
	}
	
	public boolean isUseProxy() {
		return mUseProxy;
	}

	public int bufferedBandWidth() {
		return mTTMediaPlayer.bufferedBandWidth() ;
	}
	public int bufferedBandPercent() {
		return mTTMediaPlayer.bufferedBandPercent() ;
	}
	
}

package com.youku.player2.plugin.dlna;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.StrUtil;
import com.youku.kubus.Event;
import com.youku.multiscreen.Client;
import com.youku.oneplayer.KubusUtils;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.core.R;
import com.youku.player2.data.YoukuVideoInfo;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.Player;
import com.youku.playerservice.VideoInfoRequest;
import com.youku.playerservice.data.QualityItem;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.playerservice.error.VideoRequestError;
import com.youku.playerservice.util.DefinitionInfo;
import com.youku.playerservice.util.QualityUtil;
import com.youku.upsplayer.data.ConnectStat;
import com.youku.upsplayer.module.Stream;
import com.yunos.tvhelper.ui.app.dialog.AppDlg;
import com.yunos.tvhelper.ui.app.dialog.DlgDef;
import com.yunos.tvhelper.ui.app.uielem.nowbar.Nowbar;
import com.yunos.tvhelper.youku.dlna.api.DlnaApiBu;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;
import com.yunos.youku.multiscreen.YkMultiscreenEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * 投屏控制操作类
 */
public class DlnaOpreater {
	public static final String TAG = "DlnaOpreater";
	
	public interface UpsRequestListener {
		public void onVideoUrlInfo(YoukuVideoInfo videoInfo, int startPos,
								   boolean isGetMp4Url, Client client);
	}

	private String tag() {
		return LogEx.tag(this);
	}

	private Context mContext;
	private Player mPlayer;
	private DlnaContract.Presenter mPersenter;
	private PlayerContext mPlayContext;
	private Intent mActivityIntent;
	private Activity mPlayerActivity;
	private AppDlg mDlg;

	/**
	 * 构造函数
	 *
	 * @param context
	 * @param presenter
	 */
	public DlnaOpreater(PlayerContext context,
			DlnaContract.Presenter presenter) {
		LogEx.i(TAG, "youku_player_0402");
		mContext = context.getContext();
		mPlayer = context.getPlayer();
		this.mPlayContext = context;
		this.mPlayerActivity = context.getActivity();
		this.mPersenter = presenter;
		// The flag is raised only around registerListener, so an onProjReqStart delivered during
		// registration does not open the panel, record the device or hide the nowbar; only later
		// requests do.
		isRegisterCall = true;
		DlnaApiBu.api().proj().registerListener(mDlnaProjListener);
		isRegisterCall = false;
	}

	public void setActivityIntent(Intent intent) {
		this.mActivityIntent = intent;
	}

	public boolean isDlnaSupport() {

		if (mPlayer == null || mPlayer.getVideoInfo() == null) {
			return false;
		}
		SdkVideoInfo videoInfo = mPlayer.getVideoInfo();
		if (videoInfo.isDRMVideo()) {
			return false;
		} else {
			return true;
		}

	}

	public void release() {
		DlnaApiBu.api().proj().unregisterListenerIf(mDlnaProjListener);
		mPlayerActivity = null;
		mPlayContext = null;
		LogEx.e(TAG, "release:");
	}

	// 开始进行多屏初始化
	public void dlnaInit() {
		LogEx.d(tag(), "hit");
		if (mContext != null) {
			YkMultiscreenEntry.init(mContext.getApplicationContext());
		}
	}

	/**
	 * Does nothing while idle. Otherwise it remembers the chosen definition, projects again to the
	 * current device and sets the same quality locally.
	 */
	public void updateDefinitionToDevice(int nextQuality) {
		if (DlnaApiBu.api().proj().stat() == DlnaPublic.DlnaProjStat.IDLE) {
			return;
		}
		mLastDefinition = DefinitionInfo.getDefinitionTextByQuality(nextQuality);
		Client client = DlnaApiBu.api().proj().req().mDev;
		if (client != null) {
			startProjectionDevice(client);
		}
		setLocalQuality(nextQuality);
	}

	private void setLocalQuality(int nextQuality) {
		if (mPlayer == null || mPlayer.getVideoInfo() == null) {
			return;
		}
		mPlayer.getVideoInfo().setCurrentQuality(nextQuality);
	}

	/**
	 * Receives the UPS result and starts projection; a null videoInfo (request failure) or null
	 * client ends here with no projection.
	 */
	UpsRequestListener upsRequestListener = new UpsRequestListener() {

		@Override
		public void onVideoUrlInfo(YoukuVideoInfo videoInfo, int startPos,
				boolean isGetMp4Url, Client client) {

			if (videoInfo == null || client == null) {
				return;
			}

			String definition = getProjDefinition(videoInfo);

			int curQuality = DlnaOpreater.getDefinitionQualityByString(
					videoInfo.getSdkVideoInfo(), definition);
			// -1 means the definition name matched no quality of the new video, so the local
			// player's current quality is used instead.
			if (curQuality == -1) {
				curQuality = mPlayer.getVideoInfo().getCurrentQuality();
			} else if (curQuality == 99) {
				// 杜比清晰度改用可用的下一档
				curQuality = getDoblyNextQuality();
			}

			String playUrl = "";
			if (isGetMp4Url == true) {
				String streamType = getMp4Definition(curQuality);
				playUrl = getMp4Url(videoInfo, null, streamType);

				// A cached video that yields no mp4 url is requested again without the "tp"
				// source, and this call ends; the retry then goes down the m3u8 path because
				// isGetMp4Url is false.
				if (StrUtil.isValidStr(playUrl) == false
						&& mPlayer != null
						&& mPlayer.getVideoInfo() != null
						&& mPlayer.getVideoInfo().isCached() == true) {
					// 缓存视频取不到mp4时改为不带tp重新请求ups
					upsGetVideoUrlInfo(videoInfo.getSdkVideoInfo().getVid(), videoInfo
							.getSdkVideoInfo().getProgress(), false, client,
							upsRequestListener);
					return;
				} else if (mPlayer != null && mPlayer.getVideoInfo() != null
						&& StrUtil.isValidStr(playUrl) == false) {
					LogEx.i(TAG, "ups get mp4 fail use m3u8");
					playUrl = getYoukuVideoInfo()
							.getM3U8UrlByQualityH264Only(curQuality);
				}
			} else {
				playUrl = videoInfo.getM3U8UrlByQualityH264Only(curQuality);
			}

			// Only http urls are sent to the device; an empty url or any other scheme is logged
			// and dropped.
			if (StrUtil.isValidStr(playUrl) && playUrl.startsWith("http://")) {
				SdkVideoInfo sdkVideoInfo = videoInfo.getSdkVideoInfo();
				int duration = sdkVideoInfo.getDuration();

                DlnaPublic.DlnaProjReq req = new DlnaPublic.DlnaProjReqBuilder()
                        .setClient(client).setUrl(playUrl)
                        .setTitle(sdkVideoInfo.getTitle())
                        .setProjMode(DlnaPublic.DlnaProjMode.NORMAL_2)
                        .setVid(sdkVideoInfo.getVid()).setDuration(duration)
                        .setStartPos(startPos)
                        .setDefinition(definition)
						.build();
                DlnaApiBu.api().proj().start(req);

			} else {
				LogEx.e(TAG, "invalid proj url");
			}
		}
	};

	// 投屏状态监听
	DlnaPublic.IDlnaProjListener mDlnaProjListener = new DlnaPublic.IDlnaProjListener() {
		@Override
		public void onProjReqStart() {
			if (isRegisterCall == false) {
				mPersenter.onShowDlnaPanel();
				mLastClient = DlnaApiBu.api().proj().req().mDev;
				hideNowbar();
			}
		}

		@Override
		public void onProjReqResult(int errCode) {
			LogEx.i(TAG, "onProjReqResult :" + errCode);
		}

		@Override
		public void onUpdatePlayerAttr(DlnaPublic.DlnaPlayerAttr attr) {
			if (attr == DlnaPublic.DlnaPlayerAttr.PROGRESS) {
				int progress = DlnaApiBu.api().proj().getPlayerProgress();
				mPersenter.onCurrentPositionUpdate(progress, 0);
			}else if(attr == DlnaPublic.DlnaPlayerAttr.STAT) {
				DlnaPublic.DlnaPlayerStat playerStat = DlnaApiBu.api().proj().getPlayerStat();
				if(playerStat == DlnaPublic.DlnaPlayerStat.PLAYING) {
					mPersenter.onPlayerPlay();
				}else {
					mPersenter.onPlayerPause();
				}
			}
		}

		@Override
		public void onProjExit(DlnaPublic.DlnaProjExitReason reason) {
			LogEx.i(TAG, "onProjExit "+reason+" mNeedRetry" + reason.mNeedRetry);
			// The panel is hidden only for exits that will not retry and are not a new request, a
			// finished video or an unregister; those cases either continue projecting or leave the
			// panel to other code.
			if(reason.mNeedRetry == false && reason != DlnaPublic.DlnaProjExitReason.NEW_REQ && 
					reason != DlnaPublic.DlnaProjExitReason.PLAYER_COMPLETE && reason != DlnaPublic.DlnaProjExitReason.UNREGISTER_LISTENER) {
				mPersenter.onHideDlnaPanel();
			}
			// When the device finishes the video, the local player is told it completed so the
			// next episode can be projected.
			if(reason == DlnaPublic.DlnaProjExitReason.PLAYER_COMPLETE) {
				LogEx.d("", "go to processNext Projection");
				processNextProjection();
			}
			// Only an explicit stop clears the remembered definition, so a new video or a retry
			// keeps projecting at the definition chosen last.
			if (reason == DlnaPublic.DlnaProjExitReason.STOP_REQ) {
				mLastDefinition = "";
			}
		}
	};
	
	private boolean isRegisterCall = false;
	
	//---------------------------------------------------------
	private String mLastDefinition = "";
	
	private Client mLastClient = null; //新视频试图沿用上次client
	
	private boolean fromPlayNew = false;

	private void handleLogin() {
		mPlayContext.getEventBus().post(new Event("kubus://player/request/request_jump_vip_pay"));
	}

	/**
	 * Returns the index of the entry whose text matches the current quality, or -1 for a null or
	 * empty list or when nothing matches.
	 */
	private int getDefinitionSelectIndex(List<String> defList, SdkVideoInfo videoInfo,
			boolean isHASelected, boolean isOpenBlindDrm) {
		if (defList == null || videoInfo == null || defList.size() == 0) {
			return -1;
		}
		String defName = "";
		if (videoInfo != null) {
			defName = DefinitionInfo.getDefinitionTextByQuality(videoInfo
					.getCurrentQuality());
		} else {
			defName = DefinitionInfo.getDefinitionTextByQuality(2);
		}
		for (int i = 0; i < defList.size(); i++) {
			if (defList.get(i).equals(defName)) {
				return i;
			}
		}
		return -1;
	}
	/**
	 * Falls back to the "auto" string when no definition list exists or the current quality is not
	 * in it.
	 */
	private String getCurrentDefinition() {
		String strDef = mContext.getString(R.string.dlna_definition_auto);
		SdkVideoInfo videoInfo = mPlayContext.getPlayer().getVideoInfo();
		List<String> defList = DefinitionInfo.getDefinitions(getYoukuVideoInfo().getSdkVideoInfo());
		if (defList != null) {
			int curIndex = getDefinitionSelectIndex(defList, videoInfo, true, false);
			if (curIndex < 0 || curIndex >= defList.size()) {
				LogEx.i("", " definitonList currentIndex error");
			} else {
				strDef = defList.get(curIndex);
			}
		} 
		return strDef;
	}
	
	private boolean ismFromNowbar() {
		if(mActivityIntent != null && mActivityIntent.getExtras() != null) {
			return mActivityIntent.getExtras().getBoolean("from_nowbar", false);
		}
		return false;
	}
	/**
	 * 向ups发送请求获取video url,liveUrl,
	 */
	private void upsGetVideoUrlInfo(String vid, final int startPos,
			final boolean isGetMp4Url, final Client client,
			final UpsRequestListener listener) {
		PlayVideoInfo pvInfo = null;
		if (isGetMp4Url == true) {
			pvInfo = new PlayVideoInfo().setVid(vid).setNoAdv(true)
					.setSrc("tp");
		} else {
			pvInfo = new PlayVideoInfo().setVid(vid).setNoAdv(true);
		}
		// 请求的状态，此处这里为了解决缓存下载的视频DLNA播放器无法切语言的问题。因此如果该视频为缓存下载的视频，则用会用本地缓存的语言跟提交给服务器。
		// 这样服务器也知道服务就是哪种语音的视频（是原始视频还是配音视频）
		YoukuVideoInfo oldVideoInfo = getYoukuVideoInfo();
		// Cached videos send their stored language so the server returns the same audio track that
		// was downloaded.
		if (oldVideoInfo.getSdkVideoInfo().isCached()) {

			pvInfo.setLanguageCode(oldVideoInfo.getCacheVideoLanguage());
		} else {
			
			pvInfo.setLanguageCode(oldVideoInfo.getSdkVideoInfo().getCurrentLanguageCode());
		}

		DlnaOnlineRequest request = new DlnaOnlineRequest(mContext,
				mPlayContext.getPlayerConfig(), null);
		final VideoInfoRequest.Callback callback = new VideoInfoRequest.Callback() {
			@Override
			public void onSuccess(SdkVideoInfo videoInfo) {
				YoukuVideoInfo youkuVideoInfo = new YoukuVideoInfo(videoInfo);
				listener.onVideoUrlInfo(youkuVideoInfo, startPos, isGetMp4Url,
						client);
			}

			@Override
			public void onFailure(VideoRequestError error) {
				listener.onVideoUrlInfo(null, startPos, isGetMp4Url, client);
			}

			@Override
			public void onStat(ConnectStat connectStat) {

			}
		};
		request.request(pvInfo, callback);
	}

	/**
	 * 根据清晰度取优酷的私有MP4 streamtype
	 * 
	 * @param curQuality
	 * @return 4:mp4hd3, 0:mp4hd2, 1:mp4hd, 2:flvhd, 5:3gphd, 其他:mp4hd
	 */
	public String getMp4Definition(int curQuality) {
		String streamType = "mp4hd";
		if (curQuality == 4) {
			streamType = "mp4hd3";
		} else if (curQuality == 0) {
			streamType = "mp4hd2";
		} else if (curQuality == 1) {
			streamType = "mp4hd";
		} else if (curQuality == 2) {
			streamType = "flvhd";
		} else if (curQuality == 5) {
			streamType = "3gphd";
		}
		return streamType;
	}

	/**
	 * Replacement for the Dolby quality: the first of 4, 0, 1 that has a play stream, else 2.
	 */
	private int getDoblyNextQuality() {
		int nextQuality = 2;
		if (mPlayer.getVideoInfo().containPlayStream(4)) {
			nextQuality = 4;
		} else if (mPlayer.getVideoInfo().containPlayStream(0)) {
			nextQuality = 0;
		} else if (mPlayer.getVideoInfo().containPlayStream(1)) {
			nextQuality = 1;
		}
		return nextQuality;
	}

	/**
	 * 推送视频到指定设备
	 * 
	 * @param client
	 *            设备信息，必须非空
	 */
	public void startProjectionDevice(Client client) {
		// Returns silently when any needed object is null, including after release has cleared the
		// play context.
		if (client == null || mPlayer == null
				|| mPlayer.getVideoInfo() == null || mPlayContext == null) {
			LogEx.e(TAG, "client ,mediaPlayerDelegat  ,videoUrlInfo is null");
			return;
		}

		YoukuVideoInfo videoInfo = getYoukuVideoInfo();
		// Self-DRM videos are never projected: a dialog is shown and the panel closed at once.
		if (videoInfo != null && videoInfo.getSdkVideoInfo().isSelfDrm()
				&& mContext != null) {
			// 弹出Dlg
			mDlg = new AppDlg();
			mDlg.setCaller(mPlayerActivity);
			mDlg.prepare();
			mDlg.dlgView()
					.setTitle(mContext.getString(R.string.dlna_drm_title))
					.setMsg(R.string.dlna_drm_content)
					.btns()
					.reset()
					.setBtn(DlgDef.DlgBtnId.POSITIVE,
							mContext.getString(R.string.dlna_ok), null);

			mDlg.showAsPopup();
			// 立即推出投屏面板
			mPersenter.onHideDlnaPanel();
			return;
		}
		int startPos = 0;

		if (DlnaApiBu.api().branding().shouldUseMp4(client)) {
			LogEx.i(TAG, "get mp4 videourl info");
			upsGetVideoUrlInfo(videoInfo.getSdkVideoInfo().getVid(),
					videoInfo.getSdkVideoInfo().getProgress(), true, client,
					upsRequestListener);

		} else {
			// 播放新视频时从头开始投屏
			if(!fromPlayNew){
				startPos = videoInfo.getSdkVideoInfo().getProgress();
				LogEx.i(TAG,"startPos"+startPos);
			}
			LogEx.i("", "startProjectionDevice use ups request");
			upsGetVideoUrlInfo(videoInfo.getSdkVideoInfo().getVid(), startPos,
					false, client, upsRequestListener);
		}
	}

	/**
	 * Returns the quality type whose name equals defName, or -1 when none matches.
	 */
	public static int getDefinitionQualityByString(SdkVideoInfo sdkVideoInfo,
			String defName) {
		List<QualityItem> qualityList = QualityUtil.getQualityList(sdkVideoInfo);
		int quality = -1;
		for (QualityItem item : qualityList) {
			if (item.getName().equals(defName)) {
				quality = item.getQualityType();
				break;
			}
		}
		return quality;
	}

	/**
	 * Picks the definition to project. A remembered definition wins when the new video offers it,
	 * and the local quality is then set to match; otherwise the current local definition becomes
	 * the remembered one.
	 */
	private String getProjDefinition(YoukuVideoInfo videoInfo) {
		String definition = getCurrentDefinition();
		LogEx.i("", " getCurrentDefinition:" + definition + " mLastDefinition:"
				+ mLastDefinition);
		if (StrUtil.isValidStr(mLastDefinition)) {
			List<String> allDefinitions = DefinitionInfo
					.getDefinitions(videoInfo.getSdkVideoInfo());
			if (allDefinitions != null
					&& allDefinitions.contains(mLastDefinition)) {
				definition = mLastDefinition;
				int curQuality = DlnaOpreater.getDefinitionQualityByString(
						videoInfo.getSdkVideoInfo(), definition);
				if(mPlayer != null && mPlayer.getVideoInfo() != null) {
					mPlayer.getVideoInfo().setCurrentQuality(curQuality);
				}

			} else {
				mLastDefinition = definition;
			}
		} else {
			mLastDefinition = definition;
		}
		return definition;
	}

	private YoukuVideoInfo getYoukuVideoInfo() {
		final Event event = new Event("kubus://player/request/getyouku_video_info");
		YoukuVideoInfo resultObj = (YoukuVideoInfo) KubusUtils.request(mPlayContext, event);
		return resultObj;
	}

	/**
	 * 获取mp4Url，优先取语言和streamtype都匹配的码流，否则取第一个mp4码流
	 * 
	 * @param language
	 * @param formatId
	 * @return
	 */
	public String getMp4Url(YoukuVideoInfo videoInfo, String language,
			String formatId) {
		String url = "";
		if (videoInfo.getSdkVideoInfo().getVideoInfo() == null
				|| videoInfo.getSdkVideoInfo().getVideoInfo().getStream() == null
				|| videoInfo.getSdkVideoInfo().getVideoInfo().getStream().length == 0) {
			return url;
		}
		if (language == null) {
			language = "default";
		}
		ArrayList<Stream> mp4Streams = new ArrayList<Stream>();
		Stream[] streams = videoInfo.getSdkVideoInfo().getVideoInfo().getStream();

		for (Stream current : streams) {
			if (current.stream_ext != null
					&& StrUtil.isValidStr(current.stream_ext.type)
					&& current.stream_ext.one_seg_flag != 0
					&& current.stream_ext.type.toLowerCase().equals("mp4")) {
				mp4Streams.add(current);
			}
		}

		if (mp4Streams.size() == 0) {
			return url;
		}
		Stream stream = mp4Streams.get(0);
		for (Stream temp : mp4Streams) {
			if (StrUtil.isValidStr(temp.audio_lang)
					&& StrUtil.isValidStr(temp.stream_type)) {
				if (temp.audio_lang.toLowerCase().equals(language)
						&& temp.stream_type.toLowerCase().equals(formatId)) {
					stream = temp;
					break;
				}
			}
		}
		return stream.segs[0].cdn_url;
	}
	private void hideNowbar() {
		
		if(mActivityIntent == null || mActivityIntent.getExtras() == null) {
			return;
		}
		if(mPlayerActivity != null && Nowbar.haveInst() &&
				Nowbar.getInst().haveNowbar(mPlayerActivity) == true) {
			Nowbar.getInst().setForceHide(mPlayerActivity, true);
		}
	}
	//-------------------------------------------------------------------------------
	private void processNextProjection(){
		if(mPlayer != null) {
			LogEx.i("", "processNextProjection onComplete");
			mPlayer.onComplete();
		}
	}
	
	/**
	 * In DLNA mode the local player is released before the next video is projected; otherwise only
	 * the projection mode is checked.
	 */
	public void processNewVideo(){
		LogEx.e("", "cdw0108 processNewVideo");
		if(ModeManager.isDlna( mPlayContext)) {
			LogEx.d("", "cdw0108 playNewViewo");
			mPlayer.release();
			playNewVideo(getYoukuVideoInfo());
		}else {
			LogEx.e("", "cdw0108 checkChangeDlnaModel");
			checkChangeDlnaModel(getYoukuVideoInfo());
		}
	}
	
	/**
	 * The same vid already projecting needs nothing. Else the device saved at the last request
	 * start is reused once and then cleared; failing that, the device of the active request is
	 * used. fromPlayNew is set only around each start call.
	 */
	private void playNewVideo(YoukuVideoInfo nextInfo) {
		LogEx.i(tag(), "cdw0108 playNewVideo enter");
		//新视频分两种情况
		if(DlnaPublic.DlnaProjStat.IDLE != DlnaApiBu.api().proj().stat() && 
				nextInfo != null && nextInfo.getSdkVideoInfo().getVid().equals(
						DlnaApiBu.api().proj().req().mVid)) {
			//相同视频完全正常处理
			LogEx.i(tag(), "cdw0108 playNewVideo on same");
		}else if(mLastClient != null) {
			Client lastClient = mLastClient;
			mLastClient = null;
			fromPlayNew = true;
			LogEx.i(tag(), "startprojection  by save last device ");
			startProjectionDevice(lastClient); 
			fromPlayNew = false;
		}else {//无论是单选集还是多选集
			if(DlnaPublic.DlnaProjStat.IDLE != DlnaApiBu.api().proj().stat()) {
				fromPlayNew = true;
				startProjectionDevice(DlnaApiBu.api().proj().req().mDev); 
				fromPlayNew = false;
				LogEx.i(tag(), "startprojection  by dlanapi get last dev:");
			}
			// The state is read again because the projection above may have left it idle.
			if(DlnaPublic.DlnaProjStat.IDLE == DlnaApiBu.api().proj().stat()) {
				mPersenter.onHideDlnaPanel();
			}
		}
	}
	
	/**
	 * Applies only when the activity was opened from the nowbar with a valid vid. If the same vid
	 * is projecting, the panel is shown and the nowbar hidden. While projecting, local quality is
	 * matched to the device's definition.
	 */
	public void checkChangeDlnaModel(YoukuVideoInfo vinfo) {
		if(ismFromNowbar() == false) {
			LogEx.d(TAG, "checkChangeDlnaModel not from nowbar ,not need to change projection mode");
			return;
		}
		if(vinfo == null || StrUtil.isValidStr(vinfo.getSdkVideoInfo().getVid()) == false) {
			LogEx.d(TAG, "checkChangeDlnaModel invalid params");
			return;
		}
		if(DlnaPublic.DlnaProjStat.IDLE != DlnaApiBu.api().proj().stat()) {
			
			String dlnaVid = DlnaApiBu.api().proj().req().mVid;
			if(StrUtil.isValidStr(dlnaVid) == true && 
					dlnaVid.equals(vinfo.getSdkVideoInfo().getVid())) {
				mPersenter.onShowDlnaPanel();
				if(mPlayContext != null && Nowbar.getInst().haveNowbar(mPlayContext.getActivity())) {
					Nowbar.getInst().setForceHide(mPlayContext.getActivity(), true);
				}
			}
			// 本地清晰度与投屏时的清晰度保持一致
			String dlnaDef = DlnaApiBu.api().proj().req().mDefinition;
			setLocalQuality(DlnaOpreater.getDefinitionQualityByString(
					vinfo.getSdkVideoInfo(), dlnaDef));
		}
	}
	
	/**
	 * Seeks only while a projection is active; play and pause are sent regardless of state.
	 */
	public void seekAction(int absTime){
		if (DlnaApiBu.api().proj().stat() != DlnaPublic.DlnaProjStat.IDLE) {
			DlnaApiBu.api().proj().seek(absTime);
		}
	}

	public void play(){
		DlnaApiBu.api().proj().play();
	}

	public void pause() {
		DlnaApiBu.api().proj().pause();
	}

	public void volumeUp() {

	}
}

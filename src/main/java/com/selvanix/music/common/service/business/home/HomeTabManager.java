/*
 * Drives a four-button bottom tab bar with a central cover button. Tab clicks become navigation or
 * a reselect callback, and red dots are fed by HomeRedDotManager. The cover image and an arc
 * progress ring show the current song. The constructor looks up every view from the root and
 * registers a red-dot listener, which destory removes. The nested UIRefreshHelper binds to one
 * manager, reacts to PlayerEvent on the main thread, and pulls song, play state and position from
 * the player service to push cover, grayscale filter and progress into the manager. Its resume and
 * pause gate updates and cancel the periodic progress runnable.
 */
package com.selvanix.music.common.service.business.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import com.selvanix.music.analytics.Track;
import com.selvanix.music.common.service.R;
import com.selvanix.music.common.service.business.event.common.PlayerEvent;
import com.selvanix.music.common.service.business.event.common.PlayerEventType;
import com.selvanix.music.common.service.business.model.Song;
import com.selvanix.music.common.service.business.player.SimplePlayInfo;
import com.selvanix.music.common.service.commoninterface.utils.PlayerProxyServiceUtil;
import com.selvanix.music.common.service.uiframework.actionbar.ActionViewIcon;
import com.selvanix.music.common.service.uiframework.actionbar.ActionViewPureMessage;
import com.selvanix.music.eventcenter.EventBus2;
import com.selvanix.music.image.ImageLoader;
import com.selvanix.music.image.ImageOptions;
import com.selvanix.music.image.view.RemoteImageView;
import com.selvanix.music.navigator.Navigator;
import com.selvanix.music.uikit.iconfont.IconTextView;
import com.selvanix.music.util.ScreenUtil;
import com.selvanix.music.util.logtrack.LogTrack;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * [底部TabIndicator组件]
 *
 */
public class HomeTabManager implements View.OnClickListener{
	private static final String HOME_TAB = "HomeTab";
	private static final String KEY_FROM = "from";
	private static final String TAG = "HomeTabIndicator";
	public static final String HOST_HOME = "home";
	public static final String HOST_MY_MUSIC = "mymusic";
	public static final String HOST_MOMENT = "moment";
	public static final String HOST_MORE = "more";
	/**
	 * The order is the tab order: button index i navigates to HOME_HOSTS.get(i), and the
	 * constructor maps defaultPath to an index with indexOf, so reordering this list changes both.
	 */
	public static final List<String> HOME_HOSTS = Arrays.asList(HOST_HOME, HOST_MY_MUSIC, HOST_MOMENT, HOST_MORE);
	/**
	 * Kept in tab order so that indexOf on a clicked view yields its position in HOME_HOSTS.
	 */
	private List<View> mTabButtons;
	private List<View> mTabBg;

    private IconTextView mMoreRedDot;
	private IconTextView mDynamicRedDot;
    private IconTextView mMoreTitleDot;
    private IconTextView mDynamicTitleDot;
	private ViewGroup mMoreMessageTip;
	private ActionViewPureMessage mActionViewMessage;
	/**
	 * Last state requested for the More dots, kept so it can be reapplied when the message tip
	 * hides again.
	 */
	private boolean mMoreRedDotTargetShow = false;

	private RemoteImageView mImageCover;
	private ArcProgressBar mProgressBar;

	private final ColorMatrixColorFilter mColorFilter;
	private View mEmptyPlayBtn;

	private OnTabEventLisenter mOnTabEventListener;

	/**
	 * Index of the page that hosts this bar; a click on this index counts as a reselect instead of
	 * a navigation.
	 */
	private int mDefaultPosition = -1;

	@Retention(RetentionPolicy.SOURCE)
	public @interface HomeTab {}

	public interface OnTabEventLisenter {
		void onTabReselect();
	}

	private HomeRedDotManager.HomeRedDotListener mHomeRedDotListener;

	public HomeTabManager(View rootView, @HomeTab String defaultPath) {
		// defaultPath must be one of HOME_HOSTS, because the resulting index is passed straight to
		// get() below.
		mDefaultPosition = HOME_HOSTS.indexOf(defaultPath);
		mTabButtons = new ArrayList<>();
		mTabButtons.add(rootView.findViewById(R.id.layout_button_1));
		mTabButtons.add(rootView.findViewById(R.id.layout_button_2));
		mTabButtons.add(rootView.findViewById(R.id.layout_button_3));
		mTabButtons.add(rootView.findViewById(R.id.layout_button_4));
		for (View button : mTabButtons) {
			button.setOnClickListener(this);
		}
		mTabButtons.get(mDefaultPosition).setSelected(true);

		mTabBg = new ArrayList<>();
		mTabBg.add(rootView.findViewById(R.id.layout_bg_1));
		mTabBg.add(rootView.findViewById(R.id.layout_bg_2));
		// The background ids skip 3, but the list keeps the same order as the buttons, so one
		// index selects both.
		mTabBg.add(rootView.findViewById(R.id.layout_bg_4));
		mTabBg.add(rootView.findViewById(R.id.layout_bg_5));
		mTabBg.get(mDefaultPosition).setSelected(true);

		mDynamicRedDot = (IconTextView) rootView.findViewById(R.id.dynamic_red_dot);
        mMoreRedDot = (IconTextView) rootView.findViewById(R.id.more_red_dot);

		mDynamicTitleDot = (IconTextView) rootView.findViewById(R.id.title_dot_3);
		mMoreTitleDot = (IconTextView) rootView.findViewById(R.id.title_dot_4);

		mMoreMessageTip = (FrameLayout)rootView.findViewById(R.id.more_message_tip);
		mActionViewMessage = new ActionViewPureMessage(LayoutInflater.from(rootView.getContext()));
		mActionViewMessage.getAVIcon().setVisibility(View.INVISIBLE);
		// The message tip takes precedence. While it shows, both More dots are hidden. When it
		// hides, the remembered target state is reapplied.
		mActionViewMessage.setCallback(new ActionViewIcon.Callback() {
			@Override
			public void onIconTextTipShowChanged(boolean dotShow, boolean messageShow) {
				if (messageShow) {
					mMoreRedDot.setVisibility(View.GONE);
					mMoreTitleDot.setVisibility(View.GONE);
				} else {
					HomeTabManager.this.setMoreRedDotShow(mMoreRedDotTargetShow);
				}
			}
		});
		mMoreMessageTip.addView(mActionViewMessage.getView());

		mImageCover = (RemoteImageView) rootView.findViewById(R.id.image_cover);
		mProgressBar = (ArcProgressBar) rootView.findViewById(R.id.audio_process);

		// 暂停时封面显示为灰色
		ColorMatrix cm = new ColorMatrix();
		// Saturation 0 maps every color to gray.
		cm.setSaturation(0f);
		mColorFilter = new ColorMatrixColorFilter(cm);

		mEmptyPlayBtn = rootView.findViewById(R.id.empty_play_btn);
		// Opens the radio guess page; this button is only visible while no song is shown (see
		// setViewUponVisibility).
		mEmptyPlayBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Track.commitClick(HomeTabSpmDict.HOMERECOMMEND_TABBAR_PLAYPLAYER);
				Navigator.withHost("radio").appendPath("guess").navigate();
			}
		});

		View playButton = rootView.findViewById(R.id.center_image_container);
		playButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Track.commitClick(HomeTabSpmDict.HOMERECOMMEND_TABBAR_PLAYER);
				Navigator.withHost("player").navigate();
			}
		});

		// Registered last, so listener callbacks only arrive once every dot view has been found.
		addRedDotListener();
	}

	/**
	 * Replaces button ids in order and ignores extra entries on either side. After this, onClick
	 * no longer matches the layout_button ids for tracking, but navigation still works because it
	 * uses indexOf.
	 */
	public void setTabIds(int[] ids) {
		for (int i = 0; i < ids.length && i < mTabButtons.size(); i++) {
			mTabButtons.get(i).setId(ids[i]);
		}
	}

	private void addRedDotListener() {
		mHomeRedDotListener = new HomeRedDotManager.HomeRedDotListener() {
			@Override
			public void updateMomentRedDot(boolean show) {
				setDynamicRedDotShow(show);
			}

			@Override
			public void updateMoreRedDot(boolean show) {
				setMoreRedDotShow(show);
			}

			@Override
			public boolean isMomentHasUpdates() {
				// Reports moment updates from the dot's visibility rather than from separate
				// state.
				return mDynamicRedDot.getVisibility() == View.VISIBLE;
			}
		};
		HomeRedDotManager.getInstance().addRedDotListener(mHomeRedDotListener);
	}

	private void setDynamicRedDotShow(boolean show) {
		mDynamicRedDot.setVisibility(show ? View.VISIBLE : View.GONE);
		mDynamicTitleDot.setVisibility(show ? View.VISIBLE : View.GONE);
    }

	/**
	 * Stores the request before applying it, so the tip callback can restore it after the tip
	 * hides.
	 */
	private void setMoreRedDotShow(boolean show) {
		mMoreRedDotTargetShow = show;
		if (mActionViewMessage.isIconTextTipVisibile()) {
			mMoreRedDot.setVisibility(View.GONE);
			mMoreTitleDot.setVisibility(View.GONE);
		} else {
			mMoreRedDot.setVisibility(show ? View.VISIBLE : View.GONE);
			mMoreTitleDot.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Pairs with addRedDotListener; it must run when the bar goes away so the singleton drops this
	 * listener.
	 */
	public void destory() {
		HomeRedDotManager.getInstance().removeRedDotListener(mHomeRedDotListener);
	}

	public void setProgress(int progress) {
		mProgressBar.setProgress(progress);
	}

	public void setMax(int value) {
		mProgressBar.setMax(value);
	}

	/**
	 * Requests a medium image with a small, aspect-retaining fallback, both fading in.
	 */
	public void setCover(String cover) {
		ImageOptions fallbackOptions = ImageOptions.ImageOptionsBuilder
			.small()
			.enableFadeIn()
			.enableRetainAspect()
			.build();
		ImageOptions options = ImageOptions.ImageOptionsBuilder
			.medium()
			.enableFadeIn()
			.setFallbackOptions(fallbackOptions)
			.build();
		ImageLoader.display(mImageCover, cover, options);
	}

	/**
	 * Bounces the cover up by 7dp and back, each half taking duration/2 (600 gives 300 up and 300
	 * down). The new image is only loaded when the whole set ends.
	 */
	public void setCoverWithAnim(final String cover, long duration, Interpolator interpolator) {
		float value = ScreenUtil.dp2px(7.0F);
		float endValue = 0 - value;
		ObjectAnimator trans1 = ObjectAnimator.ofFloat(mImageCover, "translationY", 0, endValue);
		trans1.setInterpolator(interpolator);
		trans1.setDuration(duration / 2);

		ObjectAnimator trans2 = ObjectAnimator.ofFloat(mImageCover, "translationY", endValue, 0);
		trans2.setInterpolator(interpolator);
		trans2.setDuration(duration / 2);

		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				setCover(cover);
			}
		});
		// Runs the return movement strictly after the upward one.
		animatorSet.play(trans2).after(trans1);
		animatorSet.start();
	}

	private void setViewUponVisibility(int visibility) {
		mImageCover.setVisibility(visibility);
		mProgressBar.setVisibility(visibility);
		// The empty play button is shown whenever the cover is not VISIBLE, INVISIBLE included.
		mEmptyPlayBtn.setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	public void updatePlayState(boolean isPlay) {
		if (mImageCover != null) {
			// A null filter restores full color; a paused state applies the grayscale filter.
			mImageCover.setColorFilter(isPlay ? null : mColorFilter);
		}
	}

	public void setOnTabEventListener(OnTabEventLisenter lisenter) {
		mOnTabEventListener = lisenter;
	}

	/**
	 * When a listener is set, a click on the page's own tab calls onTabReselect. For example, with
	 * defaultPath "mymusic" (index 1), button 2 reselects. Without a listener, even that tab
	 * navigates.
	 */
	public void setCurrentItem(int position) {
		if (mOnTabEventListener != null && mDefaultPosition == position) {
			mOnTabEventListener.onTabReselect();
		} else {
			Navigator.withHost(HOME_HOSTS.get(position))
				.addParam(KEY_FROM, HOME_TAB)
				.navigate();
		}
	}

	@Override
	public void onClick(View view) {
		LogTrack.infoWithTag(TAG, "onClick");
		int id = view.getId();
		if (id == R.id.layout_button_1) {
			Track.commitClick(HomeTabSpmDict.HOMERECOMMEND_TABBAR_TAB1);
		}else if (id == R.id.layout_button_2) {
			Track.commitClick(HomeTabSpmDict.HOMERECOMMEND_TABBAR_TAB2);
		}else if (id == R.id.layout_button_3) {
			Track.commitClick(HomeTabSpmDict.HOMERECOMMEND_TABBAR_TAB3);
		}else if (id == R.id.layout_button_4) {
			Track.commitClick(HomeTabSpmDict.HOMERECOMMEND_TABBAR_TAB4);
		}
		// Matching by view identity keeps this independent of the ids set by setTabIds.
		final int position = mTabButtons.indexOf(view);
		setCurrentItem(position);
	}

	/**
	 * Keeps one HomeTabManager in sync with the player: cover, visibility, grayscale and a
	 * progress ring scaled to 0..MAX. Call bindView first, resume and pause with the host's
	 * lifecycle, and destroy last.
	 */
	public static class UIRefreshHelper {
		private static final int MAX = 500;
		private static final int DELAY_OFFSET = 100;
		private static final int DELAY_MIN = 1000;
		/**
		 * Created without a Looper argument, so it posts to the thread that constructs the helper.
		 */
		private Handler mHandler = new Handler();

		private HomeTabManager mHomeTabManager;

		private int mDelayTime;

		private Song mCurrentSong;
		private String mLastCoverUrl;
		/**
		 * Starts true so that events received before the first resume still update the views.
		 */
		private boolean mIsViewBinded = true;

		public void bindView(HomeTabManager manager) {
			mHomeTabManager = manager;
			// Fixes the ring's range to 0..500, the scale used by updateProgress.
			mHomeTabManager.setMax(MAX);
			EventBus2.getInstance().register(this);
		}

		public void resume() {
			mIsViewBinded = true;
			invalidate();
		}

		public void pause() {
			mIsViewBinded = false;
			// Cancels the pending progress tick; later ticks are blocked by the cleared flag.
			mHandler.removeCallbacksAndMessages(null);
		}

		public void destroy() {
			EventBus2.getInstance().unregister(this);
			mHandler.removeCallbacksAndMessages(null);
			mHomeTabManager = null;
		}

		private void invalidate() {
			// Runs first so the cover and visibility match the current song before progress and
			// color are applied.
			refreshSong();

			boolean isPlaying = PlayerProxyServiceUtil.getService().isPlaying();
			invalidateProgress(isPlaying);
			updatePlayState(isPlaying);
		}

		private void updatePlayState(boolean isPlaying) {
			if (mIsViewBinded) {
				mHomeTabManager.updatePlayState(isPlaying);
			}
		}

		private void refreshSong() {
			if (mHomeTabManager == null) {
				return;
			}
			Song song = PlayerProxyServiceUtil.getService().getCurrentSong();
			if (song != null) {
				// Falls back to the small logo when the album logo is empty.
				String albumLogo = TextUtils.isEmpty(song.getAlbumLogo()) ? song.getSmallLogo() : song.getAlbumLogo();
				// Reloads when the song differs, or when the same song now has a different
				// non-null logo URL.
				if (!song.equals(mCurrentSong) || albumLogo != null && !albumLogo.equals(mLastCoverUrl)) {
					mLastCoverUrl = albumLogo;
					mCurrentSong = song;
					SimplePlayInfo info = PlayerProxyServiceUtil.getService().getSimplePlayInfo();
					// Animates only when the view is bound, the song is playing and its position
					// is under 1000, i.e. a track that has just started.
					boolean viewFirstPos = mIsViewBinded && info.getPosition() < 1000 && info.isPlaying();
					if (viewFirstPos) {
						mHomeTabManager.setCoverWithAnim(albumLogo, 600, new DecelerateInterpolator());
					} else {
						mHomeTabManager.setCover(albumLogo);
					}

					mHomeTabManager.setViewUponVisibility(View.VISIBLE);
				}
			} else {
				// Only the change from a song to none clears the cover; repeated empty results do
				// nothing.
				if (mCurrentSong != null) {
					mCurrentSong = null;
					mHomeTabManager.setCover(null);
					mHomeTabManager.setViewUponVisibility(View.INVISIBLE);
				}
			}
		}

		private void invalidateProgress(boolean isPlaying) {
			if (mHomeTabManager == null || !mIsViewBinded) {
				return;
			}
			// Ticks repeatedly only while playing and not isThirdPlaying; otherwise one update is
			// drawn. Removing before posting keeps a single tick chain.
			if (isPlaying && !PlayerProxyServiceUtil.getService().isThirdPlaying()) {
				mHandler.removeCallbacks(mUpdateProgressRunnable);
				mHandler.post(mUpdateProgressRunnable);
			} else {
				mHandler.removeCallbacks(mUpdateProgressRunnable);
				updateProgress();
			}
		}

		private Runnable mUpdateProgressRunnable = new Runnable() {
			@Override
			public void run() {
				updateProgress();
				// Reschedules itself with the delay just computed by updateProgress, so the chain
				// runs until removed.
				mHandler.postDelayed(this, mDelayTime);
			}
		};

		private void updateProgress() {
			if (mHomeTabManager == null || !mIsViewBinded) {
				return;
			}
			SimplePlayInfo info = PlayerProxyServiceUtil.getService().getSimplePlayInfo();
			int duration = info.getDuration();
			int position = info.getPosition();
			// A zero duration would divide by zero below, so the ring resets and polling slows to
			// DELAY_MIN.
			if (duration == 0) {
				mDelayTime = DELAY_MIN;
				mHomeTabManager.setProgress(0);
			} else {
				// Spaces ticks about one ring step apart, with a floor of DELAY_MIN. For duration
				// 300000: 300000/500 + 100 = 700, so the delay is 1000. For 1000000 it is 2100.
				mDelayTime = Math.max(duration / MAX + DELAY_OFFSET, DELAY_MIN);
				// Scales the position to 0..500; for example, position 150000 of 300000 gives
				// 150000*500/300000 = 250.
				int progress = (int) (position * MAX / duration);
				mHomeTabManager.setProgress(progress);
			}
		}

		@Subscribe(threadMode = ThreadMode.MAIN)
		public void onEventMainThread(PlayerEvent event) {
			// Song-identity events refresh the cover and progress; a state change only touches
			// progress and the grayscale filter.
			if (event.getType() == PlayerEventType.matchSong
				|| event.getType() == PlayerEventType.matchLocalSongByApi
				|| event.getType() == PlayerEventType.refreshSong
				|| event.getType() == PlayerEventType.inited) {

				refreshSong();

				boolean isPlaying = PlayerProxyServiceUtil.getService().isPlaying();
				invalidateProgress(isPlaying);
			} else if (event.getType() == PlayerEventType.stateChanged) {
				boolean isPlaying = PlayerProxyServiceUtil.getService().isPlaying();
				invalidateProgress(isPlaying);

				updatePlayState(isPlaying);
			}
		}
	}
}

/*
 * Base activity that builds each screen's common chrome: skinned inflation, an immersive status
 * bar with a shadow strip, a back button and title in the action bar, an optional bottom player
 * bar, fast-click filtering and popup-layer notifications. Lifecycle callbacks push events into
 * two subjects, so callers can tie RxJava streams to this activity or run work at a given
 * lifecycle step. Content inflation goes through internalGetContentView and then
 * onContentViewCreated, which installs the action views and the shadow view before calling the
 * initView, initListener and initData hooks. Intent-bundle flags read in initBundle decide whether
 * the player bar is built and how the status bar is tinted.
 */
package com.selvanix.music.common.service.uiframework;

import android.app.DialogFragment;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.ColorInt;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.alibaba.poplayer.PopLayer;
import com.selvanix.music.common.service.business.bridge.Bridge;
import com.selvanix.music.common.service.business.bridge.IUiBaseBridge;
import com.selvanix.music.common.service.poplayer.XiamiPopUtil;
import com.selvanix.music.common.service.uiframework.actionbar.ActionViewIcon;
import com.selvanix.music.common.service.uiframework.actionbar.ActionViewTitle;
import com.selvanix.music.common.service.uiframework.rxlifecycle.ActivityLifecycle;
import com.selvanix.music.common.service.uiframework.rxlifecycle.IContextLifecycle;
import com.selvanix.music.common.service.uiframework.rxlifecycle.ILifecycleProvider;
import com.selvanix.music.common.service.uiframework.rxlifecycle.LifecycleProviderDelegate;
import com.selvanix.music.image.ImageLoader;
import com.selvanix.music.skin.ISkinThemeConfig;
import com.selvanix.music.skin.SkinInflaterFactory;
import com.selvanix.music.skin.SkinManager;
import com.selvanix.music.skin.listener.ISkinListener;
import com.selvanix.music.skin.theme.SkinThemeHelper;
import com.selvanix.music.uibase.R;
import com.selvanix.music.uibase.util.FastClickInterrupt;
import com.selvanix.music.uibase.util.ViewInflater;
import com.selvanix.music.uibase.framework.UiBaseActivity;
import com.selvanix.music.uibase.framework.UiModelActionBarHelper;
import com.selvanix.music.uibase.manager.ActivityFinisher;
import com.selvanix.music.uibase.manager.AppManager;
import com.selvanix.music.uibase.manager.MemoryWatcher;
import com.selvanix.music.uibase.stack.back.BackOrigin;
import com.selvanix.music.uibase.stack.back.BackPressEvent;
import com.selvanix.music.uibase.ui.actionbar.ActionBarHelper;
import com.selvanix.music.uibase.ui.actionbar.ActionBarLayout;
import com.selvanix.music.uibase.ui.actionbar.ActionView;
import com.selvanix.music.uibase.ui.immersive.ImmersiveFlags;
import com.selvanix.music.uibase.ui.immersive.ImmersiveHelper;
import com.selvanix.music.uibase.ui.statusbar.StatusBarUtil;
import com.selvanix.music.util.ScreenUtil;
import com.selvanix.music.util.ViewFinder;

import io.reactivex.ObservableTransformer;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

@PopLayer.PopupAllowedFromFragment
public abstract class XiamiUiBaseActivity extends UiBaseActivity implements IUIController, IUIWorkFlow,
        ILifecycleProvider,
        ISkinThemeConfig, ISkinListener {
    /**
     * Bundle key read by parseBundle; when true, internalGetContentView wraps the page in the
     * player container layout.
     */
    public static final String EXTRA_INIT_PLAYER_BAR = "extra_init_player_bar";
    /**
     * Key written into the player fragment's arguments by addPlayerBarToContainer, using the value
     * of initPlaybarUnlikeEnable.
     */
    public static final String EXTRA_INIT_PLAYER_BAR_UNLIKE_ENABLE = "extra_init_player_bar_unlike_enable";
    /**
     * Key written into the player fragment's arguments, holding the color int from
     * initPlayBarBackgroundColor.
     */
    public static final String EXTRA_INIT_PLAYER_BAR_BACKGROUND = "extra_init_player_bar_background";
    public static final String EXTRA_INIT_STATUS_BAR_DARK = "extra_init_status_bar_dark";
    /**
     * Bundle key that, when true (the default), lets the skin's top-bar setting override
     * initStatusBarDark.
     */
    public static final String EXTRA_NEED_UPDATE_STATUS_BAR_WITHIN_SKIN = "extra_need_update_status_bar_within_skin";
    private static final boolean DEFAULT_INIT_PLAYER_BAR = false;
    private static final boolean DEFAULT_INIT_STATUS_BAR_DARK = false;
    private static final boolean DEFAULT_NEED_UPDATE_STATUS_BAR_WITHIN_SKIN = true;
    /**
     * Not read from the bundle; subclasses change it only by overriding needUpdatePoplayerChanged.
     */
    private static final boolean DEFAULT_NEED_UPDATE_POPLAYER_CHANGED = true;
    private boolean mPlayerOpened;
    /**
     * Receives every lifecycle event, including PRE_INFLATE, and backs executeWhen.
     */
    protected final PublishSubject<IContextLifecycle> lifecycleSubject = PublishSubject.create();
    /**
     * Receives lifecycle events except PRE_INFLATE and backs bindUntilEvent and bindDefault.
     */
    protected final PublishSubject<IContextLifecycle> apiSubject = PublishSubject.create();
    private LifecycleProviderDelegate lifecycleProviderDelegate = new LifecycleProviderDelegate();
    /**
     * BackButton
     */
    public ActionViewIcon mActionViewBack = null;
    public ActionViewTitle mActionViewTitle = null;

    /**
     * Static, so the first instance that resolves the system status bar height caches it for all
     * later activities.
     */
    private static int mStatusBarHeight;
    /**
     * Views that the immersive helper offsets below the status bar; it is read only in
     * onContentViewCreated, so it must be set before content creation.
     */
    private List<View> mImmersiveTopViews;
    private FrameLayout mContainerContent;
    private FrameLayout mContainerPlayer;

    private ImageLoader mImageLoader = new ImageLoader();
    private View mResultContentView;
    private View mStatusBarShadowView;// 状态栏阴影

    private boolean mInitPlayerBar = DEFAULT_INIT_PLAYER_BAR;
    private boolean mInitStatusBarDark = DEFAULT_INIT_STATUS_BAR_DARK;
    private boolean mNeedUpdateStatusBarWithinSkin = DEFAULT_NEED_UPDATE_STATUS_BAR_WITHIN_SKIN;
    private boolean mNeedUpdatePoplayerChanged = DEFAULT_NEED_UPDATE_POPLAYER_CHANGED;
    @NonNull
    private Bundle mPoplayerParam = new Bundle();

    /**
     * Set on the first onStart so the initial status bar update runs once per instance; later
     * changes go through forceUpdateStatusBarDark or a skin update.
     */
    private volatile boolean mStatusBarModeUpdateConsumed = false;
    private SkinInflaterFactory mSkinInflaterFactory = new SkinInflaterFactory();

    private FastClickInterrupt mFastClickInterrupt;
    /**
     * Views whose bounds are exempt from the fast-click filter in dispatchTouchEvent.
     */
    private List<View> mIgnoreListView = new ArrayList<View>();

    /**
     * True until the first window focus change, which is reported to MemoryWatcher as the first
     * render.
     */
    private boolean mIsFirstRender = true;


    @Override
    @CallSuper
    protected void onCreate(Bundle savedInstanceState) {
        // 初始化硬件相关属性
        internalInitHardware();

        // 回调UI基础框架onCreate
        IUiBaseBridge uiBaseBridge = Bridge.getUiBaseBridge();
        // A null bridge counts as approval; when the bridge returns false, skin setup,
        // super.onCreate and the CREATE events are all skipped and only a log line is written.
        if (uiBaseBridge == null || uiBaseBridge.onXiamiUiBaseActivityOnCreate(this, savedInstanceState)) {
            // Installs the skin inflater factory before super.onCreate so any views inflated
            // during creation already pass through it.
            attachSkin();
            super.onCreate(savedInstanceState);
            apiSubject.onNext(ActivityLifecycle.CREATE);
            lifecycleSubject.onNext(ActivityLifecycle.CREATE);
        } else {
            ViewInflater.log("onCreate#%s#initError", mTag);
        }
    }


    @Override
    protected void onPreInflateContentView() {
        // Only lifecycleSubject gets PRE_INFLATE, so executeWhen can hook the moment just before
        // the content view is inflated.
        lifecycleSubject.onNext(ActivityLifecycle.PRE_INFLATE);
    }

    @Override
    public void initView() {
    }

    @Override
    @CallSuper
    protected void onStart() {
        super.onStart();
        // Runs after super.onStart, when the window and the shadow view from onContentViewCreated
        // exist.
        internalUpdateStatusBarDark();
        apiSubject.onNext(ActivityLifecycle.START);
        lifecycleSubject.onNext(ActivityLifecycle.START);
    }

    @Override
    @CallSuper
    protected void onResume() {
        super.onResume();
        // Notifies the popup layer on every resume, not only the first, so returning to this page
        // fires the event again.
        internalNotifyPoplayerChanged();
        apiSubject.onNext(ActivityLifecycle.RESUME);
        lifecycleSubject.onNext(ActivityLifecycle.RESUME);
    }

    @Override
    protected void onPause() {
        // On the way down, events are emitted before the super call, while on the way up they
        // follow it, so subscribers see the activity still in its prior state.
        apiSubject.onNext(ActivityLifecycle.PAUSE);
        lifecycleSubject.onNext(ActivityLifecycle.PAUSE);
        super.onPause();
    }

    /**
     * 并未在界面上展示出来，但Activity未销毁,
     * 如：Home键退出程序,按电源键关掉屏幕,启动一个新的Activity
     */
    @Override
    protected void onStop() {
        apiSubject.onNext(ActivityLifecycle.STOP);
        lifecycleSubject.onNext(ActivityLifecycle.STOP);
        super.onStop();
    }

    @Override
    @CallSuper
    protected void onDestroy() {
        apiSubject.onNext(ActivityLifecycle.DESTROY);
        lifecycleSubject.onNext(ActivityLifecycle.DESTROY);
        super.onDestroy();

        // Unregisters the skin listener so a later skin change cannot call applySkin on this
        // destroyed activity.
        detachSkin();
        mIgnoreListView.clear();
        removeStatusBarShadowView(); // 移除状态栏阴影
        // After this, getImageLoader returns null.
        clearImageLoader();

        // 回调UI基础框架onDestroy
        IUiBaseBridge uiBaseBridge = Bridge.getUiBaseBridge();
        if (uiBaseBridge != null) {
            uiBaseBridge.onXiamiUiBaseActivityOnDestroy(this);
        }

    }

    @Override
    public void finish() {
        super.finish();
        // Removal from the AppManager stack happens on every finish call, after the platform
        // finish.
        ViewInflater.log("AppManager finish (activity) = %s", this);
        // 退出堆栈管控
        AppManager.getInstance().removeActivity(this);
    }

    @Override
    public <T> ObservableTransformer<T, T> bindDefault() {
        // Streams bound this way are completed when apiSubject emits DESTROY in onDestroy.
        return bindUntilEvent(ActivityLifecycle.DESTROY);
    }

    @Override
    public <T> ObservableTransformer<T, T> bindUntilEvent(@NonNull IContextLifecycle event) {
        // Only apiSubject is consulted, so PRE_INFLATE is never seen as an end event here.
        return lifecycleProviderDelegate.bindUntilEvent(apiSubject, event);
    }

    @Override
    public void executeWhen(@NonNull Observable completable, @NonNull IContextLifecycle action) {
        // Uses lifecycleSubject, so PRE_INFLATE is a valid trigger for the supplied observable.
        lifecycleProviderDelegate.executeWhen(lifecycleSubject, completable, action);
    }

    @SuppressWarnings("unused")
    @NonNull
    @Override
    public final LayoutInflater getLayoutInflater() {
        return super.getLayoutInflater();
    }

    @Override
    public final View inflaterView(LayoutInflater inflater, @LayoutRes int resId, ViewGroup parent) {
        // The passed inflater is replaced by the activity's own, which carries the skin factory
        // set in attachSkin.
        inflater = getLayoutInflater();
        return ViewInflater.inflate(inflater, resId, parent);
    }

    @Override
    protected View internalGetContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState,
                                          View rootView) {
        // The page's own view is kept so applySkinContainer can paint the skin background on it,
        // even when it ends up nested in the player container.
        mResultContentView = super.internalGetContentView(inflater, container, savedInstanceState, rootView);
        applySkinContainer();
        // Example: with EXTRA_INIT_PLAYER_BAR true the tree becomes container > content (page
        // view) + player; with false the page view is returned as is.
        if (initPlayerBar()) {
            /**
             * 播放器容器,底部一定高度的播放器等
             * container_uibase(UIBaseActivity)
             * --content
             * --player
             * 拦截setContentView在原布局上做了定制
             * 注意此view并非原设定的view,需从业务的布局中通过id重新获取
             */
            View containerView = inflater.inflate(R.layout.common_uibase_activity, null);
            mContainerContent = ViewFinder.findView(containerView, R.id.common_uibase_container_content, FrameLayout.class);
            mContainerPlayer = ViewFinder.findView(containerView, R.id.common_uibase_container_player, FrameLayout.class);
            // The page view fills the content frame; its bottom padding, if any, comes from the
            // container layout or from updateContentContainer.
            mContainerContent.addView(mResultContentView, FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            // Must follow the two findView calls, since the fragment is placed into the player
            // frame and failure resets the content padding.
            addPlayerBarToContainer();
            rootView = containerView;
        } else {
            rootView = mResultContentView;
        }

        return rootView;
    }

    @Override
    protected void onContentViewCreated(View contentView) {
        // 快速点击事件拦截器
        if (isNeedInterruptFastClick()) {
            // 300 is the interval the fast-click filter uses, in milliseconds per
            // isNeedInterruptFastClick's doc.
            mFastClickInterrupt = new FastClickInterrupt(300);
        }

        // Copies the top views, dropping nulls and duplicates, so the immersive helper gets each
        // view once.
        List<View> blackViews = new ArrayList<>();

        /*偏移范围view*/
        if (mImmersiveTopViews != null) {
            for (View view : mImmersiveTopViews) {
                if (view != null &&
                        !blackViews.contains(view)) {
                    blackViews.add(view);
                }
            }
        }

        // Makes only the status bar immersive and lets the helper apply padding to the target
        // views.
        ImmersiveFlags flags = new ImmersiveFlags();
        flags.statusBarImmersive = true;
        flags.navBarImmersive = false;
        flags.noPadding = false;
        mUiModelImmersiveHelper.setTargetViews(blackViews, null);
        mUiModelImmersiveHelper.applyFlags(flags);

        // Every action view added to the bar gets a click listener that routes to
        // onActionViewClick, so subclasses handle clicks by id there.
        mUiModelActionBarHelper.setActionViewCallback(new ActionBarLayout.ActionViewCallback() {
            @Override
            public void onActionViewAdd(final ActionView actionView, ActionBarLayout.ActionContainer container) {
                actionView.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onActionViewClick(actionView);
                    }
                });
            }

            @Override
            public void onActionViewRemove(ActionView actionView, ActionBarLayout.ActionContainer container) {

            }
        });
        // Runs after the callback is set, so the back and title views added here receive click
        // listeners.
        onActionViewCreated(mUiModelActionBarHelper);
        // The shadow view is created before initView so subclasses and the first onStart status
        // bar update can find it.
        addStatusBarShadowView();
        initView();
        initListener();
        initData();
    }

    @Override
    public void onSkinUpdate() {
        applySkin();
    }

    @Override
    public int initUiModel() {
        // Returns the fixed UI model value for the base class; its meaning is defined by
        // UiBaseActivity.
        return 6;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // Runs after the parent's bundle handling, so the three flags are set before onCreate
        // builds the content view.
        parseBundle(bundle);
    }

    // 初始化ActionBarUI
    @Override
    protected ActionBarHelper.ActionBarUI initActionBarUI() {
        return ActionBarHelper.ActionBarUI.UI_ONLY_DIVIDE;
    }

    // 初始化ActionBarMode
    @Override
    protected ActionBarHelper.ActionBarMode initActionBarMode() {
        return ActionBarHelper.ActionBarMode.MODE_DIVIDE;
    }

    @Override
    public boolean onBaseInterceptBackPressed(BackPressEvent event) {
        return super.onBaseInterceptBackPressed(event);
    }

    @Override
    public FragmentManager getOptimizedFragmentManager() {
        return getSupportFragmentManager();
    }

    @Override
    public boolean showDialog(DialogFragment dialogFragment) {
        // Showing and hiding are delegated to ActivityFinisher, which returns whether the call
        // succeeded.
        return ActivityFinisher.showDialog(this, dialogFragment);
    }

    @Override
    public boolean hideDialog(DialogFragment dialogFragment) {
        return ActivityFinisher.hideDialog(dialogFragment);
    }

    @Override
    public ImageLoader getImageLoader() {
        return mImageLoader;
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
    }

    /**
     * 主动结束业务流程；如点击关闭或处于弹窗态时的提交、点击取消、空白弹出等情景；
     *
     * @return
     */
    public boolean finishSelfActivity() {
        // Delegates to the activity's stack helper, which owns how this page leaves the stack.
        return getStackHelperOfActivity().finishSelf();
    }

    /**
     * context关闭界面的入口
     *
     * @param event
     */
    public void performBackPressed(BackPressEvent event) {
        getStackHelperOfActivity().performBackPressed(event);
    }

    /**
     * 只处理非系统与非自定义页面返回的消息
     */
    @Override
    public boolean onBaseBackPressed(BackPressEvent event) {
        // 过滤系统与自定义页面事件
        if (event == null || event.origin == null || event.origin == BackOrigin.BACK_FROM_SYSTEM || event.origin == BackOrigin.BACK_FROM_CUSTOM) {
            return false;
        } else {
            // 委托子类处理
            return super.onBaseBackPressed(event);
        }
    }

    /**
     * 对齐视觉&统一交互，UI库提供返回按钮与标题的绑定逻辑；
     * 需要修改处理逻辑时，请覆写此方法；
     */
    public void onActionViewCreated(UiModelActionBarHelper uiModel) {
        // The back icon uses R.id.action_back, the id that onActionViewClick matches to finish the
        // page.
        mActionViewBack = ActionViewIcon.buildActionView(getLayoutInflater(), R.id.action_back);
        mActionViewTitle = new ActionViewTitle(getLayoutInflater());
        mActionViewTitle.enableTitlePrimaryEllipsizeScroll(true);
        // setTitle leads to onTitleChanged and setTitleToTextView, which now finds
        // mActionViewTitle and shows the title.
        setTitle(initActionBarTitle());
        // Back goes in the left container and title in the center.
        uiModel.addActionView(mActionViewBack, ActionBarLayout.ActionContainer.LEFT, true);
        uiModel.addActionView(mActionViewTitle, ActionBarLayout.ActionContainer.CENTER, true);
    }

    public void onActionViewClick(final ActionView actionView) {
        switch (actionView.getId()) {
            case R.id.action_back:
                // 先交给onBaseBackPressed处理，未处理时结束页面
                if (!onBaseBackPressed(new BackPressEvent(BackOrigin.BACK_FROM_CUSTOM))) {
                    finishSelfActivity();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // Keeps the action bar title in step with every setTitle call on the activity.
        setTitleToTextView();
    }

    /**
     * @deprecated 请严格走setTitleToTextView逻辑，统一设置了setTitle到ActionbarView的逻辑
     */
    @Deprecated
    public String initActionBarTitle() {
        final CharSequence title = getTitle();
        // A null activity title gives null rather than the string "null".
        return title == null ? null : title.toString();
    }


    /**
     * 通过setTitle更新标题
     *
     * @param title
     */
    public final void updateActionBarTitle(CharSequence title) {
        setTitle(title);
    }

    /**
     * 通过资源id更新标题
     *
     * @param titleRes
     */
    public final void updateActionBarTitle(@StringRes int titleRes) {
        // Resolves the string resource and goes through setTitle, so the action bar title updates
        // by the same path.
        updateActionBarTitle(getText(titleRes));
    }

    /**
     * 获取状态栏（阴影）实例
     */
    @Nullable
    public View getStatusBarShadowView() {
        return mStatusBarShadowView;
    }

    /**
     * 将标题同步到标题ActionView
     */
    private void setTitleToTextView() {
        final CharSequence title = getTitle();
        if (mActionViewTitle != null) {
            // Before onActionViewCreated runs the title view is null and the title is only stored
            // on the activity.
            mActionViewTitle.setTitlePrimary(title);
        }
    }

    /**
     * 全局实现沉浸式，设置顶部需要偏移的View
     */
    public void initImmersiveTopViews(List<View> viewList) {
        this.mImmersiveTopViews = viewList;
    }

    /**
     * 如果有顶部需要偏移的View
     *
     * @param viewList
     */
    public void initImmersiveTopViews(View... viewList) {
        // Null arguments are skipped; an empty or null array clears the list, so the immersive
        // helper gets no top views.
        if (viewList != null && viewList.length > 0) {
            this.mImmersiveTopViews = new ArrayList<View>();
            for (View v : viewList) {
                if (v != null) {
                    this.mImmersiveTopViews.add(v);
                }
            }
        } else {
            this.mImmersiveTopViews = null;
        }
    }

    /**
     * 添加到最外层
     */
    public void addCoverView(View coverView) {
        if (coverView != null) {
            // A view with a parent cannot be added elsewhere, so it is detached first.
            ViewGroup vp = (ViewGroup) coverView.getParent();
            if (vp != null) {
                vp.removeView(coverView);
            }
            ((ViewGroup) getWindow().getDecorView()).addView(coverView, -1, -1);
        }
    }

    public void removeCoverView(View coverView) {
        if (coverView != null) {
            ViewGroup vp = (ViewGroup) coverView.getParent();
            if (vp != null) {
                vp.removeView(coverView);
            }
        }
    }

    /**
     * 子类在默认初始化完毕后的异步过程中,需要强制更新时,调用
     */
    public void forceUpdateStatusBarDark() {
        // Same choice as the first onStart: the skin's top-bar setting wins when
        // needUpdateStatusBarWithinSkin is true, otherwise the initial flag is used.
        boolean isDarkStatusBar = initStatusBarDark();
        if (needUpdateStatusBarWithinSkin()) {
            isDarkStatusBar = SkinManager.getInstance().isTopbarWhite();
        }
        updateStatusBarDark(isDarkStatusBar);
    }

    /**
     * 调整状态栏开关
     */
    public void updateStatusBarDark(boolean isDarkStatusBar) {
        boolean isTranslucent = ImmersiveHelper.isActivityStatusTranslucent(this);
        boolean transUsable = StatusBarUtil.isSupportTranslucent();
        boolean fontUsable = StatusBarUtil.isSupportFontDark();
        ViewInflater.log("updateStatusBarDark#%s#immersive,dark,supportBgTrans,supportFontDark=[%s,%s,%s,%s]", mTag,
                isTranslucent, isDarkStatusBar, transUsable,
                fontUsable);
        // Nothing changes unless the activity's status bar is translucent in immersive mode.
        if (isTranslucent) {
            boolean bgTransFont = false;
            // Dark text needs both translucent and dark-font support; light text needs translucent
            // support only. bgTransFont is true only when each call made succeeded.
            if (isDarkStatusBar) {
                if (transUsable && fontUsable) {
                    boolean isBgTranslucent = StatusBarUtil.setTranslucent(this, true);
                    bgTransFont = isBgTranslucent && StatusBarUtil.setFontDark(this, true);
                    ViewInflater.log("updateStatusBarDark#%s#最优 [透底/黑字]", mTag);
                }
            } else {
                if (transUsable) {
                    boolean isBgTranslucent = StatusBarUtil.setTranslucent(this, true);
                    bgTransFont = isBgTranslucent && StatusBarUtil.setFontDark(this, false);
                    ViewInflater.log("updateStatusBarDark#%s#最优 [透底/白字]", mTag);
                }
            }

            boolean bgGrayFont = false;
            // Fallback: translucency and dark text are cleared. Example: dark text requested on a
            // device without dark-font support gives a gray shadow behind light text; light text
            // requested gives a transparent shadow.
            if (!bgTransFont) {
                StatusBarUtil.setTranslucent(this, false);
                StatusBarUtil.setFontDark(this, false);
                if (!isDarkStatusBar) {
                    bgGrayFont = true;
                }
                updateStatusBarShadowColor(bgGrayFont);
                if (bgGrayFont) {
                    ViewInflater.log("updateStatusBarDark#%s#保底 [默认/白字] %s", mTag, true);
                } else {
                    ViewInflater.log("updateStatusBarDark#%s#保底 [灰底/白字] %s", mTag, true);
                }
            } else {
                // The status bar is see-through with the requested text color, so the shadow strip
                // is made transparent.
                updateStatusBarShadowColor(true);
            }
        }
    }


    public void showPlayerBar() {
        // Showing by default reserves bottom padding for the player so content is not covered.
        showPlayerBar(false);
    }

    public void hidePlayerBar() {
        // Hiding by default removes that padding so content reaches the bottom.
        hidePlayerBar(true);
    }

    public void showPlayerBar(boolean noPadding) {
        // The player container exists only when initPlayerBar was true at content creation;
        // otherwise these calls do nothing.
        if (mContainerPlayer != null) {
            mContainerPlayer.setVisibility(View.VISIBLE);
            updateContentContainer(noPadding);
        }
    }

    public void hidePlayerBar(boolean noPadding) {
        if (mContainerPlayer != null) {
            mContainerPlayer.setVisibility(View.GONE);
            updateContentContainer(noPadding);
        }
    }

    public boolean isPlayerBarShow() {
        return mContainerPlayer != null && mContainerPlayer.getVisibility() == View.VISIBLE;
    }

    @NonNull
    public SkinInflaterFactory getSkinInflaterFactory() {
        return mSkinInflaterFactory;
    }

    /**
     * 业务子类若需要开启播放器，需设置bundle.putBoolean(EXTRA_INIT_PLAYER_BAR, true);
     * 若需状态栏黑字，需设置bundle.putBoolean(EXTRA_INIT_STATUS_BAR_DARK, true); 或覆写initStatusBarDark返回true
     *
     * @return bool 是否开启播放器
     */
    protected boolean initPlayerBar() {
        return mInitPlayerBar;
    }

    /**
     * 初始化播放器key是否可点击
     */
    protected boolean initPlaybarUnlikeEnable() {
        return false;
    }

    /**
     * 初始化播放器后的背景颜色
     */
    @ColorInt
    protected int initPlayBarBackgroundColor() {
        return 0;
    }

    /**
     * 初始化状态栏是否为深色
     */
    protected boolean initStatusBarDark() {
        return mInitStatusBarDark;
    }

    /**
     * 设置是否根据皮肤更新状态栏颜色
     *
     */
    protected boolean needUpdateStatusBarWithinSkin() {
        return mNeedUpdateStatusBarWithinSkin;
    }

    /**
     * 是否开启硬件加速（仅在API 14至20之间生效），默认为true
     *
     * @return
     */
    protected boolean initHardware() {
        return true;
    }

    /**
     * 是否在onResume时通知浮层中心页面变化
     *
     * @return bool 需要通知框架心跳，poplayer变更
     */
    protected boolean needUpdatePoplayerChanged() {
        return mNeedUpdatePoplayerChanged;
    }

    /**
     * 浮层事件名，框架会以"Self"加此名称上报
     *
     * @return
     */
    protected String getPoplayerFragmentName() {
        return null;
    }

    @NonNull
    public Bundle getPoplayerParam() {
        return mPoplayerParam;
    }

    private void parseBundle(Bundle bundle) {
        if (bundle != null) {
            // A null bundle leaves all three flags at their defaults; the popup-layer flag is
            // never read from the bundle.
            mInitPlayerBar = bundle.getBoolean(EXTRA_INIT_PLAYER_BAR, DEFAULT_INIT_PLAYER_BAR);
            mInitStatusBarDark = bundle.getBoolean(EXTRA_INIT_STATUS_BAR_DARK, DEFAULT_INIT_STATUS_BAR_DARK);
            mNeedUpdateStatusBarWithinSkin = bundle.getBoolean(EXTRA_NEED_UPDATE_STATUS_BAR_WITHIN_SKIN,
                    DEFAULT_NEED_UPDATE_STATUS_BAR_WITHIN_SKIN);
        }
    }

    private void updateContentContainer(boolean noPadding) {
        if (mContainerContent != null) {
            if (noPadding) {
                mContainerContent.setPadding(0, 0, 0, 0);
            } else {
                // The bottom padding equals the player height dimension, keeping the page's last
                // items above the player bar.
                mContainerContent.setPadding(0, 0, 0,
                        getResources().getDimensionPixelSize(R.dimen.common_uibase_player_height));
            }
        }
    }

    private void addPlayerBarToContainer() {
        if (mContainerPlayer != null) {
            boolean isSuccess = false;
            try {
                // 获取Fragment对象
                Fragment playerFragment = null;
                IUiBaseBridge uiBaseBridge = Bridge.getUiBaseBridge();
                if (uiBaseBridge != null) {
                    // The player fragment comes only from the bridge; without a bridge or fragment
                    // the container is hidden.
                    playerFragment = uiBaseBridge.getPlayerFragment();
                }

                // 添加Fragment到Activity中
                if (playerFragment != null) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean(EXTRA_INIT_PLAYER_BAR_UNLIKE_ENABLE, initPlaybarUnlikeEnable());
                    bundle.putInt(EXTRA_INIT_PLAYER_BAR_BACKGROUND, initPlayBarBackgroundColor());
                    // Arguments are set before the fragment is added, carrying the two values
                    // subclasses choose.
                    playerFragment.setArguments(bundle);
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    // The fragment's simple class name is its tag in the fragment manager.
                    transaction.add(R.id.common_uibase_container_player, playerFragment, playerFragment.getClass().getSimpleName());
                    // Allows the commit even after state was saved, at the cost of that
                    // transaction possibly not being restored.
                    transaction.commitAllowingStateLoss();
                    isSuccess = true;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // On any failure, including an exception, the player frame is hidden and the content
            // padding cleared so no empty gap stays at the bottom.
            if (!isSuccess) {
                mContainerPlayer.setVisibility(View.GONE);
                mContainerContent.setPadding(0, 0, 0, 0);
            }
        }
    }

    private void clearImageLoader() {
        mImageLoader = null;
    }

    private void addStatusBarShadowView() {
        if (mStatusBarShadowView == null) {
            // Created once; the null check keeps repeated calls from stacking shadow views.
            mStatusBarShadowView = new View(this);

            int statusBarHeight = getStatusBarHeight();
            // Added over the content with the status bar height; if the system height is not
            // found, 25dp is used.
            addContentView(mStatusBarShadowView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight > 0 ? statusBarHeight : ScreenUtil.dp2px(25.0F)));
        }
    }

    /**
     * 移除状态栏阴影
     */
    private void removeStatusBarShadowView() {
        try {
            if (mStatusBarShadowView != null) {
                // Any exception while detaching is caught and printed so the rest of onDestroy
                // still runs.
                ViewGroup v = (ViewGroup) mStatusBarShadowView.getParent();
                v.removeView(mStatusBarShadowView);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 设置状态栏（阴影）颜色
     *
     * @param isTransparent 若透明
     */
    private void updateStatusBarShadowColor(boolean isTransparent) {
        if (mStatusBarShadowView != null) {
            if (isTransparent) {
                // Fully transparent when the status bar is see-through or the fallback shows light
                // text on the default background.
                mStatusBarShadowView.setBackgroundColor(0x00000000);
            } else {
                // ARGB black with alpha 0x20, a faint gray strip used when dark text was requested
                // but could not be applied.
                mStatusBarShadowView.setBackgroundColor(0x20000000);
            }
        }
    }

    public int getStatusBarHeight() {
        // A cached value above zero is returned at once; zero means not yet found, so the lookup
        // is repeated.
        if (mStatusBarHeight > 0) {
            return mStatusBarHeight;
        }
        // Looks up the platform's status_bar_height dimension; if it is missing the cache stays
        // zero and zero is returned.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            mStatusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        return mStatusBarHeight;
    }

    private void internalInitHardware() {
        // 若子类设置需开启硬件加速，再根据Android版本进行选择
        if (initHardware() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
    }

    private void internalUpdateStatusBarDark() {
        // 仅在首次调用时更新状态栏
        if (!mStatusBarModeUpdateConsumed) {
            mStatusBarModeUpdateConsumed = true;

            boolean isDarkStatusBar = initStatusBarDark();
            if (needUpdateStatusBarWithinSkin()) {
                isDarkStatusBar = SkinManager.getInstance().isTopbarWhite();
            }

            updateStatusBarDark(isDarkStatusBar);
        }
    }

    /**
     * 通知浮层中心页面变化
     */
    private void internalNotifyPoplayerChanged() {
        if (needUpdatePoplayerChanged()) {
            IUiBaseBridge uiBaseBridge = Bridge.getUiBaseBridge();
            if (uiBaseBridge != null) {
                final String fragmentName = getPoplayerFragmentName();
                // The event key is built from "Self" followed by the subclass's fragment name.
                final String fragmentKey = new XiamiPopUtil.EventBuilder()
                        .append("Self")
                        .append(fragmentName)
                        .build();
                // This is the same Bundle instance each time, so the stored origin URL stays in it
                // across resumes.
                Bundle poplayerParam = getPoplayerParam();

                String originUrl = null;
                if (getIntent() != null) {
                    originUrl = getIntent().getStringExtra("nav_key_origin_url");
                }

                if (originUrl != null) {
                    // 去掉query与fragment部分
                    String strippedUrl;
                    try {
                        URI uri = new URI(originUrl);
                        strippedUrl = new URI(uri.getScheme(), uri.getAuthority(), uri.getPath(), null, null).toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        strippedUrl = originUrl;
                    }

                    poplayerParam.putString("xm_originUrl", strippedUrl);
                }
                ViewInflater.log("internalNotifyPoplayerChanged#%s# originUrl=%s", mTag, originUrl);
                // The bridge receives the key and parameters; the third argument is always null
                // here.
                uiBaseBridge.actionPopIfFragment(fragmentKey, poplayerParam, null);
            }
        }
    }

    /**
     * 皮肤替换
     */
    protected void attachSkin() {
        LayoutInflater layoutInflater = getLayoutInflater();
        try {
            // 重置mFactorySet，使Factory可以再次设置
            Field field = LayoutInflater.class.getDeclaredField("mFactorySet");
            field.setAccessible(true);
            field.setBoolean(layoutInflater, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Registering makes SkinManager call onSkinUpdate, which leads to applySkin.
        SkinManager.getInstance().addListener(this);
        layoutInflater.setFactory(mSkinInflaterFactory);
    }

    private void detachSkin() {
        SkinManager.getInstance().removeListener(this);
        // Clears the factory's skin data so views it tracked are released with the activity.
        mSkinInflaterFactory.clearSkin();
    }

    private void applySkin() {
        if (needUpdateStatusBarWithinSkin()) {
            // The skin's top-bar value is passed as the dark-text flag, the same mapping used in
            // the first onStart.
            boolean lightBar = SkinManager.getInstance().isTopbarWhite();// 若需更新状态栏，重新计算文字和背景色
            updateStatusBarDark(lightBar);
        }
        mSkinInflaterFactory.applySkin();
        // Re-applies the global background and theme so the container matches the new skin.
        applySkinContainer();
    }

    private void applySkinContainer() {
        // Before internalGetContentView stores the page view, only the theme is applied.
        if (isApplySkinBg() && mResultContentView != null) {
            mResultContentView.setBackgroundDrawable(SkinManager.getInstance().getSkinResources().getGlobalBgDrawable());
        }

        // Cast to the interface so the ISkinThemeConfig overload of applyTheme is chosen.
        SkinThemeHelper.applyTheme((ISkinThemeConfig) this);
    }


    /**
     * @return bool 是否应用皮肤背景
     */
    @Override
    public boolean isApplySkinBg() {
        return true;
    }

    /**
     * 是否需要拦截快速点击事件,默认300ms
     *
     * @return bool 是否拦截
     */
    public boolean isNeedInterruptFastClick() {
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            boolean isInView = false;
            // A touch inside any ignored view's left/top/right/bottom box skips the fast-click
            // check; other touches are swallowed when the filter reports a fast click.
            int s = mIgnoreListView.size();
            for (int i = 0; i < s; i++) {
                View v = mIgnoreListView.get(i);
                Rect r = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                if (r.contains(x, y)) {
                    isInView = true;
                }
            }
            if (!isInView) {
                // 快速点击事件拦截
                if (mFastClickInterrupt != null && mFastClickInterrupt.isFastClick(ev)) {
                    return true;
                }
            }

            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * 添加忽略快速点击拦截的区域
     *
     * @param v v
     */
    public void addIgnoreView(View v) {
        // Views are appended without duplicate checks and the list is cleared in onDestroy.
        mIgnoreListView.add(v);
    }


    public boolean isPlayerOpened() {
        return mPlayerOpened;
    }

    public void setPlayerOpened(boolean opened) {
        mPlayerOpened = opened;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        try {
            // Reports the class name, focus state and whether this is the first focus change;
            // failures are printed and do not stop the callback.
            MemoryWatcher.getInstance().onFocusChanged(this.getClass().getSimpleName(), hasFocus, mIsFirstRender);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared after the first report, so only that first focus change counts as the first
        // render.
        if (mIsFirstRender) {
            mIsFirstRender = false;
        }
    }
}

/*
 * Serves as the base for fragment pages: each lifecycle callback is re-emitted as a
 * FragmentLifecycle event on two RxJava subjects, one backing bindUntilEvent and one backing
 * executeWhen, so subclass streams can be cut off or started at a given stage. Subclasses fill in
 * initView, initListener and initData, which onActivityCreated runs in that order, holding
 * initData back until a running MockAnimation on the root view has ended. Launch arguments can
 * switch on a swipe-back helper in onViewCreated, and onContentViewCreated wires the immersive top
 * views and a back icon plus title into the action bar. Helpers reach dialogs, the player bar and
 * the fragment stack through a weakly held host activity.
 */
package com.selvanix.music.common.service.uiframework;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentImplUtil;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.SwipeBackFragmentHelper;
import android.support.v4.app.SwipeBackLayout;
import android.support.v4.app.swipeback.SwipeBackFragmentBase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.MockAnimation;

import com.selvanix.music.common.service.uiframework.actionbar.ActionViewIcon;
import com.selvanix.music.common.service.uiframework.actionbar.ActionViewTitle;
import com.selvanix.music.common.service.uiframework.rxlifecycle.FragmentLifecycle;
import com.selvanix.music.common.service.uiframework.rxlifecycle.IContextLifecycle;
import com.selvanix.music.common.service.uiframework.rxlifecycle.ILifecycleProvider;
import com.selvanix.music.common.service.uiframework.rxlifecycle.LifecycleProviderDelegate;
import com.selvanix.music.image.ImageLoader;
import com.selvanix.music.skin.ISkinThemeConfig;
import com.selvanix.music.skin.SkinThemeHelper;
import com.selvanix.music.skin.SkinInflaterFactory;
import com.selvanix.music.skin.listener.ISkinListener;
import com.selvanix.music.uibase.util.ViewInflater;
import com.selvanix.music.uibase.framework.UiBaseFragment;
import com.selvanix.music.uibase.framework.UiModelActionBarHelper;
import com.selvanix.music.uibase.manager.ActivityFinisher;
import com.selvanix.music.uibase.stack.back.BackOrigin;
import com.selvanix.music.uibase.stack.back.BackPressEvent;
import com.selvanix.music.uibase.ui.actionbar.ActionBarHelper;
import com.selvanix.music.uibase.ui.actionbar.ActionBarLayout;
import com.selvanix.music.uibase.ui.actionbar.ActionView;
import com.selvanix.music.util.logtrack.LogTrack;

import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.PublishSubject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class XiamiUiBaseFragment extends UiBaseFragment implements SwipeBackFragmentBase, IUIController, IUIWorkFlow,
        ILifecycleProvider, ISkinThemeConfig, ISkinListener {
    // 是否初始化SwipeBackHelper
    public static final String EXTRA_INIT_SWIPE_BACK = "extra_init_swipe_back";
    // 是否需要侧滑返回
    public static final String EXTRA_NEED_SWIPE_BACK = "extra_need_swipe_back";
    // 是否隐藏播放条
    public static final String EXTRA_PLAYER_SLIDE_HIDE_WHEN_RESUME = "extra_player_slide_hide_when_resume";

    /**
     * These defaults seed the fields and fill in any key that is missing from a non-null arguments
     * Bundle.
     */
    private static final boolean DEFAULT_INIT_SWIPE_BACK = false;
    private static final boolean DEFAULT_NEED_SWIPE_BACK = false;
    private static final boolean DEFAULT_PLAYER_SLIDE_HIDE_WHEN_RESUME = false;

    /**
     * Receives every lifecycle event and backs executeWhen; as a PublishSubject it hands
     * subscribers only events emitted after they subscribe, so a stream bound late never sees
     * earlier stages.
     */
    protected final PublishSubject<IContextLifecycle> publishSubject = PublishSubject.create();
    /**
     * Receives the same events as publishSubject, always emitted just before it, and backs
     * bindUntilEvent and bindDefault, keeping the cutoff streams apart from the executeWhen
     * streams.
     */
    protected final PublishSubject<IContextLifecycle> apiSubject = PublishSubject.create();
    private LifecycleProviderDelegate lifecycleProviderDelegate = new LifecycleProviderDelegate();

    private WeakReference<? extends Activity> mWeakHostActivity; // 使用弱引用保存宿主Activity(可能为空)

    private ImageLoader mImageLoader = new ImageLoader();

    private boolean mPlayerSlideHideWhenResume = DEFAULT_PLAYER_SLIDE_HIDE_WHEN_RESUME;
    private boolean mInitSwipeBack = DEFAULT_INIT_SWIPE_BACK;
    private boolean mNeedSwipeBack = DEFAULT_NEED_SWIPE_BACK;
    /**
     * Created in onViewCreated only when initSwipeHelper() returns true; while it stays null the
     * swipe-back methods below do nothing or return null.
     */
    private SwipeBackFragmentHelper mHelper;
    // 沉浸式布局顶部View集合
    private List<View> mImmersiveTopViews;
    // 缓存的布局构建器
    private LayoutInflater mLayoutInflater;

    /**
     * Tag key shared by the root view and the swipe-back layout; View.setTag(int, Object) rejects
     * keys whose top byte is below 2, and 0x10000000 has top byte 0x10 (16), so it is accepted.
     */
    public static final int FRAGMENT_TAG_FOR_VIEW = 0x10000000;

    /**
     * Set by onActionViewCreated; both stay null until the content view is built, which is why
     * updateActionBarTitle checks for null.
     */
    public ActionViewIcon mActionViewBack = null;
    public ActionViewTitle mActionViewTitle = null;

    ///////////////////////////////// 生命周期 //////////////////////////////////

    @Override
    public void onAttach(Activity activity) {
        // On the way up events are emitted after super, so subscribers see an attached fragment;
        // on the way down the order flips and events go out before super tears state down.
        super.onAttach(activity);
        // Cleared again in onDetach; getHostActivityIfExist falls back to getActivity() when this
        // is null or the activity has been collected.
        mWeakHostActivity = new WeakReference(activity);
        apiSubject.onNext(FragmentLifecycle.ATTACH);
        publishSubject.onNext(FragmentLifecycle.ATTACH);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiSubject.onNext(FragmentLifecycle.CREATE);
        publishSubject.onNext(FragmentLifecycle.CREATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        attachSkin();
        // onDestroyView drops the loader, so a fragment whose view is rebuilt, for example when it
        // comes back from the back stack, gets a fresh one here.
        if (mImageLoader == null) {
            mImageLoader = new ImageLoader();
        }
        // PRE_INFLATE goes out before super inflates the layout, so anything bound to it runs
        // ahead of inflation.
        apiSubject.onNext(FragmentLifecycle.PRE_INFLATE);
        publishSubject.onNext(FragmentLifecycle.PRE_INFLATE);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        apiSubject.onNext(FragmentLifecycle.VIEW_CREATED);
        publishSubject.onNext(FragmentLifecycle.VIEW_CREATED);
        // The root view is tagged with null and, when swipe-back is on, the wrapping swipe layout
        // is tagged with this fragment, so under this key only the swipe layout points back at the
        // fragment.
        view.setTag(FRAGMENT_TAG_FOR_VIEW, null);
        // The arguments are parsed here, so the swipe-back flags are set before they are checked.
        parseArguments();
        // Example: arguments with extra_init_swipe_back true and extra_need_swipe_back false build
        // the helper but block touch, so the layout exists without answering drags until
        // setSwipeBackEnable(true).
        if (initSwipeHelper()) {
            mHelper = new SwipeBackFragmentHelper(this);
            mHelper.onFragmentCreateView();
            mHelper.getSwipeBackLayout().setTag(FRAGMENT_TAG_FOR_VIEW, this);
            setSwipeBackEnable(needSwipeBack());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments are read again here, so initView and the later hooks see the flags from the
        // current arguments.
        parseArguments();
        // Subclass hooks run in the fixed order view, listener, data; initData may rely on both
        // earlier steps having finished.
        initView();
        initListener();
        //view动画完成初始化数据
        View view = getView();
        Animation animation = view.getAnimation();
        // Only a MockAnimation still running on the root view delays initData; any other
        // animation, or none, lets it run at once.
        if (animation != null && animation instanceof MockAnimation) {
            if (!animation.hasEnded()) {
                // 如果当前动画存在，且在执行中，就等动画结束后，再进行数据初始化
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        initData();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            } else {
                // 如果当前动画存在，但执行完毕，就直接进行数据初始化
                initData();
            }
        } else {
            initData();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The skin theme is reapplied on every start, so a skin change made while the fragment was
        // stopped shows when it returns.
        SkinThemeHelper.instance.applyTheme(this);
        apiSubject.onNext(FragmentLifecycle.START);
        publishSubject.onNext(FragmentLifecycle.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        apiSubject.onNext(FragmentLifecycle.RESUME);
        publishSubject.onNext(FragmentLifecycle.RESUME);
        // onNewResume fires only when the page is also the visible one; a pager page that is
        // resumed but off screen waits for setUserVisibleHint(true).
        if (getUserVisibleHint()) {
            onNewResume();
        }
    }

    @Override
    public void onPause() {
        // PAUSE is emitted before super, so streams bound until PAUSE stop while the fragment is
        // still resumed.
        apiSubject.onNext(FragmentLifecycle.PAUSE);
        publishSubject.onNext(FragmentLifecycle.PAUSE);
        if (getUserVisibleHint()) {
            onNewPause();
        }
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The change must be measured before super stores the new hint. Example: resumed with hint
        // true, then setUserVisibleHint(false) gives changed true and calls onNewPause; if the
        // fragment is not resumed nothing fires here and onResume or onPause handle it later.
        boolean changed = isVisibleToUser != getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        if (changed && isResumed()) {
            if (isVisibleToUser) {
                onNewResume();
            } else {
                onNewPause();
            }
        }
    }

    /** The page came in front of the user: resumed while its pager shows it, or paged to. */
    public void onNewResume() {
    }

    /** The page left the user's sight: paused, or paged away from while resumed. */
    public void onNewPause() {
    }

    @Override
    public void onStop() {
        apiSubject.onNext(FragmentLifecycle.STOP);
        publishSubject.onNext(FragmentLifecycle.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        apiSubject.onNext(FragmentLifecycle.DESTROY_VIEW);
        publishSubject.onNext(FragmentLifecycle.DESTROY_VIEW);
        super.onDestroyView();
        detachSkin();
        // After this, getImageLoader() returns null until a new view is created.
        clearImageLoader();
    }

    @Override
    public void onDetach() {
        apiSubject.onNext(FragmentLifecycle.DETACH);
        publishSubject.onNext(FragmentLifecycle.DETACH);
        super.onDetach();
        // The reference is cleared and dropped so nothing here holds the activity after detaching;
        // from now on getHostActivityIfExist relies on getActivity().
        if (mWeakHostActivity != null) {
            mWeakHostActivity.clear();
            mWeakHostActivity = null;
        }
    }

    @Override
    public void onDestroy() {
        apiSubject.onNext(FragmentLifecycle.DESTROY);
        publishSubject.onNext(FragmentLifecycle.DESTROY);
        super.onDestroy();
    }

    @Override
    public <T> ObservableTransformer<T, T> bindDefault() {
        //ui对象销毁时避免执行未完成的操作
        return bindUntilEvent(FragmentLifecycle.DESTROY_VIEW);
    }

    @Override
    public <T> ObservableTransformer<T, T> bindUntilEvent(@NonNull IContextLifecycle event) {
        // Ties the cutoff to apiSubject; the delegate decides how the upstream ends when the event
        // arrives.
        return lifecycleProviderDelegate.bindUntilEvent(apiSubject, event);
    }

    @Override
    public void executeWhen(@NonNull io.reactivex.Observable executeAfterBind, @NonNull IContextLifecycle event) {
        // Uses publishSubject, so executeWhen streams are triggered by the same events
        // independently of any bindUntilEvent cutoff.
        lifecycleProviderDelegate.executeWhen(publishSubject, executeAfterBind, event);
    }
    //////////////////////////// 生命周期(end) ////////////////////////////////

    /**
     * 获取宿主Activity, 优先返回弱引用持有的Activity, 否则返回getActivity()
     */
    public final Activity getHostActivityIfExist() {
        // Returns null only when neither the weak reference nor getActivity() yields an activity,
        // for example after onDetach.
        Activity activity = null;
        if (mWeakHostActivity != null) {
            activity = mWeakHostActivity.get();
        }
        return activity == null ? getActivity() : activity;
    }

    public final XiamiUiBaseActivity getXiamiActivityIfExist() {
        XiamiUiBaseActivity activity = null;
        // When the host is another Activity type the ClassCastException is caught and printed and
        // null is returned, so callers must null-check; a null host also gives null.
        try {
            activity = (XiamiUiBaseActivity) getHostActivityIfExist();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return activity;
    }

    // dialog展示
    @Override
    public boolean showDialog(DialogFragment dialogFragment) {
        return ActivityFinisher.showDialog(getHostActivityIfExist(), dialogFragment);
    }

    // dialog关闭
    @Override
    public boolean hideDialog(DialogFragment dialogFragment) {
        return ActivityFinisher.hideDialog(dialogFragment);
    }

    ////////////////////////////////////// 初始化数据与控件 //////////////////////////////////

    /**
     * 解析启动参数
     */
    private void parseArguments() {
        // With null arguments the fields keep their current values, so a value set through
        // setPlayerSlideHideWhenResume survives; with a Bundle each key absent from it resets its
        // field to false.
        Bundle extra = getArguments();
        if (extra != null) {
            // 播放条与侧滑组件的控制
            mPlayerSlideHideWhenResume = extra.getBoolean(EXTRA_PLAYER_SLIDE_HIDE_WHEN_RESUME, DEFAULT_PLAYER_SLIDE_HIDE_WHEN_RESUME);
            mInitSwipeBack = extra.getBoolean(EXTRA_INIT_SWIPE_BACK, DEFAULT_INIT_SWIPE_BACK);
            mNeedSwipeBack = extra.getBoolean(EXTRA_NEED_SWIPE_BACK, DEFAULT_NEED_SWIPE_BACK);
        }
    }

    /**
     * 初始化界面控件集
     * 开发者二次开发
     */
    @Override
    public void initView() {
    }

    /**
     * 初始化界面监听事件
     */
    @Override
    public void initListener() {
    }

    /**
     * 初始化界面数据
     */
    @Override
    public void initData() {
    }

    @Override
    public ImageLoader getImageLoader() {
        return mImageLoader;
    }

    /**
     * The inflater is fetched once from the host activity and cached for the fragment's whole
     * life, so later calls return it even after detach; savedInstanceState is not used.
     */
    @Override
    public final LayoutInflater getLayoutInflater(Bundle savedInstanceState) {
        if (mLayoutInflater == null) {
            Activity activity = getHostActivityIfExist();
            mLayoutInflater = activity.getLayoutInflater();
        }
        return mLayoutInflater;
    }

    private void clearImageLoader() {
        // Called from onDestroyView; onCreateView builds a new loader when it finds this null.
        if (mImageLoader != null) {
            mImageLoader = null;
        }
    }

    /**
     * 使用宿主Activity的布局构建器构建布局
     */
    @Override
    public final View inflaterView(LayoutInflater inflater, @LayoutRes int layoutId, ViewGroup root) {
        // The inflater argument is not used; inflation always goes through getLayoutInflater().
        return ViewInflater.inflate(getLayoutInflater(), layoutId, root);
    }

    public boolean isPlayerSlideHideWhenResume() {
        return mPlayerSlideHideWhenResume;
    }

    public void setPlayerSlideHideWhenResume(boolean playerSlideHideWhenResume) {
        mPlayerSlideHideWhenResume = playerSlideHideWhenResume;
    }

    /**
     * Read in onViewCreated right after parseArguments; subclasses may override it to force the
     * helper on or off regardless of arguments.
     */
    public boolean initSwipeHelper() {
        return mInitSwipeBack;
    }

    public boolean needSwipeBack() {
        return mNeedSwipeBack;
    }

    /** Whether the page asks to load its data lazily (pages that do, say so by returning true). */
    public boolean initLazyLoad() { return false; }

    //////////////////////////////////// 初始化数据与控件(end) ///////////////////////////////////
    /////////////////////////////////////// Fragment相关工具 ////////////////////////////////////

    @Deprecated
    public void onFragmentBeCovered() {
    }

    @Deprecated
    public void onFragmentToFront() {
    }

    //是否使用深色状态栏
    public boolean initStatusBarDark() {
        return false;
    }

    //状态栏是否随皮肤变化
    public boolean needUpdateStatusBarWithinSkin() {
        return true;
    }

    /**
     * fragment页面退出
     */
    public boolean finishSelfFragment() {
        return getStackHelperOfFragment().finishFragment();
    }

    /**
     * 优先弹出子fragment, 否则退出自身
     */
    public boolean finishNestFragment() {
        // When tryToPopUpFragment reports a pop from the child manager the page stays; only when
        // it returns false is the page itself finished.
        if (FragmentImplUtil.tryToPopUpFragment(getChildFragmentManager())) {
            return true;
        }
        return finishSelfFragment();
    }

    public Bundle getPoplayerParam() {
        // Null when the host is missing or is not a XiamiUiBaseActivity.
        Activity activity = getHostActivityIfExist();
        Bundle extra = null;
        if (activity instanceof XiamiUiBaseActivity) {
            extra = ((XiamiUiBaseActivity) activity).getPoplayerParam();
        }
        return extra;
    }

    public void performBackPressed(BackPressEvent event) {
        //多类型返回处理
        getStackHelperOfFragment().performBackPressed(event);
    }

    //fragment内的view回调返回事件
    @Override
    public boolean onBaseInterceptBackPressed(BackPressEvent event) {
        return super.onBaseInterceptBackPressed(event);
    }

    @Override
    public boolean onBaseBackPressed(BackPressEvent event) {
        // Only events with a known origin other than system or custom reach the super handling.
        // Example: the action bar back icon sends BACK_FROM_CUSTOM, gets false here, and
        // onActionViewClick then finishes the page itself.
        if (event != null && event.origin != null &&
                event.origin != BackOrigin.BACK_FROM_SYSTEM && event.origin != BackOrigin.BACK_FROM_CUSTOM) {
            return super.onBaseBackPressed(event);
        }
        //系统或自定义,不响应,而交给Activity处理
        return false;
    }
    //////////////////////////////////// Fragment相关工具(end) ///////////////////////////////////
    ///////////////////////////////////// 皮肤相关 //////////////////////////////////////
    @Override
    public boolean isApplySkinBg() {
        return true;
    }

    @Override
    public void onSkinUpdate() {
        // The theme is reapplied right when the skin changes, so a visible page need not wait for
        // onStart.
        applySkin();
        SkinThemeHelper.instance.applyTheme(this);
    }

    private void attachSkin() {
    }

    private void detachSkin() {
    }

    private void applySkin() {
    }

    @NonNull
    public SkinInflaterFactory getSkinInflaterFactory() {
        // Depends on the host being a XiamiUiBaseActivity; otherwise null comes back.
        XiamiUiBaseActivity activity = getXiamiActivityIfExist();
        if (activity != null) {
            return activity.getSkinInflaterFactory();
        }
        return null;
    }

    @Override
    public int initUiModel() {
        return 6;
    }

    @Override
    protected ActionBarHelper.ActionBarUI initActionBarUI() {
        return ActionBarHelper.ActionBarUI.UI_ONLY_DIVIDE;
    }

    @Override
    protected ActionBarHelper.ActionBarMode initActionBarMode() {
        return ActionBarHelper.ActionBarMode.MODE_DIVIDE;
    }

    ///////////////////////////////// SwipeBack ///////////////////
    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        // Null when onViewCreated did not build the helper, either because initSwipeHelper() was
        // false or the view is not created yet.
        return mHelper != null ? mHelper.getSwipeBackLayout() : null;
    }

    @Override
    public void hideDisableSwipe(boolean disableSwipe) {
        if (mHelper != null) {
            mHelper.getSwipeBackLayout().setHideView(disableSwipe);
        }
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        if (mHelper != null) {
            // Enabling clears the touch block and disabling sets it; without a helper the call has
            // no effect.
            mHelper.getSwipeBackLayout().setDisableTouch(!enable);
        }
    }

    @Override
    public void scrollToFinishFragment() {
    }

    @Override
    public void finishFragment() {
        // Finishes through the stack helper only when a swipe-back helper exists; pages without
        // one ignore this call.
        if (mHelper != null) {
            getStackHelperOfFragment().finishFragment();
        }
    }

    //////////////////////////////// SwipeBack(end) ///////////////////

    ////////////////////// 对contentview操作 ////////////////////////////////////////

    /**
     * contentview初始化回调
     */
    @Override
    protected void onContentViewCreated(View contentview) {
        // 收集沉浸式顶部View
        List<View> topViews = new ArrayList<>();
        // Top views take part only if set through initImmersiveTopViews before this callback;
        // nulls and repeated views are dropped while copying, and a null list gives an empty one.
        if (mImmersiveTopViews != null) {
            for (View view : mImmersiveTopViews) {
                if (view != null && !topViews.contains(view)) {
                    topViews.add(view);
                }
            }
        }
        mUiModelImmersiveHelper.setTopViews(topViews, null);
        mUiModelImmersiveHelper.apply();

        // The callback is set before onActionViewCreated adds any view, so the add notifications
        // for the back icon and title reach it and their clicks route to onActionViewClick.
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

        // Subclasses overriding onActionViewCreated replace the default back icon and title unless
        // they call super.
        onActionViewCreated(mUiModelActionBarHelper);
    }

    ////////////////////// 对contentview操作(end) ////////////////////////////////////////
    ////////////////////// 对actionbar操作 ////////////////////////////////////////
    public void onActionViewCreated(UiModelActionBarHelper uiModelActionBarHelper) {
        // The id 10002 is also the case matched in onActionViewClick; both must stay the same for
        // the back icon to work.
        mActionViewBack = ActionViewIcon.buildActionView(getLayoutInflater(), 10002);
        // The title text comes from initActionBarTitle(), null by default, and can be changed
        // later with updateActionBarTitle.
        mActionViewTitle = new ActionViewTitle(getLayoutInflater(), initActionBarTitle());
        mActionViewTitle.enableTitlePrimaryEllipsizeScroll(true);
        uiModelActionBarHelper.addActionView(mActionViewBack, ActionBarLayout.ActionContainer.LEFT, true);
        uiModelActionBarHelper.addActionView(mActionViewTitle, ActionBarLayout.ActionContainer.CENTER, true);
    }

    //ActionView点击回调
    public void onActionViewClick(ActionView actionView) {
        switch (actionView.getId()) {
            // 返回按钮
            case 10002:
                // The page finishes itself only when onBaseBackPressed does not consume the event,
                // which in this class is always so for BACK_FROM_CUSTOM.
                if (!onBaseBackPressed(new BackPressEvent(BackOrigin.BACK_FROM_CUSTOM))) {
                    finishSelfFragment();
                }
                break;
            default:
                break;
        }
    }

    // 标题栏标题, 子类可覆盖
    public String initActionBarTitle() {
        return null;
    }

    public final void updateActionBarTitle(String text) {
        // Titles set before onActionViewCreated are dropped, since the title view does not exist
        // yet.
        if (mActionViewTitle != null) {
            mActionViewTitle.setTitlePrimary(text);
        }
    }

    public void showPlayerBar() {
        // Each player bar call goes to the host activity and does nothing when the host is absent
        // or not a XiamiUiBaseActivity.
        XiamiUiBaseActivity activity = getXiamiActivityIfExist();
        if (activity != null) {
            activity.showPlayerBar();
        }
    }

    public void hidePlayerBar() {
        XiamiUiBaseActivity activity = getXiamiActivityIfExist();
        if (activity != null) {
            activity.hidePlayerBar();
        }
    }

    public void showPlayerBar(boolean translateY) {
        XiamiUiBaseActivity activity = getXiamiActivityIfExist();
        if (activity != null) {
            activity.showPlayerBar(translateY);
        }
    }

    public void hidePlayerBar(boolean translateY) {
        XiamiUiBaseActivity activity = getXiamiActivityIfExist();
        if (activity != null) {
            activity.hidePlayerBar(translateY);
        }
    }
    ////////////////////// 对actionbar操作(end) ////////////////////////////////////////

    // 设置沉浸式布局顶部ui View
    public void initImmersiveTopViews(List<View> views) {
        // The list is stored as given, nulls and duplicates included; onContentViewCreated filters
        // them when it reads it.
        mImmersiveTopViews = views;
    }

    public void initImmersiveTopViews(View... views) {
        // Null entries are skipped; passing no views or a null array clears the top views.
        if (views != null && views.length > 0) {
            mImmersiveTopViews = new ArrayList<>();
            for (View view : views) {
                if (view != null) {
                    mImmersiveTopViews.add(view);
                }
            }
        } else {
            mImmersiveTopViews = null;
        }
    }

    //在线监控使用的页面名称
    protected String getOnlineMonitorPageName() {
        // Defaults to the runtime class's simple name, so each subclass reports its own name
        // unless it overrides this.
        return getClass().getSimpleName();
    }

    //显示自身, addToBack为true时加入回退栈
    public final void showSelf(boolean addToBack) {
        // Acts only when the fragment is hidden, so repeated calls add no extra back stack
        // entries.
        if (isHidden()) {
            try {
                // This uses the fragment manager that holds this fragment. If the manager is
                // null, the NullPointerException is caught by the handler below.
                FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
                fragmentTransaction.show(this);
                if (addToBack) {
                    // A back stack entry lets a back press undo the show.
                    fragmentTransaction.addToBackStack(null);
                }
                // commitAllowingStateLoss lets the commit run after the host saved its state, at
                // the cost that the change may not be restored with it.
                fragmentTransaction.commitAllowingStateLoss();
            } catch (Exception e) {
                LogTrack.warning(e.getMessage());
            }
        }
    }

    //隐藏自身, addToBack为true时加入回退栈
    public final void hideSelf(boolean addToBack) {
        // Mirrors showSelf: only a shown fragment is hidden, with the same back stack and error
        // handling.
        if (!isHidden()) {
            try {
                FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
                fragmentTransaction.hide(this);
                if (addToBack) {
                    fragmentTransaction.addToBackStack(null);
                }
                fragmentTransaction.commitAllowingStateLoss();
            } catch (Exception e) {
                LogTrack.warning(e.getMessage());
            }
        }
    }

    //获取子fragmentManager
    @Override
    public final FragmentManager getOptimizedFragmentManager() {
        FragmentManager retValue = null;
        try {
            // getChildFragmentManager throws when the fragment is not attached; that throwable is
            // printed and null is returned.
            retValue = getChildFragmentManager();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return retValue;
    }

    //获取父fragmentManager
    public final FragmentManager getParentFragmentManager() {
        FragmentManager retValue = null;
        try {
            // getFragmentManager gives null for a fragment not added to a manager, so callers must
            // expect null here.
            retValue = getFragmentManager();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return retValue;
    }
}

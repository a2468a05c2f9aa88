/*
 * Base dialog fragment that republishes each lifecycle callback onto two RxJava subjects. It hands
 * dialog setup, window size, key, cancel and dismiss listeners, and show and hide checks to a
 * DialogDelegate. It also tints the status bar over the dialog window. Each callback emits the
 * same event to both subjects: bindUntilEvent and bindDefault end streams from apiSubject, while
 * executeWhen watches lifecycleSubject. In onStart the delegate sizes the window, a 25dp shadow
 * view is added once, and the status bar mode is resolved at most once per instance; by default
 * that last step is skipped because ignoreStatusBarDark returns true.
 */
package com.selvanix.music.uikit.base;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.selvanix.music.analytics.PageTrack;
import com.selvanix.music.common.service.uiframework.rxlifecycle.DialogFragmentLifecycle;
import com.selvanix.music.common.service.uiframework.rxlifecycle.IContextLifecycle;
import com.selvanix.music.common.service.uiframework.rxlifecycle.ILifecycleProvider;
import com.selvanix.music.common.service.uiframework.rxlifecycle.LifecycleProviderDelegate;
import com.selvanix.music.image.ImageLoader;
import com.selvanix.music.skin.ISkinThemeConfig;
import com.selvanix.music.skin.SkinThemeApplier;
import com.selvanix.music.skin.SkinManager;
import com.selvanix.music.uibase.util.ViewInflater;
import com.selvanix.music.uibase.ui.immersive.ImmersiveHelper;
import com.selvanix.music.uibase.ui.statusbar.StatusBarHelper;
import com.selvanix.music.util.ScreenUtil;

import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

/**
 * Dialog基类
 */
public class BaseDialogFragment extends DialogFragment implements ILifecycleProvider, ISkinThemeConfig {

    /**
     * Event stream used by executeWhen; being a PublishSubject, a subscriber only sees events
     * emitted after it subscribes.
     */
    protected final PublishSubject<IContextLifecycle> lifecycleSubject = PublishSubject.create();
    /**
     * Event stream that bindUntilEvent and bindDefault end against; for each callback it receives
     * the event just before lifecycleSubject does.
     */
    protected final PublishSubject<IContextLifecycle> apiSubject = PublishSubject.create();
    private LifecycleProviderDelegate lifecycleProviderDelegate = new LifecycleProviderDelegate();

    /**
     * Per-instance tag from ViewInflater, used to label the status bar log lines.
     */
    public final String mTag = ViewInflater.getTag(this);

    /**
     * Overlay created in the first onStart and never reset to null, so later starts reuse it; it
     * has no background until updateStatusBarShadowColor runs.
     */
    private View mStatusBarShadowView;

    /**
     * 状态栏模式是否已更新过
     */
    private volatile boolean mStatusBarModeUpdateConsumed = false;

    /**
     * Holds the behaviour this class forwards: key, cancel and dismiss listeners, window size, the
     * hide-on-stop flag and the show and hide checks.
     */
    private DialogDelegate mUIDialogFragmentDelegate = new DialogDelegate(this);

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The key listener is bound to the dialog that super builds, before the dialog is returned
        // to the framework.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (null != mUIDialogFragmentDelegate) {
            mUIDialogFragmentDelegate.bindDialogKeyListener(dialog);
        }
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // On the way up, events are emitted after super, so subscribers run once the framework
        // step has finished; apiSubject is always told before lifecycleSubject.
        apiSubject.onNext(DialogFragmentLifecycle.ATTACH);
        lifecycleSubject.onNext(DialogFragmentLifecycle.ATTACH);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != mUIDialogFragmentDelegate) {
            mUIDialogFragmentDelegate.onCreate(savedInstanceState);
        }
        apiSubject.onNext(DialogFragmentLifecycle.CREATE);
        lifecycleSubject.onNext(DialogFragmentLifecycle.CREATE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The delegate sees the view before super and before the VIEW_CREATED event; the skin is
        // applied after both, with this fragment passed as the ISkinThemeConfig.
        if (null != mUIDialogFragmentDelegate) {
            mUIDialogFragmentDelegate.onViewCreated(view, savedInstanceState);
        }
        super.onViewCreated(view, savedInstanceState);
        apiSubject.onNext(DialogFragmentLifecycle.VIEW_CREATED);
        lifecycleSubject.onNext(DialogFragmentLifecycle.VIEW_CREATED);
        SkinThemeApplier.INSTANCE.apply(this);

    }

    @Override
    public void onStart() {
        super.onStart();
        if (null != mUIDialogFragmentDelegate) {
            // Runs after super.onStart, which for a DialogFragment shows the dialog, so sizing
            // acts on a window that is already showing.
            mUIDialogFragmentDelegate.applyWindowSize();
        }
        apiSubject.onNext(DialogFragmentLifecycle.START);
        lifecycleSubject.onNext(DialogFragmentLifecycle.START);
        // Both calls go through getDialog().getWindow(), so a dialog must exist; the shadow is
        // added first so the status bar update has a view to colour.
        addStatusBarShadowView();    //添加一层阴影，防止通知栏内容干扰
        internalUpdateStatusBarDark();    //更新状态栏颜色
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reported on every resume, so a dialog that is paused and resumed is tracked again.
        PageTrack.dialogShow(this);
        apiSubject.onNext(DialogFragmentLifecycle.RESUME);
        lifecycleSubject.onNext(DialogFragmentLifecycle.RESUME);

    }

    @Override
    public void onPause() {
        // On the way down, events are emitted before super, so streams bound to PAUSE, STOP,
        // DESTROY_VIEW, DESTROY or DETACH end while the fragment is still in its previous state.
        apiSubject.onNext(DialogFragmentLifecycle.PAUSE);
        lifecycleSubject.onNext(DialogFragmentLifecycle.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        apiSubject.onNext(DialogFragmentLifecycle.STOP);
        lifecycleSubject.onNext(DialogFragmentLifecycle.STOP);
        super.onStop();
        if (null != mUIDialogFragmentDelegate) {
            // Dismisses only when the delegate's pending flag is set through setHideWhenStop, and
            // only after super.onStop has run.
            mUIDialogFragmentDelegate.dismissIfPending();
        }
    }

    @Override
    public void onDestroyView() {
        apiSubject.onNext(DialogFragmentLifecycle.DESTROY_VIEW);
        lifecycleSubject.onNext(DialogFragmentLifecycle.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        apiSubject.onNext(DialogFragmentLifecycle.DESTROY);
        lifecycleSubject.onNext(DialogFragmentLifecycle.DESTROY);
        super.onDestroy();
        if (null != mUIDialogFragmentDelegate) {
            mUIDialogFragmentDelegate.onDestroy();
        }
        // Removal runs after the DESTROY event and the delegate's own cleanup; the field keeps its
        // reference afterwards.
        removeStatusBarShadowView();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (null != mUIDialogFragmentDelegate) {
            // The delegate is told before super, so its cancel handling runs ahead of the
            // framework's.
            mUIDialogFragmentDelegate.onCancel(dialog);
        }
        super.onCancel(dialog);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (null != mUIDialogFragmentDelegate) {
            mUIDialogFragmentDelegate.onDismiss(dialog);
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onDetach() {
        apiSubject.onNext(DialogFragmentLifecycle.DETACH);
        lifecycleSubject.onNext(DialogFragmentLifecycle.DETACH);
        super.onDetach();
    }

    /**
     * Returns the delegate's image loader, or null without a delegate.
     */
    public ImageLoader getImageLoader() {
        if (null != mUIDialogFragmentDelegate) {
            return mUIDialogFragmentDelegate.getImageHelper();
        }
        return null;
    }

    //获取dialog指定宽高
    public int getDialogSpecifyWidthPixels() {
        // Returns 0 without a delegate; otherwise the width the delegate currently holds.
        if (null != mUIDialogFragmentDelegate) {
            return mUIDialogFragmentDelegate.getWidth();
        }
        return 0;
    }

    /**
     * Stored on the delegate, which applies window size from onStart through applyWindowSize.
     */
    public void setDialogSpecifyWidthPixels(int width) {
        if (null != mUIDialogFragmentDelegate) {
            mUIDialogFragmentDelegate.setWidth(width);
        }
    }

    /**
     * Returns the height set on the delegate, or 0 without a delegate.
     */
    public int getDialogSpecifyHeightPixels() {
        if (null != mUIDialogFragmentDelegate) {
            return mUIDialogFragmentDelegate.getHeight();
        }
        return 0;
    }

    public void setDialogSpecifyHeightPixels(int height) {
        if (null != mUIDialogFragmentDelegate) {
            mUIDialogFragmentDelegate.setHeight(height);
        }
    }

    public void setDialogOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
        if (null != mUIDialogFragmentDelegate) {
            mUIDialogFragmentDelegate.setOnKeyListener(onKeyListener);
        }
    }

    public void setDialogOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        if (null != mUIDialogFragmentDelegate) {
            mUIDialogFragmentDelegate.setOnDismissListener(onDismissListener);
        }
    }

    public void setDialogOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        if (null != mUIDialogFragmentDelegate) {
            mUIDialogFragmentDelegate.setOnCancelListener(onCancelListener);
        }
    }

    /**
     * 设置dialog生命周期回调
     */
    public void setDialogLifeCycleCallback(DialogDelegate.ViewCallback callback) {
        if (null != mUIDialogFragmentDelegate) {
            mUIDialogFragmentDelegate.setViewCallback(callback);
        }
    }

    /**
     * onStop时是否自动隐藏dialog
     */
    public boolean isHideWhenStop() {
        if (null != mUIDialogFragmentDelegate) {
            // The hide-on-stop flag is the delegate's pending flag, read back here and checked by
            // dismissIfPending in onStop.
            return mUIDialogFragmentDelegate.isPending();
        }
        return false;
    }

    /**
     * 设置onStop时是否自动隐藏dialog
     */
    public void setHideWhenStop(boolean pending) {
        if (null != mUIDialogFragmentDelegate) {
            mUIDialogFragmentDelegate.setPending(pending);
        }
    }

    /**
     * dialog是否正在显示
     */
    public boolean isDialogShowing() {
        // Reflects whether the dialog window is currently showing.
        Dialog dialog = getDialog();
        // False whenever getDialog returns null, as well as when the dialog exists but is hidden.
        return null != dialog && dialog.isShowing();
    }

    /**
     * 显示dialog
     */
    public boolean showSelf(Fragment activity) {
        // The result comes from the delegate's canShow for the given host; it is false when there
        // is no delegate.
        return null != mUIDialogFragmentDelegate ? mUIDialogFragmentDelegate.canShow(activity) : false;
    }

    /**
     * 显示dialog
     */
    public boolean showSelf(android.support.v4.app.Fragment activity) {
        return null != mUIDialogFragmentDelegate ? mUIDialogFragmentDelegate.canShow(activity) : false;
    }

    /**
     * 显示dialog
     */
    public boolean showSelf(Activity activity) {
        return null != mUIDialogFragmentDelegate ? mUIDialogFragmentDelegate.canShow(activity) : false;
    }

    /**
     * Dismisses the dialog through the delegate's isActive() (ActivityFinisher.hideDialog); false
     * when it was not shown.
     */
    public boolean hideSelf() {
        return null != mUIDialogFragmentDelegate ? mUIDialogFragmentDelegate.isActive() : false;
    }

    public void updateStatusBarDark(boolean dark) {
        // Needs getDialog() to be non-null. Nothing changes unless the window's status bar is
        // translucent for immersive mode.
        Window window = getDialog().getWindow();
        boolean isImmersive = ImmersiveHelper.isWindowStatusTranslucent(window); //沉浸式是否设置成功了
        boolean supportBgTrans = StatusBarHelper.isSupportBgTrans();
        boolean supportFontDark = StatusBarHelper.isSupportFontDark();


        ViewInflater.log("updateStatusBarDark#%s#immersive,dark,supportBgTrans,supportFontDark=[%s,%s,%s,%s]", mTag,
                isImmersive, dark, supportBgTrans, supportFontDark);
        if (!isImmersive) {
            return;
        }
        boolean consumed = false;
        // Preferred dark path, taken only when both background transparency and dark font are
        // supported; consumed stays false unless both setter calls succeed.
        if (dark && supportBgTrans && supportFontDark) {
            boolean success = StatusBarHelper.setBgTrans(window, true);
            if (success && StatusBarHelper.setFontDark(window, true)) {
                consumed = true;
            }
            ViewInflater.log("updateStatusBarDark#%s#最优 [透底/黑字]", mTag);
        } else if (!dark && supportBgTrans) {
            boolean success = StatusBarHelper.setBgTrans(window, true);
            if (success && StatusBarHelper.setFontDark(window, false)) {
                consumed = true;
            }
            ViewInflater.log("updateStatusBarDark#%s#最优 [透底/白字]", mTag);
        }

        // Example: dark is true but dark font is unsupported, so neither branch ran. The bar falls
        // back to an opaque background with light icons, and the shadow gets the 0x20000000 tint.
        // With dark false, the same fallback leaves the shadow transparent.
        if (!consumed) { //降级成普通字体透明状态栏
            StatusBarHelper.setBgTrans(window, false);
            StatusBarHelper.setFontDark(window, false);
            // 相同色性主题下，由于状态栏透明，会和背景色融为一体，通知栏图标不容易显示，
            // 所以对浅色主题需要透明阴影效果
            this.updateStatusBarShadowColor(!dark);
            if (!dark) {
                ViewInflater.log("updateStatusBarDark#%s#保底 [默认/白字] %s", mTag, true);
            } else {
                ViewInflater.log("updateStatusBarDark#%s#保底 [灰底/白字] %s", mTag, true);
            }
        } else { //高仿ios透明状态栏
            // When a preferred mode succeeded, the shadow is cleared whatever dark is.
            this.updateStatusBarShadowColor(true);
        }
    }


    /**
     * 初始化当前ui模式，供子类override
     */
    protected int initUiModel() {
        return 0;
    }


    /**
     * 初始化immersive fit views, 供子类override
     * 目的：为了防止状态栏挡住view！
     */
    protected List<View> initImmersiveFitViewsAtTop() {
        return null;
    }

    protected List<View> initImmersiveFitViewsAtBottom() {
        return null;
    }

    /**
     * 是否忽略状态栏模式的更新，默认忽略
     */
    protected boolean ignoreStatusBarDark() {
        // Because this default is true, internalUpdateStatusBarDark returns early and the status
        // bar is left alone unless a subclass overrides it.
        return true;
    }

    /**
     * 初始化状态栏模式默认值
     * 默认是白色
     */
    protected boolean initStatusBarDark() {
        // Used only when needUpdateStatusBarWithinSkin returns false, since otherwise the skin
        // value replaces it.
        return false;
    }

    /**
     * 是否使用换肤设置决定状态栏模式
     */
    protected boolean needUpdateStatusBarWithinSkin() {
        return true;
    }

    private void internalUpdateStatusBarDark() {
        if (mStatusBarModeUpdateConsumed) {
            return;
        }
        // The flag is set before the ignore check, so the method does its work at most once per
        // instance, even across restarts, and an ignored first pass is never retried.
        mStatusBarModeUpdateConsumed = true;

        //默认忽略
        if (this.ignoreStatusBarDark()) {
            return;
        }


        boolean dark = initStatusBarDark();
        // Example: if a subclass only stops ignoring, isTopbarWhite returning true gives dark
        // true, so the dark-icon path is attempted.
        if (this.needUpdateStatusBarWithinSkin()) {
            //使用换肤模式
            dark = SkinManager.getInstance().isTopbarWhite();
        }

        this.updateStatusBarDark(dark);

    }

    /**
     * 给当前window添加statusBar阴影
     */
    private void addStatusBarShadowView() {
        // The null guard makes repeated onStart calls add the view only once.
        if (mStatusBarShadowView == null) {
            Window window = getDialog().getWindow();
            mStatusBarShadowView = new View(window.getContext());
            // Full width and 25dp tall, converted to pixels by ScreenUtil, and added on top of the
            // content through addContentView.
            window.addContentView(mStatusBarShadowView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ScreenUtil.dp2px(25F)));
        }
    }

    private void removeStatusBarShadowView() {
        // Any exception here is caught and printed so onDestroy can finish; for example, a view
        // with no parent makes getParent return null and removeView fail.
        try {
            if (null != mStatusBarShadowView) {
                ((ViewGroup) mStatusBarShadowView.getParent()).removeView(mStatusBarShadowView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新statusBar阴影颜色
     */
    private void updateStatusBarShadowColor(boolean transparent) {
        if (mStatusBarShadowView != null) {
            if (transparent) {
                // Fully transparent black; the other branch uses black at alpha 0x20, about 12.5%
                // opacity.
                mStatusBarShadowView.setBackgroundColor(0x00000000);
            } else {
                mStatusBarShadowView.setBackgroundColor(0x20000000);
            }
        }
    }

    @Override
    public <T> ObservableTransformer<T, T> bindUntilEvent(@NonNull IContextLifecycle event) {
        // Streams end when the given event is emitted on apiSubject; events emitted before
        // subscription are not replayed.
        return lifecycleProviderDelegate.bindUntilEvent(apiSubject, event);
    }

    @Override
    public <T> ObservableTransformer<T, T> bindDefault() {
        // The default binding ends streams at DESTROY_VIEW, which fires before
        // super.onDestroyView.
        return bindUntilEvent(DialogFragmentLifecycle.DESTROY_VIEW);
    }

    @Override
    public void executeWhen(@NonNull io.reactivex.Observable observable, @NonNull IContextLifecycle event) {
        // Uses lifecycleSubject, which fires after apiSubject for the same event.
        lifecycleProviderDelegate.executeWhen(lifecycleSubject, observable, event);
    }

    /**
     * 是否需要使用主题皮肤背景
     */
    @Override
    public boolean isApplySkinBg() {
        return true;
    }
}

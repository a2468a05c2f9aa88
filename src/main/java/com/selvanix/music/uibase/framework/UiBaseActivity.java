/*
 * Base FragmentActivity whose onCreate fixes the setup order. It registers with AppManager, wraps
 * the launch extras into params and passes them to initBundle, then reads the ui model. It builds
 * the immersive and action bar helpers from that model, inflates the content and sets it as the
 * window's content. All init hooks run inside onCreate before any view exists. The AppManager
 * entry added in onCreate is removed in onDestroy. Back presses skip FragmentActivity's default
 * handling and go to ActivityStackHelper; the onBase back hooks return false here and are not
 * called by this class.
 */
package com.selvanix.music.uibase.framework;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvanix.music.uibase.framework.param.BundleParam;
import com.selvanix.music.uibase.manager.AppManager;
import com.selvanix.music.uibase.stack.ActivityStackHelper;
import com.selvanix.music.uibase.stack.back.BackOrigin;
import com.selvanix.music.uibase.stack.back.BackPressEvent;
import com.selvanix.music.uibase.ui.actionbar.ActionBarHelper;
import com.selvanix.music.uibase.util.ViewInflater;

/**
 * The base of every screen: reads the launch bundle, builds the page from its ui model (content
 * from onContentViewInit, an action bar above or over it, immersive status bar), registers with
 * {@link AppManager} and routes back presses through its stack helper.
 */
public abstract class UiBaseActivity extends FragmentActivity {

    /**
     * Computed when the instance is built, before onCreate, and used to tag the onCreate log line.
     */
    public final String mTag = ViewInflater.getTag(this);

    protected UiModelActionBarHelper mUiModelActionBarHelper;
    protected ImmersiveHelper mUiModelImmersiveHelper;

    /**
     * Created together with the Activity. onBackPressed routes every back press through it, and
     * getStackHelperOfActivity exposes it.
     */
    private final ActivityStackHelper mStackHelper = new ActivityStackHelper(this);
    private int mUiModel;
    private View mContentView;
    /** The launch extras that pages read as their params, text read as numbers too (a field: Context.getParams() is another thing). */
    protected BundleParam params = BundleParam.fromBundle(new Bundle());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before anything else, so the Activity is tracked even if a later step throws.
        AppManager.getInstance().addActivity(this);
        Intent intent = getIntent();
        Bundle extras = intent == null ? null : intent.getExtras();
        // A missing Intent and missing extras both become an empty Bundle, so neither params nor
        // initBundle gets null.
        Bundle bundle = extras == null ? new Bundle() : extras;
        params = BundleParam.fromBundle(bundle);
        initBundle(bundle);

        // The model must be known before the helpers: isImmersive and hasActionBar decide how each
        // one is built. hasActionBar is checked again in internalGetContentView.
        mUiModel = initUiModel();
        mUiModelImmersiveHelper = new ImmersiveHelper(this, UiModelHelper.isImmersive(mUiModel));
        // Built before inflation because internalGetContentView calls wrap on it when the model
        // has an action bar. initActionBarUI and initActionBarMode are each called once, here.
        mUiModelActionBarHelper = new UiModelActionBarHelper(this, initActionBarUI(), initActionBarMode(),
                UiModelHelper.hasActionBar(mUiModel));

        onPreInflateContentView();
        // The window's content frame is the parent passed in for inflation; setContentView below
        // then replaces whatever it holds.
        ViewGroup container = findViewById(android.R.id.content);
        View root = internalGetContentView(getLayoutInflater(), container, savedInstanceState, null);
        setContentView(root);
        ViewInflater.log("onCreate#%s#uiModel=%s", mTag, mUiModel);
        // Gets mContentView, the page's own view, not the root set above, which is the action bar
        // wrapper when there is one.
        onContentViewCreated(mContentView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removed after super.onDestroy, so AppManager still lists the Activity while the
        // framework tears it down.
        AppManager.getInstance().removeActivity(this);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called. What back does depends wholly on
        // ActivityStackHelper.performBackPressed, with the event marked BACK_FROM_SYSTEM.
        performBaseBackPressed(new BackPressEvent(BackOrigin.BACK_FROM_SYSTEM));
    }

    private void performBaseBackPressed(BackPressEvent event) {
        mStackHelper.performBackPressed(event);
    }

    /**
     * The launch extras (an empty bundle when there are none), read before the page is built.
     */
    protected void initBundle(Bundle bundle) {
    }

    /**
     * The page's ui model, see {@link UiModelHelper}; a bare page by default.
     */
    public int initUiModel() {
        return 0;
    }

    protected ActionBarHelper.ActionBarUI initActionBarUI() {
        return ActionBarHelper.ActionBarUI.UI_ONLY_DIVIDE;
    }

    protected ActionBarHelper.ActionBarMode initActionBarMode() {
        return ActionBarHelper.ActionBarMode.MODE_DIVIDE;
    }

    /**
     * Called just before the content is inflated.
     */
    protected void onPreInflateContentView() {
    }

    /**
     * The page's own content.
     */
    protected abstract View onContentViewInit(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * The page root: the content with the action bar when the ui model has one.
     */
    protected View internalGetContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState,
                                          View rootView) {
        // Stored first, so getContentView and onContentViewCreated get the unwrapped view. With an
        // action bar, setContentView gets the wrapper while getContentView still returns this
        // view.
        mContentView = onContentViewInit(inflater, container, savedInstanceState);
        if (UiModelHelper.hasActionBar(mUiModel)) {
            return mUiModelActionBarHelper.wrap(mContentView);
        }
        return mContentView;
    }

    /**
     * Called with the page's own content once the page is set up.
     */
    protected void onContentViewCreated(View contentView) {
    }

    public View inflaterView(LayoutInflater inflater, @LayoutRes int resId, ViewGroup parent) {
        // A null inflater falls back to the Activity's own; ViewInflater.inflate does the work.
        return ViewInflater.inflate(inflater == null ? getLayoutInflater() : inflater, resId, parent);
    }

    public View getContentView() {
        return mContentView;
    }

    public UiModelActionBarHelper getUiModelActionBarHelper() {
        return mUiModelActionBarHelper;
    }

    /**
     * Returns the support FragmentManager unchanged.
     */
    public FragmentManager getOptimizedFragmentManager() {
        return getSupportFragmentManager();
    }

    public ActivityStackHelper getStackHelperOfActivity() {
        return mStackHelper;
    }

    /**
     * @return true to take a back request before the fragments see it
     */
    public boolean onBaseInterceptBackPressed(BackPressEvent event) {
        return false;
    }

    /**
     * @return true when the page handled the back request itself; else it finishes
     */
    public boolean onBaseBackPressed(BackPressEvent event) {
        return false;
    }
}

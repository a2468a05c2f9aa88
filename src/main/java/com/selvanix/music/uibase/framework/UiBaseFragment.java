/*
 * Builds a page fragment in a fixed order. onCreate hands the arguments to initBundle.
 * onCreateView reads the ui model bits from initUiModel, creates the immersive and action bar
 * helpers, and gets the content from onContentViewInit, wrapping it under the bar when the model
 * has the action bar bit. onViewCreated then passes the unwrapped content to onContentViewCreated.
 * Back presses reach the fragment through its FragmentStackHelper, which asks
 * onBaseInterceptBackPressed and onBaseBackPressed in turn.
 */
package com.selvanix.music.uibase.framework;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvanix.music.uibase.framework.param.BundleParam;
import com.selvanix.music.uibase.stack.FragmentStackHelper;
import com.selvanix.music.uibase.stack.back.BackPressEvent;
import com.selvanix.music.uibase.ui.actionbar.ActionBarHelper;
import com.selvanix.music.uibase.util.ViewInflater;

/**
 * The base of every page fragment: builds the page from its ui model like {@link UiBaseActivity}
 * and routes back presses through its stack helper.
 */
public abstract class UiBaseFragment extends Fragment {

    public final String mTag = ViewInflater.getTag(this);

    protected UiModelActionBarHelper mUiModelActionBarHelper;
    protected ImmersiveHelper mUiModelImmersiveHelper;

    private final FragmentStackHelper mStackHelper = new FragmentStackHelper(this);
    private int mUiModel;
    private View mContentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // A null arguments bundle becomes an empty one, so initBundle is never called with null.
        initBundle(arguments == null ? new Bundle() : arguments);
    }

    /**
     * The fragment's arguments (an empty bundle when there are none), read before the page is built.
     */
    protected void initBundle(Bundle bundle) {
    }

    /**
     * The fragment's arguments as {@link #initBundle} got them (an empty bundle when there are none),
     * text read as numbers too.
     */
    public BundleParam getParams() {
        Bundle arguments = getArguments();
        return BundleParam.fromBundle(arguments == null ? new Bundle() : arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read before either helper is built, since both depend on its bits; the default 0 gives
        // no action bar and no immersion.
        mUiModel = initUiModel();
        mUiModelImmersiveHelper = new ImmersiveHelper(getActivity(), UiModelHelper.isImmersive(mUiModel));
        // The bar helper is built even without the action bar bit, with its shown flag false, so
        // subclasses can call it without checking first.
        mUiModelActionBarHelper = new UiModelActionBarHelper(inflater.getContext(), initActionBarUI(), initActionBarMode(),
                UiModelHelper.hasActionBar(mUiModel));
        mContentView = onContentViewInit(inflater, container, savedInstanceState);
        if (UiModelHelper.hasActionBar(mUiModel)) {
            // The wrapper, not the content, becomes the fragment's view, so the view given to
            // onViewCreated differs from mContentView; that is why onContentViewCreated gets
            // mContentView instead.
            return mUiModelActionBarHelper.wrap(mContentView);
        }
        return mContentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onContentViewCreated(mContentView);
    }

    public int initUiModel() {
        return 0;
    }

    protected ActionBarHelper.ActionBarUI initActionBarUI() {
        return ActionBarHelper.ActionBarUI.UI_ONLY_DIVIDE;
    }

    protected ActionBarHelper.ActionBarMode initActionBarMode() {
        return ActionBarHelper.ActionBarMode.MODE_DIVIDE;
    }

    protected abstract View onContentViewInit(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected void onContentViewCreated(View contentView) {
    }

    public View inflaterView(LayoutInflater inflater, @LayoutRes int resId, ViewGroup parent) {
        return ViewInflater.inflate(inflater, resId, parent);
    }

    public View getContentView() {
        return mContentView;
    }

    public FragmentStackHelper getStackHelperOfFragment() {
        return mStackHelper;
    }

    /**
     * Returning true stops the back request before the child back stack is popped; see
     * FragmentStackHelper.handleBackPressed.
     */
    public boolean onBaseInterceptBackPressed(BackPressEvent event) {
        return false;
    }

    /**
     * Asked only after the child back stack is empty; returning false lets the stack helper finish
     * the fragment.
     */
    public boolean onBaseBackPressed(BackPressEvent event) {
        return false;
    }
}

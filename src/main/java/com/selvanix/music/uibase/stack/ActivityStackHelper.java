/*
 * Handles navigation for one page Activity: finishing through ActivityFinisher, adding or
 * replacing fragments with the set animations, and passing back presses down a fixed chain.
 * FragmentStackHelper reads the container mode to decide whether finishing the last fragment also
 * finishes the Activity.
 */
package com.selvanix.music.uibase.stack;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.selvanix.music.uibase.framework.UiBaseActivity;
import com.selvanix.music.uibase.framework.UiBaseFragment;
import com.selvanix.music.uibase.manager.ActivityFinisher;
import com.selvanix.music.uibase.stack.back.BackPressEvent;

import java.util.List;

/**
 * The back and finish handling of a page Activity and the fragments it shows.
 */
public class ActivityStackHelper {
    private final UiBaseActivity mActivity;
    private boolean mContainerMode;
    private FragmentAnimations mFragmentAnimations;

    public ActivityStackHelper(UiBaseActivity activity) {
        mActivity = activity;
    }

    /**
     * In container mode the Activity only carries its fragment and finishes with it.
     */
    public void setContainerMode(boolean containerMode) {
        mContainerMode = containerMode;
    }

    public boolean isContainerMode() {
        return mContainerMode;
    }

    public void setFragmentAnimations(FragmentAnimations animations) {
        mFragmentAnimations = animations;
    }

    public boolean finishSelf() {
        return finishActivity();
    }

    public boolean finishActivity() {
        return ActivityFinisher.finish(mActivity);
    }

    /**
     * Shows the fragment in the container whose id the options carry in enterAnim (the page root
     * when none); the container's first fragment goes on no back stack.
     */
    public boolean showFragment(Fragment fragment, TransactionOptions options) {
        if (fragment == null) {
            return false;
        }
        // android.R.id.content is the Activity's content frame, used when the options give no
        // container.
        int containerId = options != null && options.enterAnim != null ? options.enterAnim : android.R.id.content;
        FragmentManager fm = mActivity.getSupportFragmentManager();
        // An empty container gets add with no back stack entry, so back on that first fragment
        // reaches the Activity instead of popping to an empty container.
        boolean first = fm.findFragmentById(containerId) == null;
        FragmentTransaction ft = fm.beginTransaction();
        FragmentAnimations anim = mFragmentAnimations;
        if (anim != null) {
            // Unset animations become 0, which the transaction treats as no animation; a set
            // FragmentAnimations applies to every later show.
            ft.setCustomAnimations(value(anim.enterAnim), value(anim.exitAnim), value(anim.popEnterAnim), value(anim.popExitAnim));
        }
        if (first) {
            ft.add(containerId, fragment, fragment.getClass().getSimpleName());
        } else {
            ft.replace(containerId, fragment, fragment.getClass().getSimpleName());
            ft.addToBackStack(null);
        }
        // State loss is allowed so a show after onSaveInstanceState does not throw; the commit is
        // scheduled, so true means queued, not done.
        ft.commitAllowingStateLoss();
        return true;
    }

    private static int value(Integer anim) {
        return anim == null ? 0 : anim;
    }

    /**
     * The Activity may intercept first; then the shown page fragment may take it; then the back
     * stack pops; then the Activity handles it or finishes.
     */
    public void performBackPressed(BackPressEvent event) {
        if (mActivity.onBaseInterceptBackPressed(event)) {
            return;
        }
        FragmentManager fm = mActivity.getSupportFragmentManager();
        UiBaseFragment top = topFragment(fm);
        if (top != null && top.getStackHelperOfFragment().handleBackPressed(event)) {
            return;
        }
        if (fm.getBackStackEntryCount() > 0) {
            // Immediate, so the pop is complete before this back press returns.
            fm.popBackStackImmediate();
            return;
        }
        if (!mActivity.onBaseBackPressed(event)) {
            // Finishes through ActivityFinisher, which also removes the Activity from AppManager.
            finishSelf();
        }
    }

    private static UiBaseFragment topFragment(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        // Walks from the end of the manager's list and takes the last visible, added
        // UiBaseFragment; fragments of other types are skipped.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof UiBaseFragment && fragment.isAdded() && !fragment.isHidden()) {
                return (UiBaseFragment) fragment;
            }
        }
        return null;
    }
}

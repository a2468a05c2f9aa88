/*
 * Gives a page fragment the Activity's back chain one level down: its own intercept, then its
 * child back stack, then its own back handler, and finishFragment when none of these takes the
 * request. ActivityStackHelper calls handleBackPressed on the top page, while performBackPressed
 * serves a fragment that handles back by itself.
 */
package com.selvanix.music.uibase.stack;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

import com.selvanix.music.uibase.framework.UiBaseActivity;
import com.selvanix.music.uibase.framework.UiBaseFragment;
import com.selvanix.music.uibase.stack.back.BackPressEvent;

/**
 * The back and finish handling of a page fragment.
 */
public class FragmentStackHelper {
    private final UiBaseFragment mFragment;

    public FragmentStackHelper(UiBaseFragment fragment) {
        mFragment = fragment;
    }

    /**
     * Leaves the page: the fragment's back stack entry pops, or the fragment is removed; a
     * container Activity finishes with its fragment.
     */
    public boolean finishFragment() {
        Activity activity = mFragment.getActivity();
        FragmentManager fm = mFragment.getFragmentManager();
        // A fragment not attached has no manager, so it cannot finish.
        if (fm == null) {
            return false;
        }
        // Any entry on the manager's back stack is popped first, asynchronously, since
        // ActivityStackHelper.showFragment puts each replacing page on that stack.
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
            return true;
        }
        // With an empty back stack, a container Activity goes away with its only fragment instead
        // of leaving an empty screen.
        if (activity instanceof UiBaseActivity && ((UiBaseActivity) activity).getStackHelperOfActivity().isContainerMode()) {
            return ((UiBaseActivity) activity).getStackHelperOfActivity().finishActivity();
        }
        fm.beginTransaction().remove(mFragment).commitAllowingStateLoss();
        return true;
    }

    /**
     * @return true when the fragment or its child pages took the back request
     */
    public boolean handleBackPressed(BackPressEvent event) {
        if (mFragment.onBaseInterceptBackPressed(event)) {
            return true;
        }
        FragmentManager child = mFragment.getChildFragmentManager();
        if (child.getBackStackEntryCount() > 0) {
            child.popBackStackImmediate();
            return true;
        }
        return mFragment.onBaseBackPressed(event);
    }

    public void performBackPressed(BackPressEvent event) {
        if (!handleBackPressed(event)) {
            finishFragment();
        }
    }
}

/*
 * Keeps the swipe-back layout of one fragment; it is built only when onFragmentCreateView runs,
 * and getSwipeBackLayout returns null until then.
 */
package android.support.v4.app;

/**
 * Makes the swipe-back layout of a fragment once its view exists.
 */
public class SwipeBackFragmentHelper {

    private final Fragment mFragment;
    private SwipeBackLayout mSwipeBackLayout;

    public SwipeBackFragmentHelper(Fragment fragment) {
        mFragment = fragment;
    }

    public void onFragmentCreateView() {
        // Call this once the fragment is attached, because the fragment's activity is the layout's
        // context; each call replaces the previous layout.
        mSwipeBackLayout = new SwipeBackLayout(mFragment.getActivity());
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return mSwipeBackLayout;
    }
}

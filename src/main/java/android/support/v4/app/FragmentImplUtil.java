/*
 * Pops only when a pop can succeed, so a null or empty manager gives false instead of acting.
 */
package android.support.v4.app;

/**
 * Fragment back-stack helpers.
 */
public class FragmentImplUtil {

    /**
     * Pops the top of the manager's back stack; false when there is nothing to pop.
     */
    public static boolean tryToPopUpFragment(FragmentManager fragmentManager) {
        // Popping after the state is saved makes the support FragmentManager throw
        // IllegalStateException, so a saved manager also gives false.
        if (fragmentManager == null || fragmentManager.isStateSaved()
                || fragmentManager.getBackStackEntryCount() <= 0) {
            return false;
        }
        return fragmentManager.popBackStackImmediate();
    }
}

/*
 * Exercises StateLayout's overlay switching under Robolectric. setUp makes the content view the
 * layout's first child and registers one view each for loading, empty and error, and each test
 * then drives changeState and inspects the children. The topmost child counts as the overlay being
 * shown, so the checks rely on an overlay being added above the content and removed when another
 * state replaces it.
 */
package com.selvanix.music.uikit.statelayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StateLayoutTest {

    private StateLayout layout;
    private View content;
    private View loading;
    private View empty;
    private View error;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        layout = new StateLayout(context);
        content = new View(context);
        loading = new View(context);
        empty = new View(context);
        error = new View(context);
        layout.addView(content);
        layout.setLoadingLayout(loading);
        layout.setEmptyLayout(empty);
        layout.setErrorLayout(error);
    }

    /**
     * The last child is the one drawn on top; when only the content is present, this returns the
     * content view itself.
     */
    private View top() {
        return layout.getChildAt(layout.getChildCount() - 1);
    }

    @Test
    public void switchesLoadingEmptyErrorAndBackToContent() {
        assertTrue(layout.changeState(StateLayout.State.Loading));
        assertSame(loading, top());
        // Content plus one overlay makes two children; the null parents checked below show that
        // later switches swap overlays rather than stacking them.
        assertEquals(2, layout.getChildCount());

        assertTrue(layout.changeState(StateLayout.State.Empty));
        assertSame(empty, top());
        assertNull(loading.getParent());

        assertTrue(layout.changeState(StateLayout.State.Error));
        assertSame(error, top());
        assertNull(empty.getParent());

        // INIT removes every overlay, which leaves the content alone at index 0.
        assertTrue(layout.changeState(StateLayout.State.INIT));
        assertEquals(1, layout.getChildCount());
        assertSame(content, layout.getChildAt(0));
        assertEquals(StateLayout.State.INIT, layout.getCurrentState());
    }

    @Test
    public void tapOnErrorReloadsAndTellsTheListener() {
        final List<StateLayout.State> tapped = new ArrayList<>();
        layout.setOnClickStateLayoutListener(new StateLayout.OnClickStateLayoutListener() {
            @Override
            public void onClick(StateLayout.State state) {
                tapped.add(state);
            }
        });
        layout.changeState(StateLayout.State.Error);

        // The error view's click handler both calls the listener with the state that was tapped
        // and switches to Loading, so the listener records Error, not Loading.
        error.performClick();

        assertEquals(StateLayout.State.Loading, layout.getCurrentState());
        assertSame(loading, top());
        assertNull(error.getParent());
        assertEquals(1, tapped.size());
        assertEquals(StateLayout.State.Error, tapped.get(0));
    }

    @Test
    public void sameStateOrStateWithoutLayoutPostsNothing() {
        layout.changeState(StateLayout.State.Loading);
        // Asking for the state that is already current returns false and leaves the loading
        // overlay in place, so there are still two children.
        assertFalse(layout.changeState(StateLayout.State.Loading));
        assertEquals(2, layout.getChildCount());

        // no layout for WifiOnly (none by default): the loading overlay goes, nothing replaces it, the state is kept
        assertFalse(layout.changeState(StateLayout.State.WifiOnly));
        assertEquals(1, layout.getChildCount());
        assertEquals(StateLayout.State.WifiOnly, layout.getCurrentState());
    }
}

/*
 * Tests the UiBaseActivity frame through a Screen subclass built by Robolectric. While the
 * activity is set up, the frame calls initBundle with the intent's extras, initUiModel,
 * onContentViewInit and onContentViewCreated. The ui model from the "uiModel" extra decides
 * whether an ActionBarLayout sits above the content. onBaseBackPressed returning true keeps the
 * screen open on back. AppManager is a singleton shared by both tests, and they check how it
 * tracks the screens.
 */
package com.selvanix.music.uibase.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selvanix.music.uibase.manager.AppManager;
import com.selvanix.music.uibase.stack.back.BackPressEvent;
import com.selvanix.music.uibase.ui.actionbar.ActionBarLayout;
import com.selvanix.music.uibase.ui.actionbar.ActionView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UiBaseActivityTest {

    public static class Screen extends UiBaseActivity {
        String title;
        ActionView back;
        /**
         * Every action view the helper reports as added.
         */
        final java.util.List<ActionView> added = new java.util.ArrayList<>();
        /**
         * Returned from onBaseBackPressed; true keeps the screen open on back.
         */
        boolean keepOnBack;

        @Override
        protected void initBundle(Bundle bundle) {
            // The bundle holds the intent's extras, so "title" is the string put in by screen().
            title = bundle.getString("title");
        }

        @Override
        public int initUiModel() {
            // Defaults to 2 when the extra is missing; in these tests, 2 gives an action bar and 0
            // gives none.
            return getIntent().getIntExtra("uiModel", 2);
        }

        @Override
        protected View onContentViewInit(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new FrameLayout(this);
        }

        @Override
        protected void onContentViewCreated(View contentView) {
            // The callback is set before addActionView, so the add below is recorded in added.
            mUiModelActionBarHelper.setActionViewCallback(new ActionBarLayout.ActionViewCallback() {
                @Override
                public void onActionViewAdd(ActionView actionView, ActionBarLayout.ActionContainer container) {
                    added.add(actionView);
                }

                @Override
                public void onActionViewRemove(ActionView actionView, ActionBarLayout.ActionContainer container) {
                }
            });
            // 10002 is the id that findActionView looks the view up by.
            back = new ActionView(new TextView(this), 10002);
            mUiModelActionBarHelper.addActionView(back, ActionBarLayout.ActionContainer.LEFT, true);
        }

        @Override
        public boolean onBaseBackPressed(BackPressEvent event) {
            return keepOnBack;
        }
    }

    private static ActivityController<Screen> screen(int uiModel) {
        Intent intent = new Intent().putExtra("title", "Hello").putExtra("uiModel", uiModel);
        // setup drives the activity through create, start, postCreate, resume and visible.
        return Robolectric.buildActivity(Screen.class, intent).setup();
    }

    @Test
    public void screenHasActionBarAboveContentAndAppManagerTracksItUntilFinished() {
        ActivityController<Screen> controller = screen(2);
        Screen activity = controller.get();

        assertEquals("Hello", activity.title);
        // With model 2, the content's parent holds the bar at index 0 and the content at index 1.
        ViewGroup root = (ViewGroup) activity.getContentView().getParent();
        ActionBarLayout bar = (ActionBarLayout) root.getChildAt(0);
        assertSame(activity.getContentView(), root.getChildAt(1));
        assertSame(activity.back, bar.findActionView(10002));
        assertSame(activity.back.getView().getParent(), bar.getContainer(ActionBarLayout.ActionContainer.LEFT));
        assertEquals(1, activity.added.size());
        // The screen that was just set up is the top of AppManager's stack.
        assertSame(activity, AppManager.getInstance().getTopActivity());

        activity.onBackPressed();

        assertTrue(activity.isFinishing());
        // The screen is already gone from AppManager once finishing starts, before destroy.
        assertFalse(AppManager.getInstance().contains(activity));
        // Destroying it afterwards leaves it absent without error.
        controller.pause().stop().destroy();
        assertFalse(AppManager.getInstance().contains(activity));
    }

    @Test
    public void pageWithoutActionBarBitShowsOnlyItsContentAndMayKeepItselfOnBack() {
        ActivityController<Screen> first = screen(2);
        // Two screens; the second is created later, so it becomes current.
        ActivityController<Screen> second = screen(0);
        Screen activity = second.get();

        // Without the bar, the content is not wrapped in a LinearLayout.
        assertFalse(activity.getContentView().getParent() instanceof android.widget.LinearLayout);
        assertSame(activity, AppManager.getInstance().getCurrentActivity());

        activity.keepOnBack = true;
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        // Destroying the second screen makes the first the top again.
        second.pause().stop().destroy();
        assertSame(first.get(), AppManager.getInstance().getTopActivity());
    }
}

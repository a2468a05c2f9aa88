/*
 * Drives the permission flow end to end under Robolectric. PermissionUtil builds a task, and
 * executing it starts PermissionActivity. The activity then reports a held permission at once,
 * asks the system, or shows a rationale dialog first. Each test opens the started activity through
 * request(), feeds it a simulated system answer, and checks which of RecordingCallbacks' lists was
 * filled and whether the activity finished. The permission is held only when a test grants it on
 * the shadow application, and the rationale flag lives on the shadow package manager, so each test
 * sets that state before or after asking, as its case needs.
 */
package com.selvanix.music.common.service.business.easypermission2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.selvanix.music.common.service.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EasyPermissionsTest {
    /**
     * A runtime permission, so whether it is held depends on the grants made on the shadow
     * application.
     */
    private static final String PERM = Manifest.permission.RECORD_AUDIO;
    /**
     * Any request code works here; the callbacks assert that the task passes this same code back.
     */
    private static final int CODE = 7;

    private Application app;
    /**
     * JUnit builds a new test instance for every test method, so each test starts with both
     * recorded lists null.
     */
    private final RecordingCallbacks callbacks = new RecordingCallbacks();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /** Runs the request task and opens the PermissionActivity it starts. */
    private ActivityController<PermissionActivity> request() {
        PermissionUtil.buildPermissionTask(app, CODE, new String[]{PERM})
                .setRationalStr("needs the microphone")
                .setPermissionCallbacks(callbacks)
                .execute();
        // execute() starts the activity from the application context, so the intent is read from
        // the shadow application. It is then used to build the activity, and setup() runs that
        // activity through its lifecycle.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(PermissionActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(PermissionActivity.class, started).setup();
    }

    @Test
    public void heldPermissionIsReportedGrantedWithoutAsking() {
        shadowOf(app).grantPermissions(PERM);

        ActivityController<PermissionActivity> controller = request();

        // No system request was made, because the permission was already held before the task ran.
        assertNull(shadowOf(controller.get()).getLastRequestedPermission());
        assertEquals(Collections.singletonList(PERM), callbacks.granted);
        assertNull(callbacks.denied);
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void permissionTurnedDownIsReportedDenied() {
        ActivityController<PermissionActivity> controller = request();
        PermissionActivity activity = controller.get();

        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(asked);
        assertEquals(CODE, asked.requestCode);
        // The user said no once, without "don't ask again": the system would now show a rationale.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(PERM, true);
        activity.onRequestPermissionsResult(CODE, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});

        assertNull(callbacks.granted);
        assertEquals(Collections.singletonList(PERM), callbacks.denied);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void answerAfterSystemGrantReachesCallerOnlyOnce() {
        ActivityController<PermissionActivity> controller = request();
        PermissionActivity activity = controller.get();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();

        activity.onRequestPermissionsResult(CODE, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // A late second answer finds the task already done and its callbacks dropped.
        activity.onRequestPermissionsResult(CODE, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});

        // granted holds the first answer and denied stays null, so the second call reached neither
        // callback.
        assertEquals(Collections.singletonList(PERM), callbacks.granted);
        assertNull(callbacks.denied);
    }

    @Test
    public void rationaleDialogOffersSureAndCancel() {
        // turned down once before: the screen explains before asking again
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(PERM, true);
        PermissionActivity activity = request().get();
        // The dialog is shown through a fragment transaction queued on the main looper; idling
        // runs it so that the fragment's view exists.
        shadowOf(Looper.getMainLooper()).idle();

        View dialog = activity.getFragmentManager().findFragmentByTag("ChoiceDialog").getView();
        TextView sure = dialog.findViewById(R.id.xm_choice_dialog_button_positive);
        TextView cancel = dialog.findViewById(R.id.xm_choice_dialog_button_negative);
        assertEquals("needs the microphone", ((TextView) dialog.findViewById(R.id.xm_choice_dialog_message_tv)).getText().toString());
        assertEquals("确定", sure.getText().toString());
        assertEquals("取消", cancel.getText().toString());
        // The test expects cancelling the rationale to finish the activity.
        cancel.performClick();
        assertTrue(activity.isFinishing());
    }

    private static class RecordingCallbacks implements PermissionCallbacks {
        /**
         * Null means the matching callback was never called; each callback stores the list it
         * received.
         */
        List<String> granted;
        List<String> denied;

        @Override
        public void onPermissionsGranted(int requestCode, List<String> perms) {
            assertEquals(CODE, requestCode);
            granted = perms;
        }

        @Override
        public void onPermissionsDenied(int requestCode, List<String> perms) {
            assertEquals(CODE, requestCode);
            denied = perms;
        }
    }
}

/*
 * Turns raw sensor degrees into one of four sides and calls the matching callback method when the
 * side differs from mCurrent. isFromUser sets fromUser, and while it is set, readings of other
 * sides are ignored. A reading of the current side clears it again. Callers keep mCurrent in step
 * with setCurrentOrientation when they rotate the screen themselves.
 */
package com.youku.player2.plugin.orientation;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * Follows the device's rotation from the sensor and tells the callback when it turns to another
 * side. After a rotation the user asked for (isFromUser), the sensor is not followed until the
 * device itself has reached that side.
 */
public class DeviceOrientationHelper extends OrientationEventListener {
    public enum DeviceOrientation {
        ORIENTATION_PORTRAIT, ORIENTATION_LANDSCAPE, ORIENTATION_REVERSE_LANDSCAPE, ORIENTATION_REVERSE_PORTRAIT
    }

    public interface OrientationChangeCallback {
        void land2Port();

        void port2Land();

        void reverseLand();

        void reversePort();

        void onFullScreenPlayComplete();
    }

    /**
     * Public and also set by isFromUser; cleared only by a reading of the current side.
     */
    public boolean fromUser;
    private final OrientationChangeCallback mCallback;
    /**
     * Starts as portrait and is the side each reading is compared against.
     */
    private DeviceOrientation mCurrent = DeviceOrientation.ORIENTATION_PORTRAIT;

    public DeviceOrientationHelper(Context context, OrientationChangeCallback callback) {
        super(context);
        mCallback = callback;
    }

    /** Marks the coming rotation as asked for by the user. */
    public boolean isFromUser() {
        fromUser = true;
        return fromUser;
    }

    public void setCurrentOrientation(DeviceOrientation orientation) {
        mCurrent = orientation;
    }

    @Override
    public void onOrientationChanged(int degrees) {
        // ORIENTATION_UNKNOWN comes when the device lies flat; nothing changes then.
        if (degrees == ORIENTATION_UNKNOWN) {
            return;
        }
        DeviceOrientation now;
        // Each side is a 60-degree window, with portrait wrapping around 0. Readings in the
        // 30-degree gaps, such as 45 or 135, are dropped, so a device held near a diagonal does
        // not flip back and forth.
        if (degrees > 330 || degrees < 30) {
            now = DeviceOrientation.ORIENTATION_PORTRAIT;
        } else if (degrees > 240 && degrees < 300) {
            now = DeviceOrientation.ORIENTATION_LANDSCAPE;
        } else if (degrees > 60 && degrees < 120) {
            now = DeviceOrientation.ORIENTATION_REVERSE_LANDSCAPE;
        } else if (degrees > 150 && degrees < 210) {
            now = DeviceOrientation.ORIENTATION_REVERSE_PORTRAIT;
        } else {
            return;
        }
        // Reaching the current side ends the user-driven phase. For example, after a user switch
        // with mCurrent set to landscape, a reading of 270 clears fromUser.
        if (now == mCurrent) {
            fromUser = false;
            return;
        }
        // While fromUser holds, a reading of another side, such as 0 with the device still
        // upright, is ignored, so the sensor does not undo the user's choice.
        if (fromUser) {
            return;
        }
        // mCurrent is updated before the callback, so a setCurrentOrientation call inside the
        // callback is not overwritten.
        mCurrent = now;
        switch (now) {
            case ORIENTATION_PORTRAIT:
                mCallback.land2Port();
                break;
            case ORIENTATION_LANDSCAPE:
                mCallback.port2Land();
                break;
            case ORIENTATION_REVERSE_LANDSCAPE:
                mCallback.reverseLand();
                break;
            default:
                mCallback.reversePort();
                break;
        }
    }
}

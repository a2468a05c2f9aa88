/*
 * A lazily inflated view installs itself as the touch listener of its inflated root and sorts
 * touches before passing them to GesturePlugin. Touches with three or more pointers are ignored. A
 * two-finger pinch is measured between pointer-down and pointer-up and reported as scale up or
 * down. Single-finger streams go to a GestureDetector whose listener classifies each scroll on its
 * first move: horizontal, or vertical on the left or right half. mMode carries that choice until
 * the finger lifts and onGestureEnd reports it.
 */
package com.youku.player2.plugin.gesture;

import android.app.Activity;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.layermanager.ILMLayerManager;
import com.youku.oneplayer.core.R;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;
import com.youku.player.util.Logger;

public class GestureView extends LazyInflatedView implements View.OnTouchListener {
    public static final String TAG = "GestureView";
    /**
     * The finger distance at the second pointer-down, compared with the distance at pointer-up.
     */
    private double lastFingerDis;
    private GestureDetector mGestureDetector;
    /**
     * Set on ACTION_DOWN and cleared when a pinch ends, so the rest of that touch sequence is not
     * passed to the detector until the next down.
     */
    private boolean mIsOnTouch;
    /**
     * -1 means the scroll is not yet classified; otherwise it holds the gesture type sent to the
     * presenter.
     */
    private int mMode;
    private GesturePlugin mPresenter;

    public GestureView(Activity activity, ILMLayerManager<ViewGroup> layerManager, String layerId) {
        super(activity, layerManager, layerId);
    }

    public ViewPlaceholder onCreateView(Context context) {
        return new ViewPlaceholder(context, R.layout.player_gesture_view);
    }

    public void setPresenter(GesturePlugin presenter) {
        this.mPresenter = presenter;
    }

    protected void onInflate(View parent) {
        // The detector is created only after inflation, together with the touch listener that
        // feeds it.
        this.mGestureDetector = new GestureDetector(getContext(), new GestureListener());
        parent.setOnTouchListener(this);
    }

    public boolean onTouch(View view, MotionEvent event) {
	boolean isDistance = true;
        boolean response = true;
        int touchCount = event.getPointerCount();
        // Returning false for three or more pointers lets those events go unhandled here.
        if (touchCount >= 3) {
            response = false;
        } else {
            if (MotionEvent.ACTION_DOWN == event.getAction()) {
                this.mIsOnTouch = true;
            } else if ((MotionEvent.ACTION_UP == event.getAction() || MotionEvent.ACTION_CANCEL == event.getAction()) && this.mMode != -1) {
                this.mPresenter.onGestureEnd(this.mMode);
            }
            // Masked actions 5, 6 and 2 are Android's ACTION_POINTER_DOWN, ACTION_POINTER_UP and
            // ACTION_MOVE. Each is acted on only with exactly two pointers.
            if ((event.getAction() & MotionEvent.ACTION_MASK) == 5 && 2 == touchCount) {
                this.lastFingerDis = this.distanceBetweenFingers(event);
            } else if ((event.getAction() & MotionEvent.ACTION_MASK) == 6 && 2 == touchCount) {
                this.mIsOnTouch = false;
                // If fingers start 200px apart and lift at 350px, the result is scale up (true).
                // At 150px or exactly 200px, the result is false.
                if (this.distanceBetweenFingers(event) <= this.lastFingerDis) {
                    isDistance = false;
                }
                this.mPresenter.onScaleEnd(isDistance);
            } else if ((event.getAction() & MotionEvent.ACTION_MASK) == 2 && 2 == touchCount) {
                // two-finger move is handled on pointer up
            } else if (!this.mIsOnTouch) {
                // Leftover events after a pinch, before a new down, are not consumed.
                response = false;
            } else {
                // The detector's result is returned; onDown returns true, which keeps the rest of
                // the stream coming.
                response = this.mGestureDetector.onTouchEvent(event);
            }
        }
        return response;
    }

    /**
     * Euclidean distance between pointers 0 and 1; for example, dx 30 and dy 40 give 50.
     */
    private double distanceBetweenFingers(MotionEvent event) {
        float disX = Math.abs(event.getX(0) - event.getX(1));
        float disY = Math.abs(event.getY(0) - event.getY(1));
        double mSpliteLevel = Math.sqrt(disX * disX + disY * disY);
        return mSpliteLevel;
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        private GestureListener() {
        }

        public boolean onSingleTapUp(MotionEvent event) {
            Logger.d(GestureView.TAG, "GestureListener.onSingleTapUp()");
            return super.onSingleTapUp(event);
        }

        public boolean onSingleTapConfirmed(MotionEvent event) {
            Logger.d(GestureView.TAG, "GestureListener.onSingleTapConfirmed()");
            GestureView.this.mPresenter.onSingleTapConfirmed();
            return super.onSingleTapConfirmed(event);
        }

        public boolean onDoubleTap(MotionEvent event) {
            Logger.d(GestureView.TAG, "GestureListener.onDoubleTap");
            boolean result = GestureView.this.mPresenter.onDoubleTap();
            if (!result) {
                result = super.onDoubleTap(event);
            }
            return result;
        }

        /**
         * The detector gives distances as previous minus current position, so they are positive
         * when the finger moves left or up.
         */
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            int what = 0;
            if (GestureView.this.mMode == -1) {
                // The dominant axis picks the mode on the first scroll only; for example,
                // distanceX -12 and distanceY 5 pick horizontal (1).
                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    GestureView.this.mMode = 1;
                    GestureView.this.mPresenter.onGestureStart(GestureView.this.mMode);
                } else if (e1.getX() > ((float) (GestureView.this.getInflatedView().getWidth() / 2))) {
                    GestureView.this.mMode = 3;
                    GestureView.this.mPresenter.onGestureStart(GestureView.this.mMode);
                } else {
                    GestureView.this.mMode = 2;
                    GestureView.this.mPresenter.onGestureStart(GestureView.this.mMode);
                }
            }
            if (GestureView.this.mMode == 1) {
                // The int cast truncates toward zero: 3.7 becomes 3 and -0.6 becomes 0, so small
                // moves can send 0.
                what = (int) distanceX;
            } else {
                what = (int) distanceY;
            }
            GestureView.this.mPresenter.onScroll(GestureView.this.mMode, (float) what);
            return true;
        }

        /**
         * Resetting to -1 makes the next scroll classify again. Returning true is needed for the
         * detector to deliver later scroll and tap callbacks.
         */
        public boolean onDown(MotionEvent event) {
            GestureView.this.mMode = -1;
            return true;
        }
    }
}

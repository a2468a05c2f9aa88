/*
 * A RecyclerView that keeps moves leaning horizontal for itself. When one step's horizontal change
 * is at least mDeltaRatio times its vertical change, it stops the parent from intercepting and
 * reports interception, but only if RecyclerView's own onInterceptTouchEvent also wants to. The
 * last pointer position carries across events, and UP or CANCEL hands interception back to the
 * parent.
 */
package com.selvanix.music.uikit;

import android.content.Context;
import android.support.annotation.FloatRange;
import android.support.annotation.Nullable;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

public class TouchConflictRecyclerView extends RecyclerView {

    private float mLastX;
    private float mLastY;
    /**
     * Must be above 0; a smaller ratio lets steeper, more vertical moves count as horizontal.
     */
    private float mDeltaRatio = 0.5f;//横向移动与竖向移动的比例

    public TouchConflictRecyclerView(Context context) {
        this(context, null);
    }

    public TouchConflictRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchConflictRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDeltaRatio(@FloatRange(from = 0.0, fromInclusive = false) float deltaRatio) {
        mDeltaRatio = deltaRatio;
    }

    public float getDeltaRatio() {
        return mDeltaRatio;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Called before anything else so RecyclerView's own drag tracking sees every event.
        final boolean intercept = super.onInterceptTouchEvent(e);
        boolean result = false;
        final int action = e.getAction();
        final int index = MotionEventCompat.getActionIndex(e);

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                mLastX = e.getX();
                mLastY = e.getY();

                result = false;

                break;
            }

            case MotionEvent.ACTION_MOVE: {
                final float x = e.getX();
                final float y = e.getY();

                // Example: ratio 0.5 and a step of 10 across by 15 down gives 10 >= 7.5, so the
                // parent is locked out.
                if (Math.abs(x - mLastX) >= Math.abs(y - mLastY) * mDeltaRatio) {
                    ViewParent parent = getParent();
                    if(parent != null){
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    result = true;
                }

                // Updated on every move, so each test compares one step, not the distance from the
                // DOWN point.
                mLastX = x;
                mLastY = y;

                break;
            }

            case MotionEvent.ACTION_POINTER_DOWN: {
                mLastX = e.getX(index);
                mLastY = e.getY(index);

                result = false;

                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                //返回false
                result = false;
                break;
            }

            default:
                break;
        }

        return intercept && result;
    }
}

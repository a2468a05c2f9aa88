/*
 * Turns SeekBar on its side: measuring and size changes swap width and height for the superclass,
 * and onDraw rotates the canvas so the bar runs from 0 at the bottom up to the top. Touches map y
 * to progress here, and a jump more than PROGRESS_OFFSET from originalProgress is ignored unless a
 * drag is already under way. After each setProgress, onSizeChanged runs again so the superclass
 * places the thumb anew.
 */
package com.selvanix.music.uikit;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

public class VerticalSeekBar extends SeekBar{

    private static final int PROGRESS_OFFSET = 12;
    private static final int POPWINDOW_DEFAULT_OFFSET = 200;

    /**
     * Last accepted progress, from which each touch's distance is measured; setOriginalProgress
     * sets it directly.
     */
    private int originalProgress = 0; // 记录拖动的 progress
    private boolean inTouch = false;

    private int[] mPosition;

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private int getViewWidth(View view){
    	int w_spaceSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    	int h_spaceSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    	view.measure(w_spaceSpec, h_spaceSpec);
    	return view.getMeasuredWidth();
    }
    
    private int getViewHeight(View view){
    	int w_spaceSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    	int h_spaceSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    	view.measure(w_spaceSpec, h_spaceSpec);
    	return view.getMeasuredHeight();
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    	super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: a 40 by 300 slot is measured by the superclass as 300 by 40, and the result is
        // swapped back to 40 by 300.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // After the -90 degree turn, shifting by -height puts progress 0 at the bottom edge and
        // the end of the track at the top.
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);

        super.onDraw(canvas);
    }

    public void setOriginalProgress(int progress) {
        originalProgress = progress;
    }

    private int calcProgress(float y) {
        final int progress;
        // Example: max 100, height 320 and 10 px padding each side put y 160 at 100 - 100 * 150 /
        // 300 = 50; the result is then held to 0..100.
        progress = getMax() - (int)(getMax() * (y - getPaddingRight()) / (getHeight() - getPaddingLeft() - getPaddingRight()));

        return progress > 100 ? 100 : progress < 0 ? 0 : progress;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                final int targetProgress = calcProgress(event.getY());

                // Example: with originalProgress 40, a touch at 50 is taken at once, while one at
                // 70 is ignored unless a drag is already in progress.
                if (targetProgress <= originalProgress + PROGRESS_OFFSET && targetProgress >= originalProgress - PROGRESS_OFFSET) {
                    originalProgress = targetProgress;
                } else {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        inTouch = false;
                    }
                    if (!inTouch) {
                        return true;
                    }
                    originalProgress = targetProgress;
                }

                inTouch = true;
                setProgress(targetProgress);
                onSizeChanged(getWidth(), getHeight(), 0, 0);

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    inTouch = false;
                }

                break;

            case MotionEvent.ACTION_CANCEL:
                inTouch = false;

                break;

            default:
                break;
        }

        return true;
    }

    public synchronized void setProgressAndThumb(int progress) {
        setProgress(progress);
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }
}

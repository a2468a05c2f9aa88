/*
 * Extends PenetrateFrame with one optional listener that receives the frame's position and size
 * after layout passes that change it.
 */
package com.alibaba.poplayer.view;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.poplayer.utils.DebugLogger;

public class PopLayerPenetrateFrame extends PenetrateFrame {
    public static interface OnFrameChangeListener {
        public void onFrameChanged(int stickLeft, int stickTop, int rawWidth, int rawHeight);
    }
    
    private OnFrameChangeListener mFrameChangedListener;
    
    public PopLayerPenetrateFrame(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PopLayerPenetrateFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PopLayerPenetrateFrame(Context context) {
        super(context);
    }
    
    /**
     * Holds a listener To listen frame change event, who can callback its frame's attribute
     * @param listener
     */
    public void setOnFrameChangeListener(OnFrameChangeListener listener) {
        // Only one listener is kept; a new call replaces the previous one, and null stops
        // notifications.
        mFrameChangedListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        try {
            // The parent layout runs first, and the listener is called only when changed is true.
            // For example, bounds from (0,100) to (720,1380) report 0, 100, 720, 1280.
            super.onLayout(changed, left, top, right, bottom);
            
            if(mFrameChangedListener != null && changed) {
                mFrameChangedListener.onFrameChanged(left, top, this.getWidth(), this.getHeight());
            }
        }catch (Throwable e) {
            // Exceptions from layout or from the listener are logged and swallowed.
            DebugLogger.logError("PopLayerPenetrateFrame.onLayout", e);
        }
    }
    
}

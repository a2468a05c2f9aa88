/*
 * Lets a span handler and the view's own click listener share one tap without both firing. Both
 * flags last for one touch: ACTION_DOWN clears them, performLongClick raises longPressed, and a
 * span handler reads ignoreSpannableClick and may call preventNextClick, which performClick then
 * uses up.
 */
package com.selvanix.music.component.ugc;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A TextView whose text holds clickable spans and which also has a click of its own. One tap on a
 * span fires the span's click first and then the view's click; a span handler calls
 * {@link #preventNextClick()} so the view's click of that same tap is dropped. A tap that turned
 * into a long press clicks no span ({@link #ignoreSpannableClick()}).
 */
public class SpanClickableTextView extends AppCompatTextView {

    /**
     * Set by preventNextClick and cleared by the next ACTION_DOWN or by the click it swallows, so
     * it never outlives one tap.
     */
    private boolean preventNextClick = false;

    private boolean longPressed = false;

    public SpanClickableTextView(Context context) {
        super(context);
    }

    public SpanClickableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpanClickableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The view's next click (the one of the current tap) does not reach its OnClickListener.
     */
    public void preventNextClick() {
        preventNextClick = true;
    }

    /**
     * True while the current touch has become a long press, so a span under it is not clicked.
     */
    public boolean ignoreSpannableClick() {
        return longPressed;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The flags are reset before super handles the event, so a flag left over from a tap that
        // never reached performClick cannot drop the next tap's click.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            preventNextClick = false;
            longPressed = false;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performLongClick() {
        longPressed = true;
        return super.performLongClick();
    }

    @Override
    public boolean performClick() {
        if (preventNextClick) {
            preventNextClick = false;
            // Returning true reports the click as handled, so the listener is skipped for this tap
            // only.
            return true;
        }
        return super.performClick();
    }
}

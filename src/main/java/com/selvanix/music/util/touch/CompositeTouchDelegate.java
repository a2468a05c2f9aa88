package com.selvanix.music.util.touch;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A TouchDelegate that forwards to multiple other TouchDelegates. Compositing TouchDelegates can be
 * useful if you want to touch expand multiple Views that are located within one TouchDelegate View.
 *
 */
public class CompositeTouchDelegate extends TouchDelegate {
    private static final Rect tempRect = new Rect();
    private ArrayList<TouchDelegate> delegates;
    private TouchDelegate activeDelegate;

    /**
     * Constructor
     *
     * @param delegateView The containing view whose touch area will be increased by adding
     *                     multiple forwarding TouchDelegates (using
     *                     {@link #addDelegate(TouchDelegate)}
     */
    public CompositeTouchDelegate(View delegateView) {
        super(tempRect, delegateView);
    }

    /**
     * Adds a new forwarding TouchDelegate so that it is also used to check touch events
     *
     * @param delegate The TouchDelegate whose touch area is added to the total touch hit area of
     *                 the containing View
     */
    public void addDelegate(TouchDelegate delegate) {
        if ( this.delegates == null )
            this.delegates = new ArrayList<>();
        this.delegates.add(delegate);
    }

    /**
     * Implements the core business logic of the CompositeTouchDelegate: checks ACTION_DOWN events
     * if any of the added TouchDelegates intercept it. Once one of the TouchDelegates oncerns itself
     * with the events, all further events are forwarded to this one TouchDelegate.
     *
     * @param event The input event
     * @return <code>true</code> if any of the TOuchDelegates wants the event, <code>false</code>
     * otherwise
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;
        TouchDelegate delegate = null;

        switch (event.getAction()) {
            // On an ACTION_DOWN check if any of the added
            // TouchDelegates wants to deal with the event:
            // the first one to signify that it wants to be used
            // will be stored for all future TouchEvents.
            case MotionEvent.ACTION_DOWN:
                if ( this.delegates != null ) {
                    for ( TouchDelegate del : this.delegates ) {
                        if (( del != null ) && ( del.onTouchEvent(event) )) {
                            this.activeDelegate = del;
                            result = true;
                            break;
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // On an ACTION_UP or ACTION_CANCEL send it directly to the TouchDelegate treating
                // the "flow" of the touch events, then reset it for the next flow
                delegate = this.activeDelegate;
                this.activeDelegate = null;
                break;

            // On an ACTION_MOVE event continue only if a delegate was previously found
            // and "wants" to be using the MotionEvent by signalizing this by returning true
            case MotionEvent.ACTION_MOVE:
                delegate = this.activeDelegate;
                break;
        }

        // After all special cases, just check the action and forwad to the
        // activeDelegate if there is one.
        if (( delegate != null ) && ( delegate.onTouchEvent(event) )) {
            result = true;
        }

        return( result );
    }
}

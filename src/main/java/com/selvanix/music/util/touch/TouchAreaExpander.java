package com.selvanix.music.util.touch;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewParent;

/**
 * 
 * Util class that increases the phyiscal size of a touchable area.
 *
 *
 */
public class TouchAreaExpander {

	/**
	 * Increase the hit area of the previously layed out {@link View} to {@link expansionAreaSizeInPixel} x
	 * {@link expansionAreaSizeInPixel}.
	 * 
	 * @param view The view whose hit area is extended. The view must have been layed out to already know it physical
	 *            parameters.
	 * @param expansionAreaSizeInPixel The absolute size of the increased hit area
	 */
	public static void expandTouchArea(final View view, final int expansionAreaSizeInPixel) {
		view.post(new Runnable() {

			@Override
			public void run() {
				Rect touchArea = new Rect();
				view.getHitRect(touchArea);

				int xDiff = (expansionAreaSizeInPixel - touchArea.width()) / 2;
				int yDiff = (expansionAreaSizeInPixel - touchArea.height()) / 2;
				expandRect(touchArea, xDiff, yDiff);
				attachTouchDelegate(view, touchArea);
			}
		});
	}

	static void expandRect(Rect rect, int x, int y) {
		rect.left -= x;
		rect.top -= y;
		rect.right += x;
		rect.bottom += y;
	}

	static void attachTouchDelegate(final View view, Rect touchArea) {
		ViewParent parent = view.getParent();
		if (parent instanceof View) {
			View touchDelegateView = (View) parent;
			TouchDelegate touchDelegate = touchDelegateView.getTouchDelegate();
			if (touchDelegate instanceof CompositeTouchDelegate) {
				((CompositeTouchDelegate)touchDelegate).addDelegate(new TouchDelegate(touchArea, view));
			} else if (touchDelegate != null) {
				// If we encountered a touch delegate that is not a CompositeTouchDelegate,
				// we will create a CompositeTouchDelegate and set is as the new
				// TouchDelegate and add the previous TouchDelegate as well us the
				// new one.
				CompositeTouchDelegate compositeDelegate = new CompositeTouchDelegate(touchDelegateView);
				compositeDelegate.addDelegate(touchDelegate);
				compositeDelegate.addDelegate(new TouchDelegate(touchArea, view));
				touchDelegateView.setTouchDelegate(compositeDelegate);
			} else {
				// We found a View that has not TouchDelegate attached yet, so
				// we will just attach a simple TouchDelegate.
				touchDelegateView.setTouchDelegate(new TouchDelegate(touchArea, view));
			}
		}
	}
}

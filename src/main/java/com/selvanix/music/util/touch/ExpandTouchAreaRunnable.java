package com.selvanix.music.util.touch;

import android.graphics.Rect;
import android.view.View;

/**
 * {@link Runnable} that expands the touch area of a View.
 * 
 */
final class ExpandTouchAreaRunnable implements Runnable {

	final View view;
	final int expandX;
	final int expandY;

	/**
	 * Constructor
	 * 
	 * @param view The View whose touch area is enlarged.
	 * @param expandX The width in pixels by which the touch area of the View is enlarged
	 * @param expandY The height in pixels by which the touch area of the View is enlarged
	 */
	ExpandTouchAreaRunnable(View view, int expandX, int expandY) {
		this.view = view;
		this.expandX = expandX;
		this.expandY = expandY;
	}

	@Override
	public void run() {
		Rect touchArea = new Rect();
		this.view.getHitRect(touchArea);

		TouchAreaExpander.expandRect(touchArea, this.expandX, this.expandY);
		TouchAreaExpander.attachTouchDelegate(this.view, touchArea);
	}

}

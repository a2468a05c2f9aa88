/*
 * A TextView that always reports itself focused and selected, so TextView's marquee scrolling,
 * which depends on those states, keeps running without the view really holding focus.
 */
package com.selvanix.music.uikit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewDebug;
import android.widget.TextView;

public class AlwaysMarqueeTextView extends TextView {
	@Override
	public boolean isFocused() {
		return true;
	}

	@Override
	@ViewDebug.ExportedProperty
	public boolean isSelected() {
		return true;
	}

	public AlwaysMarqueeTextView(final Context context) {
		super(context);
	}

	public AlwaysMarqueeTextView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public AlwaysMarqueeTextView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}

}

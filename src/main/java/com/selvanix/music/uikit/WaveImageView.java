/*
 * Shows the list_wave bitmap in a view as tall as the bitmap and as wide as mPercent of its width,
 * so setPercent sets the view's width as a share of the bitmap.
 */
package com.selvanix.music.uikit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

public class WaveImageView extends ImageView {
	private float mPercent;
	private Bitmap mOriginBmp;

    public WaveImageView(Context context) {
        super(context);
        mOriginBmp = BitmapFactory.decodeResource(getResources(), UikitResources.drawable.list_wave);
    }
    
    public WaveImageView(Context context, AttributeSet attrs) {
    	super(context, attrs);

		// Both constructors load the bitmap used by onMeasure and onDraw.
		mOriginBmp = BitmapFactory.decodeResource(getResources(), UikitResources.drawable.list_wave);
    }

	public void setPercent(float percent){
		mPercent = percent;
		
		// Values above 1 are held at 1; zero or below is stored but returns before requestLayout.
		if(mPercent <= 0){
			return;
		}
		if(mPercent > 1){
			mPercent = 1;
		}
		
		requestLayout();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the offered specs. Example: a 200 px wide bitmap at percent 0.3 measures 60
		// wide.
		int w = mOriginBmp.getWidth();
		int h = mOriginBmp.getHeight();
		setMeasuredDimension((int)(w*mPercent), h);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawBitmap(mOriginBmp, 0, 0, null);
	}
}

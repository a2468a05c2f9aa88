/*
 * Text tab that restyles itself when its selection changes. Setters store a selected and a normal
 * text color and pixel size, and onSelected or onMissSelected applies the matching pair. Every
 * constructor calls onMissSelected while all fields are still zero, so the initial call changes
 * nothing; styling only takes effect once setters run and a selection callback fires again.
 */
package com.selvanix.music.uikit.scrolltabview;

import static android.util.TypedValue.COMPLEX_UNIT_PX;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class ScrollTabView extends AppCompatTextView implements IScrollTabView{

    private int mSelectedSize = 0;
    private int mNormalSize = 0;
    private int mNormalColor = 0;
    private int mSelectedColor = 0;
    public ScrollTabView(Context context) {
        super(context);
        onMissSelected();
    }

    public ScrollTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        onMissSelected();
    }

    public ScrollTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onMissSelected();
    }

    public void setSelectedColor(int color){
        mSelectedColor = color;
    }

    public void setNormalColor(int color){
        mNormalColor = color;
    }

    public void onSelected(){
        // Zero means unset, so a fully transparent black color (0x00000000) can never be applied.
        if(mSelectedColor != 0){
            setTextColor(mSelectedColor);
        }
        if(mSelectedSize != 0){
            // Sizes are raw pixels, not scaled by screen density, so 36 renders as 36px.
            setTextSize(COMPLEX_UNIT_PX,mSelectedSize);
        }
    }

    public void onMissSelected(){
        if(mNormalColor != 0){
            setTextColor(mNormalColor);
        }
        if(mNormalSize != 0){
            setTextSize(COMPLEX_UNIT_PX,mNormalSize);
        }
    }

    public void setSelectedSize(int size){
        mSelectedSize = size;
    }

    public void setNormalSize(int size){
        mNormalSize = size;
    }
}

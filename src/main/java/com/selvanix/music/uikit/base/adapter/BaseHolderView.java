/*
 * Base list row view that wraps either a given view or a layout inflated into itself, then calls
 * initView once. The adapter sets the image loader and the position on it before each bindData
 * call.
 */
package com.selvanix.music.uikit.base.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.selvanix.music.image.ImageLoader;

public abstract class BaseHolderView extends FrameLayout{
    protected Context mContext;
    private ImageLoader mImageLoader;
	private int mPosition;
	/**
	 * This constructor leaves mContext unset and never calls initView.
	 */
	public BaseHolderView(Context context){
	    super(context);
	}
	
	protected BaseHolderView(Context context, View view) {
        this(context, view, 0);
    }
	
	protected BaseHolderView(Context context, int layoutId){
	    this(context, null, layoutId);
	}
	
	/**
	 * A given view wins over layoutId, and with neither the frame stays empty. initView runs
	 * inside this constructor, before any subclass field initializers have run.
	 */
	private BaseHolderView(Context context, View view, int layoutId){
	    super(context);
	    mContext = context;
	    if (view != null) {
            addView(view);
        } else {
            if (layoutId != 0) {
                inflate(context, layoutId, this);
            }
        }
	    initView(this);
	}
	
	public void setCustomImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }
	
	protected ImageLoader getImageLoaderIfExist() {
        return mImageLoader;
    } 
	
	public abstract void initView(View view);

	public abstract void bindData(IAdapterData dataSource, int position);
	
	public int getPosition() {
		return mPosition;
	}

	public void setPosition(int position) {
		this.mPosition = position;
	}
	
	

}

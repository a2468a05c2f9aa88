/*
 * Frame-layout base for one item inside a cell. bindData hands drawing to the subclass's bindItem,
 * then installs a click handler and reports an impression to the optional OnCellItemTrackListener.
 */
package com.selvanix.music.component.viewbinder;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.selvanix.music.component.view.CollectCoverParams;

public abstract class BaseViewItem extends FrameLayout implements IItemViewBinder{

    protected CollectCoverParams defaultComponentLayoutParams;

    public BaseViewItem(@NonNull Context context) {
        this(context, null);
    }

    public BaseViewItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseViewItem(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void bindItem(Object data,int cellIndex,int groupIndex,int rowIndex);

    @Override
    public void bindData(final Object data, final int cellIndex, final int groupIndex, final int rowIndex,final OnCellItemTrackListener listener) {
        bindItem(data,cellIndex,groupIndex,rowIndex);
        // A new click handler replaces the old one on each bind, so a click always reports the
        // data and indices of the latest bind; with a null listener the view still becomes
        // clickable, but the click is dropped.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onItemClick(data,cellIndex,groupIndex,rowIndex);
                }
            }
        });
        // The impression is reported after bindItem has filled the view, once per bindData call.
        if(listener!=null)
          listener.onItemImpress(BaseViewItem.this,data,cellIndex,groupIndex,rowIndex);
    }

    /**
     * Binds outside any cell: cellIndex, groupIndex and rowIndex are all 0, and no listener or
     * click handler is set.
     */
    public void bindItem(Object data) {
        bindItem(data,0,0,0);
    }
}

/*
 * Base view for headline cells: construction inflates the layout a subclass names, then calls
 * initView on the result.
 */
package com.selvanix.music.component.biz.headline;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.selvanix.music.component.viewbinder.BaseViewItem;

public abstract class HeadLineBaseItem extends BaseViewItem {

    public HeadLineBaseItem(@NonNull Context context) {
        this(context, null);
    }

    public HeadLineBaseItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HeadLineBaseItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This runs inside the superclass constructor, so getLayoutId and initView must not rely
        // on subclass fields, and any subclass field initializer would overwrite what initView
        // stored.
        inflate(getContext(), getLayoutId(), this);
        initView(this);
    }

    public abstract int getLayoutId();

}

/*
 * Holder view for multi-select lists. The check adapter calls onCheckMode on every bind of a
 * checkable item, and calls onCheckState only while check mode is on.
 */
package com.selvanix.music.uikit.base.adapter.checkable;

import android.content.Context;
import android.view.View;

import com.selvanix.music.uikit.base.adapter.BaseHolderView;

/**
 * 多选自定义子项
 *
 */
public abstract class BaseMultiCheckHolderView extends BaseHolderView {
    public BaseMultiCheckHolderView(Context context) {
        super(context);
    }

    public BaseMultiCheckHolderView(Context context, int layoutId) {
        super(context, layoutId);
    }

    public BaseMultiCheckHolderView(Context context, View view) {
        super(context, view);
    }

    protected abstract void onCheckMode(boolean checkMode);

    protected abstract void onCheckState(boolean check);
}

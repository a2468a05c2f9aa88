/*
 * Renders a SpaceViewModel as an empty View used as a spacer in a lego list. initView creates the
 * View, and bindData, which needs that View to exist, sizes it from the bean.
 */
package com.selvanix.music.component.biz;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.selvanix.music.uikit.LegoViewHolder;
import com.selvanix.music.uikit.lego.ILegoViewHolder;
import com.selvanix.music.util.ScreenUtil;

@LegoViewHolder(bean = SpaceViewModel.class)
public class SpaceViewHolder implements ILegoViewHolder {

    private View view;

    @Override
    public View initView(ViewGroup parent) {
        view = new View(parent.getContext());
        return view;
    }

    @Override
    public void bindData(Object data, int position, @Nullable Bundle payloads) {
        if (data instanceof SpaceViewModel) {
            SpaceViewModel bean = (SpaceViewModel) data;
            // Width is used as given, in pixels, while height is converted from dp; any other data
            // type leaves the View as it is.
            view.setLayoutParams(new ViewGroup.LayoutParams(bean.width, ScreenUtil.dp2px(bean.height)));
        }
    }
}

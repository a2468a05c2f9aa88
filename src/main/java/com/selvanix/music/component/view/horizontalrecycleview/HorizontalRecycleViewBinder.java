package com.selvanix.music.component.view.horizontalrecycleview;

import android.view.View;

/**
 * One instance creates every item view; bindData receives only the position and the item, never
 * the holder or its view.
 */
public interface HorizontalRecycleViewBinder {

    /**
     * 通过传入的convertView来初始化所需要的view,此时view的类型是recycleview的itemview
     * @param convertView convertView
     * @return  通过此方法返回一个childview
     */
    public View initView(View convertView);

    /**
     * 将 model和view进行绑定
     * @param position position
     * @param o data
     */
    public void bindData(int position, Object o);
}

/*
 * Bean for a spacer row; SpaceViewHolder reads width as pixels and height as dp.
 */
package com.selvanix.music.component.biz;

import com.selvanix.music.uikit.LegoBean;

@LegoBean(vhClass = SpaceViewHolder.class)
public class SpaceViewModel {

    public int width;

    public int height;
}

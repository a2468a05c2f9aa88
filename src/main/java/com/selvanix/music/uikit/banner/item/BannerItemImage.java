/*
 * A banner item holding one arbitrary extra object, with a Callback interface for reporting clicks
 * on its image.
 */
package com.selvanix.music.uikit.banner.item;

public class BannerItemImage implements IBannerItem {

    public interface Callback {
        void onImageClick(BannerItemImage item);
    }

    private Object extra;




    @Override
    public Object getExtra() {
        return extra;
    }

    @Override
    public void setExtra(Object extra) {
        this.extra = extra;
    }
}

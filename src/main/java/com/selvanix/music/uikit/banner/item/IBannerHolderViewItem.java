package com.selvanix.music.uikit.banner.item;

/**
 * Banner Item Entity Interface
 */
public interface IBannerHolderViewItem {

    /**
     * 得到图片url
     * @return
     */
    String getImageUrl();


    /**
     * 得到destUrl
     * @return
     */
    String getDestUrl();

}

/*
 * One list entry; logo is the image source handed to ImageLoader.
 */
package com.selvanix.music.component.biz.vlive.model;

import com.selvanix.music.component.biz.BaseModel;

public class VLiveVO extends BaseModel {

    public String logo;
}

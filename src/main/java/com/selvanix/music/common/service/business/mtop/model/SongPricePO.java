/*
 * One price option for a song, filled by fastjson from the annotated keys.
 */
package com.selvanix.music.common.service.business.mtop.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class SongPricePO implements Serializable {

    @JSONField(name = "code")
    public String code;
    @JSONField(name = "price")
    public long price;
    @JSONField(name = "title")
    public String title;
    /**
     * This list is bound to the JSON key exactly as spelled in the annotation.
     */
    @JSONField(name = "descritpion")
    public List<String> descritpion;
}

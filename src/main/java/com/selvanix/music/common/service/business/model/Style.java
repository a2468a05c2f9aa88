/*
 * Fastjson maps the four annotated payload keys onto public fields. Being Serializable, the object
 * can travel inside Java serialization, and StyleModel inherits all four fields unchanged.
 */
package com.selvanix.music.common.service.business.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * A music style tag (id, type, name and picture url) of an artist.
 */
public class Style implements Serializable {
    @JSONField(name = "styleId")
    public int styleId;
    @JSONField(name = "styleType")
    public int styleType;
    @JSONField(name = "styleName")
    public String styleName;
    @JSONField(name = "url")
    public String url;
}

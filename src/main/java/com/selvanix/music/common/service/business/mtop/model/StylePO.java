/*
 * Serializable record for a style: styleId, styleType, styleName and url.
 */
package com.selvanix.music.common.service.business.mtop.model;

import java.io.Serializable;

public class StylePO implements Serializable {

    public String url;
    public int styleId;
    public int styleType;
    public String styleName;
}

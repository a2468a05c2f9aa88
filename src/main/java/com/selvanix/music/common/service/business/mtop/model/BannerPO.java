package com.selvanix.music.common.service.business.mtop.model;

import java.io.Serializable;

/**
 * Holds one banner's title, logo, link, display window as begin and end times, pixel size, id and
 * an scm string, with no annotations.
 */
public class BannerPO implements Serializable {
    public String title;
    public String logo;
    public String url;
    public long beginTime;
    public long endTime;
    public int width;
    public int height;
    public String scm;
    public int id;
}

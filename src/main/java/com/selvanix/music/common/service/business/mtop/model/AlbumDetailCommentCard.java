/*
 * Wraps one album comment with a title, subtitle and url for display on an album's detail data.
 */
package com.selvanix.music.common.service.business.mtop.model;

import java.io.Serializable;

public class AlbumDetailCommentCard implements Serializable {
    public String title;
    public String subTitle;
    public String url;
    public AlbumDetailCommentVO comment;
}

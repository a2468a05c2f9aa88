/*
 * Mutable Serializable holder of four public strings; all start null and nothing here checks them.
 */
package com.selvanix.music.shareservice;

import java.io.Serializable;

/**
 * What the share service shares: a title, a text, the page url and a picture url.
 */
public class ShareCommonInfo implements Serializable {
    public String title;
    public String content;
    public String url;
    public String imageUrl;
}

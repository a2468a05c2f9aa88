/*
 * Lists the kinds of link an AutoLinkItem can carry.
 */
package com.selvanix.music.uikit.autolink;

/**
 * The kinds of links found in a text: web urls and custom links, #topics#, friends and @mentions.
 */
public enum AutoLinkMode {
    MODE_URL,
    MODE_CUSTOM,
    MODE_TOPIC,
    MODE_FRIEND,
    MODE_AT
}

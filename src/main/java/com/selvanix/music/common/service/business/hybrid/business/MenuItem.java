/*
 * Plain holder with public fields and no logic; each field stays null until set.
 */
package com.selvanix.music.common.service.business.hybrid.business;

/**
 * One entry of the right-hand menu a hybrid page asks the native container to show: its id (sent
 * back to the page when tapped), text and optional icon url.
 */
public class MenuItem {
    public String id;
    public String text;
    public String image;
}

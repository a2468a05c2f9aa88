/*
 * Lets screens reach the page pairs and the page nodes through one class, since subclasses inherit
 * the static fields.
 */
package com.sl.whale.usertrack;

/**
 * The page pairs, with the page nodes nested, under the name some screens use.
 */
public class PageNodes extends com.sl.whale.usertrack.pages.PageTrackInfo {
    public static class NodeB extends com.sl.whale.usertrack.pages.NodeB {
    }

    public static class PageTrackInfo extends com.sl.whale.usertrack.pages.PageTrackInfo {
    }
}

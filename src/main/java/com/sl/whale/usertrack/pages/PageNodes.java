package com.sl.whale.usertrack.pages;

/**
 * The page pairs of PageTrackInfo, under the name some screens use.
 */
public class PageNodes extends PageTrackInfo {
}

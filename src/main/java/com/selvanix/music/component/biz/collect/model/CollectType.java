/*
 * Int codes for the two collect kinds: 0 for normal and 1 for official.
 */
package com.selvanix.music.component.biz.collect.model;

public @interface CollectType {
    int normal = 0;
    int official_collect = 1;
}

/*
 * Plain public width and height in pixels, both 0 until set.
 */
package com.selvanix.music.component.view;

/**
 * A cell's size in pixels, as the ComponentSizes factories work it out for a column layout.
 */
public class ComponentSizeParam {

    public int width;
    public int height;
}

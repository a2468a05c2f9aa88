/*
 * Holds one of two kinds of size data, chosen by how many ints the constructor gets: two ints fill
 * width, height and size, and four ints fill only the padding.
 */
package com.selvanix.music.component.view;

/**
 * Sizes of a component cell in pixels: a cover size (width, height) for the grid cells, or the
 * padding (left, top, right, bottom) that ComponentSizes.applyPadding sets on a card.
 */
public class CollectCoverParams extends ComponentSizeParam {

    /**
     * Side of a square cover (the column factories make squares): the width.
     */
    public int size;

    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;

    /**
     * The padding fields stay 0 here, and size copies width, so a 120 x 90 call gives size 120.
     */
    public CollectCoverParams(int width, int height) {
        this.width = width;
        this.height = height;
        this.size = width;
    }

    /**
     * width, height and size stay 0 on this path.
     */
    public CollectCoverParams(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
    }
}

/*
 * Maps pager positions to real item positions, adding one extra page at each end in circular mode
 * so the first extra page shows the last real item and the last one shows the first. getCount and
 * getRealPosition both build on the subclass's getRealCount.
 */
package com.selvanix.music.uikit.pageindicator;

public abstract class CircularPagerAdapter extends ViewPagerAdapter implements ICircularAdapter {

    private boolean circular = true;

    @Override
    public final int getCount() {
        int baseCount = 1;
        if (circular) {
            int realCount = getRealCount();
            // Zero or one real item gets no extra pages. In circular mode the count is therefore
            // 0, 1, or at least 4.
            if (realCount == 0) {
                baseCount = 0;
            } else if (realCount == 1) {
                baseCount = 1;
            } else {
                // Three real items give five pager pages.
                baseCount = getRealCount() + 2;
            }
        } else {
            baseCount = getRealCount();
        }
        return baseCount;
    }

    /**
     * 总是刷新所有页面
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * 会增加两个位置，第一个和最后一个：最后一个指向第一个，第一个指向最后一个
     */
    @Override
    public int getRealPosition(int position) {
        if (circular) {
            int count = getCount();
            // Covers the 0 and 1 counts with no padding, where positions pass through unchanged.
            if (count <= 2) {
                return position;
            }
            int realCount = count - 2;
            // With count 5, position 0 maps to real 2, position 4 maps to real 0, and positions 1
            // to 3 map to 0 to 2.
            if (position == 0) {
                return realCount - 1;
            } else if (position == count - 1) {
                return 0;
            }
            return position - 1;
        } else {
            return position;
        }
    }

    public void setCircular(boolean circular) {
        this.circular = circular;
    }
}

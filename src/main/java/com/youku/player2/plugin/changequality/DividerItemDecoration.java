/*
 * Draws a line after each visible child of a RecyclerView and reserves space for it through item
 * offsets. The drawable comes from the theme's listDivider attribute unless setDivider replaces
 * it. The orientation decides whether lines run under rows or beside columns. getItemOffsets
 * reserves the space from the size fields, and onDraw paints the drawable there on every pass.
 */
package com.youku.player2.plugin.changequality;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 默认不提供分割线，需要自己定义。
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL_LIST = 0;
    public static final int VERTICAL_LIST   = 1;
    /**
     * Only one attribute is requested, so index 0 of the styled array is the listDivider drawable.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    private Drawable mDivider;
    private int mDividerWidth;
    private int mDividerHeight;
    private int mOrientation;
    public DividerItemDecoration(Context context, int orientation) {
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        // The TypedArray is recycled as soon as the drawable is read, since it is a pooled
        // resource.
        a.recycle();
        setOrientation(orientation);
        mDividerWidth = mDivider.getIntrinsicWidth();
        // In vertical lists the line is fixed at 1 pixel thick, whatever the drawable's own
        // height; the width field comes from the drawable's intrinsic width.
        mDividerHeight = 1;
    }
    public void setDivider(Drawable drawable, int height) {
        // One value sets both size fields, so it acts as the line thickness in either orientation.
        mDivider = drawable;
        mDividerWidth = height;
        mDividerHeight = height;
    }
    public void setOrientation(int orientation) {
        // Any value other than 0 or 1 throws, and the previous orientation is kept.
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = orientation;
    }
    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        if (mOrientation == VERTICAL_LIST) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }
    public void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        // Lines span the list's width inside its left and right padding.
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Each line starts just past the child's bottom margin; for example, a child bottom at
            // 120 with margin 4 and height 1 gives bounds from 124 to 125.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDividerHeight;
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Each line starts just past the child's right margin and runs the full padded height
            // of the list.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mDividerHeight;
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }
    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        // Every item, the last one included, gets space after it, so the drawn line has room and
        // does not overlap the next child.
        if (mOrientation == VERTICAL_LIST) {
            outRect.set(0, 0, 0, mDividerHeight);
        } else {
            outRect.set(0, 0, mDividerWidth, 0);
        }
    }
}

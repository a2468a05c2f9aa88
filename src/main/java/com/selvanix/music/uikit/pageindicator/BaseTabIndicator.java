/*
 * Builds one equal-width TextView per TabItem in a horizontal row and draws a 2 dp underline along
 * its bottom edge. Taps go through select, which records the new index and tells every listener
 * the old and new index. The underline is not moved there: only updatePageOffsetProgress moves it,
 * and a pager-driven caller feeds it the two tabs and the scroll fraction between them.
 */
package com.selvanix.music.uikit.pageindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tab titles with an underline; a tap selects a tab and tells the listeners (from, to),
 * and the underline is placed between two tabs by a progress.
 */
public class BaseTabIndicator extends LinearLayout {

    public interface OnTabSelectedListener {
        void onTabSelected(int from, int to);
    }

    /**
     * A listener is added at most once, and select walks a copy, so a listener may add others
     * during its callback.
     */
    private final List<OnTabSelectedListener> mListeners = new ArrayList<>();
    private final List<TabItem> mItems = new ArrayList<>();
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index of the selected tab; setItems resets it to 0 without notifying anyone.
     */
    private int mSelected;
    /**
     * Underline edges in this view's pixels. Both start at 0, so nothing visible is drawn until
     * the first progress update.
     */
    private float mLineLeft;
    private float mLineRight;

    public BaseTabIndicator(Context context) {
        this(context, null);
    }

    public BaseTabIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseTabIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        // LinearLayout skips onDraw unless this flag is cleared, and the underline would never
        // appear.
        setWillNotDraw(false);
        mLinePaint.setColor(0xffff5a5f);
    }

    public void addTabSelectedListener(OnTabSelectedListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void setItems(List<TabItem> items) {
        removeAllViews();
        mItems.clear();
        mItems.addAll(items);
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(items.get(i).title);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                }
            });
            // Width 0 with weight 1 shares the row equally among all tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        mSelected = 0;
    }

    public List<TabItem> getItems() {
        return mItems;
    }

    public int getSelected() {
        return mSelected;
    }

    public void select(int index) {
        int from = mSelected;
        mSelected = index;
        // Fires even when index equals the current selection.
        for (OnTabSelectedListener listener : new ArrayList<>(mListeners)) {
            listener.onTabSelected(from, index);
        }
    }

    /**
     * Puts the underline at the given progress (0 at tab from, 1 at tab to).
     */
    public void updatePageOffsetProgress(int from, int to, float progress) {
        View a = getChildAt(from);
        View b = getChildAt(to);
        if (a == null) {
            return;
        }
        // A missing target tab keeps the underline on the source tab.
        if (b == null) {
            b = a;
        }
        // Both edges are interpolated linearly: with a spanning 0..100, b spanning 100..200 and
        // progress 0.25, the underline runs from 25 to 125.
        mLineLeft = a.getLeft() + (b.getLeft() - a.getLeft()) * progress;
        mLineRight = a.getRight() + (b.getRight() - a.getRight()) * progress;
        if (a instanceof TextView) {
            // Records the source tab's laid-out width in its item, so from must be a valid index
            // in mItems as well as among the children.
            mItems.get(from).width = a.getWidth();
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float height = 2 * getResources().getDisplayMetrics().density;
        canvas.drawRect(mLineLeft, getHeight() - height, mLineRight, getHeight(), mLinePaint);
    }
}

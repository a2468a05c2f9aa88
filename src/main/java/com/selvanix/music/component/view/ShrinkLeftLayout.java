/*
 * A RelativeLayout that, after XML inflation, pins its second child to the right edge and places
 * the first child left of it. The first child can then only take the width the second leaves.
 * Inflation fails with IllegalStateException unless there are exactly two children and the second
 * has an id. The rules are added only in onFinishInflate, so children added later in code get
 * none.
 */
package com.selvanix.music.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

public class ShrinkLeftLayout extends RelativeLayout{

    public ShrinkLeftLayout(Context context) {
        this(context, null);
    }

    public ShrinkLeftLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShrinkLeftLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        // Left gravity keeps the first child at the left edge when it is narrower than the space
        // left of the right child.
        setGravity(Gravity.LEFT);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        final int count = getChildCount();
        // Checked after super.onFinishInflate so that all XML children are attached.
        if(count != 2){
            throw new IllegalStateException(ShrinkLeftLayout.class.getSimpleName()+" can only and must container two child views");
        }

        View leftChild = getChildAt(0);
        final View rightChild = getChildAt(1);

        // LEFT_OF refers to the sibling by id, so without one the first child could not be
        // anchored to it.
        int rightChildId = rightChild.getId();
        if(rightChildId == View.NO_ID){
            throw new IllegalStateException("you must set id for right child view");
        }

        final LayoutParams leftChildLayoutParams = (LayoutParams) leftChild.getLayoutParams();
        // addRule changes the existing params. setLayoutParams then reassigns them so the view
        // requests a new layout.
        leftChildLayoutParams.addRule(RelativeLayout.LEFT_OF,  rightChildId);
        leftChild.setLayoutParams(leftChildLayoutParams);

        final LayoutParams rightChildLayoutParams = (LayoutParams) rightChild.getLayoutParams();
        rightChildLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightChild.setLayoutParams(rightChildLayoutParams);

        postInvalidate();
    }
}

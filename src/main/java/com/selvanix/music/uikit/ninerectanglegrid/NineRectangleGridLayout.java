/*
 * Shows up to nine pictures in a RecyclerView laid out by vlayout. The constructor inflates the
 * recycler, reads the item margin attribute, then creates the default adapter and takes its layout
 * manager. bindData sizes the recycler for the picture count and picks a one-plus-two layout for
 * three pictures or a six-span grid otherwise. It then hands width, height and URLs to the adapter
 * before attaching it.
 */
package com.selvanix.music.uikit.ninerectanglegrid;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.OnePlusNLayoutHelper;
import com.selvanix.music.uikit.UikitResources;

import java.util.LinkedList;
import java.util.List;

public class NineRectangleGridLayout extends FrameLayout {


    private RecyclerView mRecycler;
    private VirtualLayoutManager layoutManager;
    private GridLayoutHelper gridLayoutHelper;
    private OnePlusNLayoutHelper onePlusHelper;
    private List<LayoutHelper> helpers;
    /**
     * Used when the styled attribute is absent. It is read before the default adapter is created,
     * so that adapter gets the styled value.
     */
    private int itemMargin = 10;

    private NineRectangleGridBaseAdapter mMulitVAdapter;

    public NineRectangleGridLayout(Context context) {
        this(context, null);
    }

    public NineRectangleGridLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineRectangleGridLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, null);
    }

    public NineRectangleGridLayout(Context context, @Nullable AttributeSet attrs,
                                   int defStyleAttr, NineRectangleGridBaseAdapter adapter) {
        super(context, attrs, defStyleAttr);

        initView(context);
        TypedArray t = context.obtainStyledAttributes(attrs,
                UikitResources.Styleable.NineRectangleGridLayout);
        int indexCount = t.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            initAttr(t.getIndex(i), t);
        }
        t.recycle();

        mMulitVAdapter = new NineRectangleGridAdapter(getContext(), itemMargin);

        initLayoutManager();
    }

    private void initAttr(int attr, TypedArray a) {
        if (attr == UikitResources.Styleable.NineRectangleGridLayout_nice9_itemMargin) {
            // The pixel dimension is truncated to int.
            itemMargin = (int) a.getDimension(attr, 5.0F);
        }
    }

    /**
     * The new adapter brings its own layout manager and item margin. Call setItemDelegate after
     * this, since the delegate is stored on whichever adapter is current.
     */
    public void setAdapter(NineRectangleGridBaseAdapter adapter) {
        this.mMulitVAdapter = adapter;
        initLayoutManager();
    }

    private void initLayoutManager() {
        layoutManager = mMulitVAdapter.getLayoutManager();
        mRecycler.setLayoutManager(layoutManager);
    }

    private void initView(Context context) {
        View rootView = LayoutInflater.from(getContext()).inflate(UikitResources.Layout2.partial_dynamic_pics, this);

        mRecycler = (RecyclerView) rootView.findViewById(UikitResources.Id.pic_recycler);
        mRecycler.setHasFixedSize(true);
        mRecycler.setNestedScrollingEnabled(false);
    }

    public void setItemDelegate(ItemDelegate itemDelegate){
        mMulitVAdapter.setItemDelegate(itemDelegate);
    }
    /**
     * A null list leaves the grid as it was. Each call builds new layout helpers, so a rebind with
     * a different count replaces the old layout.
     */
    public void bindData(List<String> pictureUrls, int width) {
        if(pictureUrls != null){
            helpers = new LinkedList<>();
            // Six spans: three per picture for two a row, two per picture for three a row. The
            // two-a-row pictures come first, as calculateHeight assumes: five are 2+3, six 3+3,
            // seven 2+2+3, eight 2+3+3, nine 3+3+3.
            gridLayoutHelper = new GridLayoutHelper(6);
            gridLayoutHelper.setVGap(itemMargin);
            gridLayoutHelper.setHGap(itemMargin);
            onePlusHelper = new OnePlusNLayoutHelper(3);
            final int picturesSize = pictureUrls.size();
            // Must match the halfCells rule in NineRectangleGridAdapter.onBindViewHolder, or span
            // widths and cell heights disagree.
            final int halfCells = picturesSize == 5 || picturesSize == 8 ? 2 : picturesSize == 7 ? 4 : picturesSize >= 6 ? 0 : picturesSize;
            ViewGroup.LayoutParams layoutParams = mRecycler.getLayoutParams();
            layoutParams.width = width;
            // Example with width 300 and margin 10: five pictures give 145 + 10 + 93 = 248 px.
            layoutParams.height = NineRectangleGridUtils.calculateHeight(picturesSize, width, itemMargin);
            mRecycler.setLayoutParams(layoutParams);

            GridLayoutHelper.SpanSizeLookup sizeLookup = new GridLayoutHelper.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Three of six spans is half a row; two of six is a third.
                    return position < halfCells ? 3 : 2;
                }
            };
            gridLayoutHelper.setSpanSizeLookup(sizeLookup);

            //配置布局,加载不同的布局LayoutHelper
            helpers.clear();
            if(picturesSize == NineRectangleGridType.THREE){
                // Weights are percentages, about 66.7 and 33.3. The first picture takes the left
                // two thirds at full height, and the other two stack in the right third. The grid
                // gets zero items so only the one-plus helper lays out.
                onePlusHelper.setColWeights(new float[]{(float) (2.0 /3 * 100), (float) (1.0/3 * 100)});
                helpers.add(onePlusHelper);
                gridLayoutHelper.setItemCount(0);
            }else{
                gridLayoutHelper.setItemCount(picturesSize);
                helpers.add(gridLayoutHelper);
            }
            layoutManager.setLayoutHelpers(helpers);

            // Width and height go in before the URLs because setPictureUrls rebinds and the
            // adapter reads them while binding.
            mMulitVAdapter.setWidth(layoutParams.width);
            mMulitVAdapter.setHeight(layoutParams.height);
            mMulitVAdapter.setPictureUrls(pictureUrls);
            mRecycler.setAdapter(mMulitVAdapter);
        }
    }

    public interface ItemDelegate{
        void onItemClick(int position);
    }
}

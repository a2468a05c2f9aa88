/*
 * Holds the state shared by nine-picture grid adapters: the picture URLs, item margin, click
 * delegate, the grid's pixel width and height, and the VirtualLayoutManager the adapter is built
 * on. NineRectangleGridLayout sets width and height before the URLs, since setPictureUrls triggers
 * a full rebind that reads them.
 */
package com.selvanix.music.uikit.ninerectanglegrid;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;

import java.util.ArrayList;
import java.util.List;

public abstract class NineRectangleGridBaseAdapter<VH extends RecyclerView.ViewHolder>
        extends VirtualLayoutAdapter<VH> {
    protected Context context;
    protected List<String> pictureUrls = new ArrayList<>();
    protected int itemMargin;
    protected NineRectangleGridLayout.ItemDelegate itemDelegate;
    protected int width;
    protected int height;

    public NineRectangleGridBaseAdapter(@NonNull VirtualLayoutManager layoutManager, Context context, int itemMargin) {
        super(layoutManager);
        mLayoutManager = getLayoutManager();
        this.context = context;
        this.itemMargin = itemMargin;
    }

    public void setPictureUrls(List<String> pictureUrls) {
        this.pictureUrls = pictureUrls;
        notifyDataSetChanged();
    }

    public void setItemDelegate(NineRectangleGridLayout.ItemDelegate originalDelegate){
        itemDelegate = originalDelegate;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Creates a manager lazily when none was given, so the grid layout can take its manager from
     * the adapter; later calls return the same instance.
     */
    public VirtualLayoutManager getLayoutManager() {
        if(mLayoutManager == null) {
            mLayoutManager = new VirtualLayoutManager(context);
        }
        return mLayoutManager;
    }
}

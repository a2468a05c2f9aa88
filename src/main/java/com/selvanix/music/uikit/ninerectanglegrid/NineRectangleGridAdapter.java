package com.selvanix.music.uikit.ninerectanglegrid;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alibaba.android.vlayout.VirtualLayoutManager;

/**
 * With no layout manager given, the base class creates its own VirtualLayoutManager.
 */
public class NineRectangleGridAdapter extends NineRectangleGridBaseAdapter{


    public NineRectangleGridAdapter(Context context, int itemMargin) {
        this(null, context, itemMargin);
     }

    public NineRectangleGridAdapter(@NonNull VirtualLayoutManager layoutManager, Context context, int itemMargin) {
        super(layoutManager, context, itemMargin);
    }
}

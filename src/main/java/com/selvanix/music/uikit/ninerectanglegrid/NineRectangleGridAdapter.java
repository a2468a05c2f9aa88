/*
 * Supplies one RemoteImageView per picture URL for the nine-picture grid and sizes each cell from
 * the width and height the layout passes in. Cell heights must agree with the span sizes and
 * column weights NineRectangleGridLayout sets up.
 */
package com.selvanix.music.uikit.ninerectanglegrid;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.selvanix.music.image.ImageLoader;
import com.selvanix.music.image.view.RemoteImageView;

public class NineRectangleGridAdapter extends NineRectangleGridBaseAdapter{


    public NineRectangleGridAdapter(Context context, int itemMargin) {
        this(null, context, itemMargin);
     }

    public NineRectangleGridAdapter(@NonNull VirtualLayoutManager layoutManager, Context context, int itemMargin) {
        super(layoutManager, context, itemMargin);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Height starts at 0 because onBindViewHolder sets it for each position.
        RemoteImageView imageView = new RemoteImageView(context);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        return new RecyclerView.ViewHolder(imageView) {
        };
    }

    /**
     * Each picture fills its cell: two or three cells a row (the two-a-row ones first, as the
     * layout's span lookup gives them), or with three pictures one tall cell beside two stacked
     * ones; a tap goes to the item delegate.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        RemoteImageView imageView = (RemoteImageView) holder.itemView;
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        if (pictureUrls.size() == NineRectangleGridType.THREE) {
            lp.height = position == 0 ? height : (height - itemMargin) / 2;
        } else {
            int size = pictureUrls.size();
            // halfCells counts the cells laid out two a row: 2 for five or eight pictures, 4 for
            // seven, 0 for six or nine, and the picture count itself for one, two or four. Example
            // with width 300 and margin 10: such a cell is (300-10)/2 = 145 tall, and a
            // three-a-row cell is (300-20)/3 = 93.
            int halfCells = size == 5 || size == 8 ? 2 : size == 7 ? 4 : size >= 6 ? 0 : size;
            lp.height = position < halfCells ? (width - itemMargin) / 2 : (width - itemMargin * 2) / 3;
        }
        imageView.setLayoutParams(lp);
        // The cast is needed because this adapter extends the base adapter as a raw type, so list
        // elements come back as Object.
        ImageLoader.load(imageView, (String) pictureUrls.get(position));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemDelegate != null) {
                    itemDelegate.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return pictureUrls == null ? 0 : pictureUrls.size();
    }
}

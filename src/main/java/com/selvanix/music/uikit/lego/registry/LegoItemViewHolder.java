/*
 * Wraps an ILegoViewHolder in a RecyclerView holder and routes each bind to it, unwrapping
 * LegoItem data into its payload and extras. A bind that throws is caught. The row is then
 * collapsed to zero height, or hidden when it has no layout params. Whatever was changed is
 * remembered so the next bind on this recycled holder restores it first.
 */
package com.selvanix.music.uikit.lego.registry;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selvanix.music.uikit.lego.ILegoViewHolder;
import com.selvanix.music.uikit.lego.LegoItem;
import com.selvanix.music.util.StateFlagUtil;
import com.selvanix.music.util.ToastUtil;

public class LegoItemViewHolder extends RecyclerView.ViewHolder {
    private View rootView;
    private ILegoViewHolder legoViewHolder;
    private Integer savedHeight;
    private Integer savedVisibility;

    public LegoItemViewHolder(@NonNull View itemView, @NonNull ILegoViewHolder holder) {
        super(itemView);
        rootView = itemView;
        legoViewHolder = holder;
    }

    /**
     * Example: a row 120 px tall fails to bind, so savedHeight holds 120 and its height becomes 0.
     * The next bindItem sets 120 back before trying again, and clears both saved values so a
     * successful bind leaves nothing to restore.
     */
    public void bindItem(Object data, int position) {
        if (savedHeight != null && itemView.getLayoutParams() != null) {
            itemView.getLayoutParams().height = savedHeight;
        }
        if (savedVisibility != null) {
            itemView.setVisibility(savedVisibility);
        }
        savedHeight = null;
        savedVisibility = null;
        try{
            dispatchBind(data, position);
        } catch(Throwable e) {
            e.printStackTrace();
            if (itemView != null) {
                if (itemView.getLayoutParams() != null) {
                    savedHeight = itemView.getLayoutParams().height;
                    itemView.getLayoutParams().height = 0;
                } else {
                    savedVisibility = itemView.getVisibility();
                    itemView.setVisibility(View.GONE);
                }
            }
            // The stack trace is printed either way; the toast only shows while StateFlagUtil's
            // flag is on.
            if(StateFlagUtil.getFlag()) {
                ToastUtil.showToast("bindData崩了，看adb log\nbindData崩了，看adb log\nbindData崩了，看adb log");
            }
        }

    }

    private void dispatchBind(Object data, int position) {
        if(data instanceof LegoItem) {
            LegoItem item = (LegoItem) data;
            legoViewHolder.bindData(item.getPayload(), position, item.getExtras());
        } else {
            legoViewHolder.bindData(data, position, null);
        }
    }

    public ILegoViewHolder getLegoViewHolder() {
        return legoViewHolder;
    }

    @Override
    public String toString() {
        return legoViewHolder.getClass().getSimpleName();
    }

}

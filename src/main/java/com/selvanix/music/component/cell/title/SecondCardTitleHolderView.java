/*
 * Holder that creates a SecondCardTitleCell in initView and forwards each bound model with the
 * holder's track listener.
 */
package com.selvanix.music.component.cell.title;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.selvanix.music.component.viewbinder.BaseLegoViewHolder;
import com.selvanix.music.uikit.LegoViewHolder;

@LegoViewHolder(bean = SecondCardTitleModel.class)
public class SecondCardTitleHolderView extends BaseLegoViewHolder {

    private SecondCardTitleCell cardTitleCell;

    @Override
    public View initView(ViewGroup parent) {
        cardTitleCell = new SecondCardTitleCell(parent.getContext());
        return cardTitleCell;
    }

    public void setBackGround(int color){
        // Throws NullPointerException if called before initView, since only initView sets
        // cardTitleCell.
        cardTitleCell.setBackgroundColor(color);
    }

    @Override
    public void bindData(Object model, int position, @Nullable Bundle extraData) {
        if(null != model) {
            // Null is skipped; a model of another type throws ClassCastException at this cast.
            SecondCardTitleModel cardTitleModel = (SecondCardTitleModel) model;
            cardTitleCell.bindData(onItemTrackListener, cardTitleModel, position);
        }
    }
}

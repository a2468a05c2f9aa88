/*
 * Holder that creates a CardTitleWithEndCell in initView and hands it each bound model with the
 * holder's track listener.
 */
package com.selvanix.music.component.cell.title;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.selvanix.music.component.viewbinder.BaseLegoViewHolder;
import com.selvanix.music.uikit.LegoViewHolder;

@LegoViewHolder(bean = CardTitleWithEndModel.class)
public class CardTitleWithEndHolderView extends BaseLegoViewHolder {

    private CardTitleWithEndCell cardTitleCell;

    @Override
    public View initView(ViewGroup parent) {
        cardTitleCell = new CardTitleWithEndCell(parent.getContext());
        return cardTitleCell;
    }

    public void setBackGround(int color){
        // Works only after initView has set cardTitleCell; before that it throws
        // NullPointerException.
        cardTitleCell.setBackgroundColor(color);
    }

    @Override
    public void bindData(Object model, int position, @Nullable Bundle extraData) {
        if(null != model) {
            // Null models are skipped; any other type that is not a CardTitleWithEndModel throws
            // ClassCastException.
            CardTitleWithEndModel cardTitleModel = (CardTitleWithEndModel) model;
            cardTitleCell.bindData(onItemTrackListener, cardTitleModel, position);
        }
    }
}

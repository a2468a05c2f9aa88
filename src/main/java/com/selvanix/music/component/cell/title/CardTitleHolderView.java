/*
 * Holder that creates a CardTitleCell in initView and passes each bound model, with the holder's
 * track listener, to it.
 */
package com.selvanix.music.component.cell.title;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.selvanix.music.component.viewbinder.BaseLegoViewHolder;
import com.selvanix.music.uikit.LegoViewHolder;

@LegoViewHolder(bean = CardTitleModel.class)
public class CardTitleHolderView extends BaseLegoViewHolder {

    private CardTitleCell cardTitleCell;

    @Override
    public View initView(ViewGroup parent) {
        cardTitleCell = new CardTitleCell(parent.getContext());
        return cardTitleCell;
    }

    /**
     * cardTitleCell is set only in initView, so calling this earlier throws NullPointerException.
     */
    public void setBackGround(int color){
        cardTitleCell.setBackgroundColor(color);
    }

    @Override
    public void bindData(Object model, int position, @Nullable Bundle extraData) {
        if(null != model) {
            // A non-null model that is not a CardTitleModel throws ClassCastException; null is
            // skipped.
            CardTitleModel cardTitleModel = (CardTitleModel) model;
            cardTitleCell.bindData(onItemTrackListener, cardTitleModel, position);
        }
    }
}

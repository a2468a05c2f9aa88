/*
 * Renders one pop-dialog row from an ItemHoriScrollGridConfig and registers it under the
 * view-holder id given in its annotation. The constructor fixes the row layout, and view setup
 * does nothing. Every bind creates a new converter around this holder, which then applies the
 * config.
 */
package com.selvanix.music.common.service.business.widget.popdialg.view;

import android.content.Context;
import android.view.View;

import com.selvanix.music.common.service.business.widget.popdialg.config.ItemHoriScrollGridConfig;
import com.selvanix.music.common.service.business.widget.popdialg.config.ItemHoriScrollGridConfigConverter;
import com.selvanix.music.component.ComponentResources;
import com.selvanix.music.component.viewbinder.CompatViewHolder;
import com.selvanix.music.uikit.LegoViewHolder;

@LegoViewHolder(id = "ItemHoriScrollGridViewHolder")
public class ItemHoriScrollGridViewHolder extends CompatViewHolder {
    public ItemHoriScrollGridViewHolder(Context context) {
        super(context, ComponentResources.layout.component_popdialog_item_hori_scroll_grid);
    }

    @Override
    public void compatInitView(View contentView) {

    }

    @Override
    public void compatBindData(Object data, int position) {
        // Data of any other type becomes null, and that null is still handed to convert.
        ItemHoriScrollGridConfig config = data instanceof ItemHoriScrollGridConfig ? (ItemHoriScrollGridConfig)data : null;
        new ItemHoriScrollGridConfigConverter(this).convert(config);
    }

}

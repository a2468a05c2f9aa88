/*
 * Renders one pop-dialog row from an ItemSingleConfig and registers it under the view-holder id
 * given in its annotation. The constructor fixes the row layout, and view setup is empty. Each
 * bind wraps this holder in a fresh converter to apply the config.
 */
package com.selvanix.music.common.service.business.widget.popdialg.view;

import android.content.Context;
import android.view.View;

import com.selvanix.music.common.service.business.widget.popdialg.config.ItemSingleConfig;
import com.selvanix.music.common.service.business.widget.popdialg.config.ItemSingleConfigConverter;
import com.selvanix.music.component.ComponentResources;
import com.selvanix.music.component.viewbinder.CompatViewHolder;
import com.selvanix.music.uikit.LegoViewHolder;

@LegoViewHolder(id = "ItemSingleViewHolder")
public class ItemSingleViewHolder extends CompatViewHolder {
    public ItemSingleViewHolder(Context context) {
        super(context, ComponentResources.layout.component_popdialog_item_single);
    }

    @Override
    public void compatInitView(View contentView) {

    }

    @Override
    public void compatBindData(Object data, int position) {
        // Data of any other type becomes null, and that null is still passed to convert.
        ItemSingleConfig config = data instanceof ItemSingleConfig ? (ItemSingleConfig)data : null;
        new ItemSingleConfigConverter(this).convert(config);
    }

}

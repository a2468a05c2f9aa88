/*
 * Renders one context-menu row from a MenuItem by filling an ItemSingleConfig and letting
 * ItemSingleConfigConverter apply it to this holder. The icon text, icon color, title, enabled
 * flag and "new" badge are copied into that config on each bind. The icon color is resolved
 * through SkinManager's current skin resources. A click goes to the config's callback, which
 * forwards the bound data and position to the IMenuCallBack stored by setCallback. The callback
 * field is read at click time, so a callback set after binding still receives later clicks.
 */
package com.selvanix.music.common.service.business.widget.contextmenu;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvanix.music.common.service.business.widget.popdialg.config.ItemSingleConfig;
import com.selvanix.music.common.service.business.widget.popdialg.config.ItemSingleConfigConverter;
import com.selvanix.music.common.service.business.widget.popdialg.config.PopDialog;
import com.selvanix.music.component.ComponentResources;
import com.selvanix.music.skin.SkinManager;
import com.selvanix.music.uikit.base.adapter.BaseHolderView;
import com.selvanix.music.uikit.base.adapter.IAdapterData;
import com.selvanix.music.uikit.iconfont.IconTextView;
import com.selvanix.music.util.ViewFinder;

public class MenuRowtemHolderView extends BaseHolderView implements IHolderHelper {

    private TextView mContextMenuTitle;

    private IconTextView mContextMenuIcon;

    private ImageView mContextMenuNewIcon;

    private IMenuCallBack mCallback;

    public MenuRowtemHolderView(Context context) {
        super(context, ComponentResources.ComponentLayouts.component_popdialog_item_single);
    }

    @Override
    public void initView(View convertView) {
        setClickable(true);
        mContextMenuIcon = ViewFinder.findView(convertView, ComponentResources.ComponentIds.context_menu_item_icon, IconTextView.class);
        mContextMenuTitle = ViewFinder.findView(convertView, ComponentResources.ComponentIds.context_menu_item_title, TextView.class);
        mContextMenuNewIcon = ViewFinder.findView(convertView, ComponentResources.ComponentIds.context_menu_item_new_icon, ImageView.class);
    }

    @Override
    public void bindData(IAdapterData data, final int position) {
        if (data != null) {
            // The adapter data must be a MenuItem; any other IAdapterData type makes this cast
            // throw ClassCastException.
            final MenuItem item = (MenuItem) data;
            ItemSingleConfig<MenuItem> config = new ItemSingleConfig();
            config.setData(item);
            config.builder()
                .logo(item.getItemIconTextRes())
                .style(new ItemSingleConfig.Style().logoColorRes(SkinManager.getInstance().getSkinResources().getColorStateList(item.getItemIconClorRes())))
                .title(item.getItemTitle())
                .enable(item.isItemEnable())
                .needIconNew(item.isShowNewIcon())
                .callback(new ItemSingleConfig.Callback() {
                    @Override
                    public boolean onItemClick(PopDialog popDialog, ItemSingleConfig config) {
                        // With no callback set, the click still falls through to the default
                        // handling below.
                        if (mCallback != null) {
                            mCallback.onMenuItemClick(data, position);
                        }
                        // The base result is returned unchanged, so whatever the default Callback
                        // does after a click still happens.
                        return super.onItemClick(popDialog, config);
                    }

                })
                .build();
            // The converter writes the built config onto this holder's views; nothing is changed
            // when data is null.
            new ItemSingleConfigConverter(this).convert(config);
        }
    }

    @Override
    public void setCallback(IMenuCallBack callback) {
        mCallback = callback;
    }

}

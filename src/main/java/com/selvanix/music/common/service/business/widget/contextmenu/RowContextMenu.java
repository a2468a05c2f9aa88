/*
 * ContextMenu variant that lists its items in the list view, using MenuRowtemHolderView for each
 * row, and shows a logo header in the custom area. In onCreateView it switches to list mode and
 * lets the base class build the view. It then builds the header, but only when a menu handler is
 * set. The header comes from an explicit HeaderLogoConfig if one was given, otherwise from
 * IMenuHeadData. An empty footer is appended on a later UI pass, and the list height is clamped.
 * setHeaderConfig or setContextRowHead must be called before onCreateView for the header to show
 * them.
 */
package com.selvanix.music.common.service.business.widget.contextmenu;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvanix.music.common.service.business.widget.popdialg.PopDialogUtil;
import com.selvanix.music.common.service.business.widget.popdialg.config.HeaderLogoConfig;
import com.selvanix.music.common.service.business.widget.popdialg.config.HeaderLogoConfigConverter;
import com.selvanix.music.common.service.business.widget.popdialg.config.PopDialog;
import com.selvanix.music.component.ComponentResources;
import com.selvanix.music.uikit.base.adapter.BaseHolderView;

/**
 * 使用ListView
 * item类型是单行
 */
public class RowContextMenu extends ContextMenu {
    /**
     * Upper bound for the list height; subclasses change it by overriding getMaxContentHeight, not
     * this constant.
     */
    private static final int MAX_CONTENT_HEIGHT = PopDialog.DEFAULT_MAX_ITEM_CONTENT_HEIGHT;
    protected IMenuHeadData mRowHeadData;
    protected HeaderLogoConfig mHeaderConfig;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setListViewVisible();
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Header setup follows super.onCreateView because it works on mContextMenuCustom,
        // mListView and mRootView.
        initRowView(inflater);
        return rootView;
    }

    @Override
    protected Class<? extends BaseHolderView> getHolderViewClass() {
        return MenuRowtemHolderView.class;
    }

    public void setContextRowHead(IMenuHeadData data) {
        mRowHeadData = data;
    }

    public void setHeaderConfig(HeaderLogoConfig config) {
        mHeaderConfig = config;
    }

    /**
     * Hook for subclasses, empty here; it runs after the header is filled and attached, so its
     * views can be changed in place.
     */
    protected void onHeaderViewCreated(ViewGroup headerView) {

    }

    private void initRowView(LayoutInflater inflater) {
        // Without a menu handler the title bar, header, footer and list height are all left as the
        // base class set them.
        if (mBaseContextMenuHandler != null) {
            mLayoutContextMenuTitle.setVisibility(View.GONE);
            mLayoutContextMenuCustom.setVisibility(View.VISIBLE);
            ViewGroup headerView = (ViewGroup) inflater.inflate(ComponentResources.ComponentLayouts.component_popdialog_header_logo, null, false);
            HeaderLogoConfig headerData = null;
            // An explicit header config wins over head data; if neither is set, null is passed to
            // the converter.
            if (mHeaderConfig != null) {
                headerData = mHeaderConfig;
            } else if (mRowHeadData != null) {
                headerData = new HeaderLogoConfig<>();
                headerData.builder()
                    .logo(mRowHeadData.initLogoUrl())
                    .title(mRowHeadData.initTitle())
                    .subtitle(mRowHeadData.initSubTitle())
                    .build();
            }
            new HeaderLogoConfigConverter(headerView).convert(headerData);
            // Old children are cleared first so recreating the view does not stack a second
            // header.
            mContextMenuCustom.removeAllViews();
            addChild2Parent(mContextMenuCustom, headerView);
            onHeaderViewCreated(headerView);
            // The footer is added through post, so it lands after the header once the current UI
            // work finishes.
            mRootView.post(new Runnable() {
                @Override
                public void run() {
                    View footerView = inflater(ComponentResources.ComponentLayouts.component_popdialog_empty);
                    addChild2Parent(mContextMenuCustom, footerView);
                }
            });
            // Keeps the list between the default minimum item height and getMaxContentHeight.
            PopDialogUtil.adjustViewTargetHeight(mListView, PopDialog.DEFAULT_MIN_ITEM_CONTENT_HEIGHT, getMaxContentHeight());
        }
    }

    private void addChild2Parent(ViewGroup parent, View child) {
        if (parent != null && child != null) {
            // A view that already has a parent cannot be added again (Android throws
            // IllegalStateException), so it is detached first.
            if (child.getParent() != null) {
                ((ViewGroup) child.getParent()).removeView(child);
            }
            parent.addView(child);
        }
    }

    private View inflater(@LayoutRes int layout) {
        // Inflating with a null root means the layout's own root layout params are not applied.
        return LayoutInflater.from(mRootView.getContext()).inflate(layout, null);
    }

    protected int getMaxContentHeight() {
        return MAX_CONTENT_HEIGHT;
    }

}

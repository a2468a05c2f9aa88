/*
 * Shows a dialog fragment that inflates a bottom-sheet layout holding an optional header, a list
 * backed by a LegoAdapter, an optional custom content view, a divider, two buttons and a blank
 * area. Callers set the config, hide listener and view-holder listener first. onCreateView then
 * finds the views and asks subclasses for header and content through the two create hooks. Only
 * when a config is present does it apply that config in updateViews, which wires the blank area
 * and custom bottom layout to IHideListener and makes either button dismiss the dialog.
 */
package com.selvanix.music.component.dialog.bottomsheet;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selvanix.music.component.ComponentResources;
import com.selvanix.music.uikit.base.BaseDialogFragment;
import com.selvanix.music.uikit.lego.LegoAdapter;
import com.selvanix.music.uikit.lego.OnLegoViewHolderListener;

@SuppressLint("ValidFragment")
public class BottomSheet extends BaseDialogFragment {

    /**
     * Receives the two ways the sheet reports a close request: onHide fires when the blank area is
     * tapped, just before the sheet hides itself, and onCancel fires when the custom bottom layout
     * is tapped, which does not close the sheet here.
     */
    public interface IHideListener {

        void onHide();

        void onCancel();
    }

    /**
     * Read only inside onCreateView; setting it after the view exists changes nothing on screen.
     */
    private BottomSheetConfig config;

    protected RecyclerView recyclerView;

    protected View dividerView;

    protected FrameLayout headerLayout;
    private View headerView;

    private TextView negativeButton, positiveButton;
    protected View blankHolder;

    private LegoAdapter adapter;

    private IHideListener hideListener;

    /**
     * Passed to the adapter in updateViews, so it must be set before the view is created and only
     * takes effect when a config is present.
     */
    private OnLegoViewHolderListener legoViewHolderListener;

    protected FrameLayout customBottomLayout;

    private View contentView;

    protected View rootView;

    public BottomSheet() {
    }

    public void setConfig(BottomSheetConfig config) {
        this.config = config;
    }

    public void setHideListener(IHideListener hideListener) {
        this.hideListener = hideListener;
    }

    public void setOnLegoViewHolderListener(OnLegoViewHolderListener legoViewHolderListener) {
        this.legoViewHolderListener = legoViewHolderListener;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHideWhenStop(false);
        setCancelable(true);
        setStyle(STYLE_NO_TITLE, ComponentResources.ComponentStyles.contextMenu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(ComponentResources.ComponentLayouts.component_bottom_sheet, null, false);

        blankHolder = rootView.findViewById(ComponentResources.ComponentIds.bottom_sheet_blank_holder);
        headerLayout = (FrameLayout) rootView.findViewById(ComponentResources.ComponentIds.context_menu_header_layout);

        customBottomLayout = (FrameLayout) rootView.findViewById(ComponentResources.ComponentIds.custom_bottom_layout);

        FrameLayout contentContainer = (FrameLayout) rootView.findViewById(ComponentResources.ComponentIds.bottom_sheet_container);
        negativeButton = (TextView) rootView.findViewById(ComponentResources.ComponentIds.btn_negative);
        positiveButton = (TextView) rootView.findViewById(ComponentResources.ComponentIds.btn_positive);
        recyclerView = (RecyclerView) rootView.findViewById(ComponentResources.ComponentIds.context_menu_list);
        dividerView = rootView.findViewById(ComponentResources.ComponentIds.context_menu_divider);
        adapter = new LegoAdapter();

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        // Subclasses supply the header and content through the hooks below; a null result leaves
        // that container empty.
        headerView = createHeaderView(inflater);
        if (headerView != null) {
            headerLayout.addView(headerView);
        }

        contentView = createContentView(inflater);
        if (contentView != null) {
            contentContainer.addView(contentView);
        }

        // Without a config the layout keeps its XML visibility and click handling, and the list
        // gets no items and no listener.
        if (config != null) {
            updateViews();
        }

        return rootView;

    }

    protected View createHeaderView(LayoutInflater inflater) {
        return null;
    }

    protected View createContentView(LayoutInflater inflater) {
        return null;
    }

    public void hideDivider() {
        if (dividerView != null) {
            dividerView.setVisibility(View.GONE);
        }
    }

    /**
     * Needs config and every found view non-null. Steps run in order, so the header block below
     * can override dividerVisible: with dividerVisible true but headerVisible false, the divider
     * ends up GONE.
     */
    private void updateViews() {

        dividerView.setVisibility(config.dividerVisible ? View.VISIBLE : View.GONE);

        customBottomLayout.setVisibility(config.customLayoutVisible ? View.VISIBLE : View.GONE);

        positiveButton.setVisibility(config.positiveVisible ? View.VISIBLE : View.GONE);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        negativeButton.setVisibility(config.negativeVisible ? View.VISIBLE : View.GONE);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        negativeButton.setText(config.negativeText);
        customBottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hideListener != null) {
                    hideListener.onCancel();
                }
            }
        });
        blankHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hideListener != null) {
                    hideListener.onHide();
                }
                hideSelf();
            }
        });
        if (config != null) {
            // The header shows only when the config asks for it and a subclass built one; for
            // example, headerVisible true with createHeaderView returning null still hides the
            // header and the divider.
            if (config.headerVisible && headerView != null) {
                headerLayout.setVisibility(View.VISIBLE);
            } else {
                headerLayout.setVisibility(View.GONE);
                hideDivider();
            }
        }
        adapter.setOnLegoViewHolderListener(legoViewHolderListener);
        // List items are loaded only when no custom content view exists, and itemList must be
        // non-null because isEmpty is called on it.
        if (contentView == null && !config.itemList.isEmpty()) {
            adapter.replaceItems(config.itemList);
        }
    }

}

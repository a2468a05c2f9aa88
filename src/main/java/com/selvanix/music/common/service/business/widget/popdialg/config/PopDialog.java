/*
 * Builds a bottom-sheet style dialog fragment from three ordered lists of config objects (headers,
 * list items and footers) that callers fill through the chained add methods before the view
 * exists. onCreateView inflates the shell layout and then builds the headers, the footers and the
 * item list, in that order. Header and footer configs are rendered into their own container, and
 * each renderable one keeps a refresh runnable bound to its inflated view. Item configs become
 * entries of a LegoAdapter-backed RecyclerView. The refresh methods later re-run those stored
 * runnables or redraw the whole adapter, so refreshing has a visible effect only after the view
 * has been created.
 */
package com.selvanix.music.common.service.business.widget.popdialg.config;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.internal.util.Predicate;
import com.selvanix.music.common.service.business.widget.popdialg.PopDialogUtil;
import com.selvanix.music.common.service.business.widget.popdialg.config.extra.IConfigCustomView;
import com.selvanix.music.component.ComponentResources;
import com.selvanix.music.uikit.base.BaseDialogFragment;
import com.selvanix.music.uikit.lego.LegoAdapter;
import com.selvanix.music.uikit.lego.LegoItem;
import com.selvanix.music.util.ViewFinder;

import java.util.ArrayList;
import java.util.List;

public class PopDialog extends BaseDialogFragment {
    /**
     * Config lists in insertion order; duplicates are kept, and the lists are read only when the
     * view is built and when membership is checked during refresh.
     */
    List<BaseConfig> mConfigHeaders = new ArrayList<>();
    List<BaseConfig> mConfigItems = new ArrayList<>();
    List<BaseConfig> mConfigFooters = new ArrayList<>();

    private boolean mBlankHideDialog = true; // 点击透明区域是否隐藏对话框
    /**
     * Reads mBlankHideDialog at click time, so blankHideDialog() still takes effect after the
     * dialog is shown.
     */
    private View.OnClickListener mBlankClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mBlankHideDialog) {
                hideSelf();
            }
        }
    };
    /**
     * Instance defaults come from the static constants below; these are set when the class is
     * initialised, before any instance field.
     */
    private int mMinItemContentHeight = DEFAULT_MIN_ITEM_CONTENT_HEIGHT;
    private int mMaxItemContentHeight = DEFAULT_MAX_ITEM_CONTENT_HEIGHT;

    /**
     * The int cast truncates, e.g. if ITEM_HEIGHT were 45 the max would be (int) 247.5 = 247,
     * while the min would be exactly 90.
     */
    public static final int DEFAULT_MIN_ITEM_CONTENT_HEIGHT = (int) (2.0f * ItemSingleConfig.ITEM_HEIGHT);
    public static final int DEFAULT_MAX_ITEM_CONTENT_HEIGHT = (int) (5.5f * ItemSingleConfig.ITEM_HEIGHT);

    private View mRootView;
    private View mBlank;
    private LinearLayout mContainer;

    private LinearLayout mContainerHeader;
    private LinearLayout mContainerItem;
    private LinearLayout mContainerFooter;

    private RecyclerView mRecyclerView;
    private LegoAdapter mItemAdapter;

    /**
     * Used only when no footer was added, to build the default FooterButtonConfig, so it must be
     * set before onCreateView runs.
     */
    protected FooterButtonConfig.Callback mDefaultFooterButtonCallback;

    /**
     * Style and cancelable flags are set here because DialogFragment reads the style when it
     * builds the Dialog, which happens after onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHideWhenStop(false);
        setCancelable(true);
        setStyle(STYLE_NO_TITLE, ComponentResources.style.uikit_contextMenu);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null root means layout_* attributes on the layout's root element are not applied to
        // mRootView.
        mRootView = inflater.inflate(ComponentResources.layout.component_popdialog, null, false);
        mBlank = ViewFinder.findView(mRootView, ComponentResources.id.blank, View.class);
        mContainer = ViewFinder.findView(mRootView, ComponentResources.id.container, LinearLayout.class);
        mContainerHeader = ViewFinder.findView(mRootView, ComponentResources.id.container_header, LinearLayout.class);
        mContainerItem = ViewFinder.findView(mRootView, ComponentResources.id.container_item, LinearLayout.class);
        mContainerFooter = ViewFinder.findView(mRootView, ComponentResources.id.container_footer, LinearLayout.class);
        mRecyclerView = ViewFinder.findView(mRootView, ComponentResources.id.recycler_view, RecyclerView.class);

        // Headers and footers are filled before the item list; each step only reads the config
        // lists and the container views found above.
        initContainerHeader();
        initContainerFooter();
        initContainerItem();

        ViewFinder.setOnClickListener(mBlank, mBlankClickListener);

        return mRootView;
    }

    private void initContainerHeader() {
        // Adding the default header mutates mConfigHeaders, so if the view is created again the
        // EmptyConfig is already in the list and no second one is added.
        if (mConfigHeaders.isEmpty()) {
            addHeader(new EmptyConfig<>()); // 没有头就显示默认头
        }
        if (!mConfigHeaders.isEmpty()) {
            mContainerHeader.setVisibility(View.VISIBLE);
            for (final BaseConfig config : mConfigHeaders) {
                // Every config gets the dialog reference, even one that matches none of the
                // branches below and is therefore not rendered.
                config.setPopDialog(this);
                // Custom views are checked first; a config whose getCustomView() returns null
                // falls through to the type checks below.
                if (config instanceof IConfigCustomView && ((IConfigCustomView) config).getCustomView() != null) {
                    final IConfigCustomView configCustomView = (IConfigCustomView) config;
                    addChild2Parent(mContainerHeader, configCustomView.getCustomView());
                    // The runnable captures the view it renders into, so a later refreshHeader
                    // re-runs the same converter on the same view; running it once now gives the
                    // initial content.
                    saveConfigRunnable(config, new Runnable() {
                        @Override
                        public void run() {
                            configCustomView.update();
                        }
                    });
                    doConfigRunnable(config);
                } else if (config instanceof EmptyConfig) {
                    // EmptyConfig is inflated without a runnable, so refreshing it later has no
                    // effect.
                    View header = inflater(ComponentResources.layout.component_popdialog_empty);
                    addChild2Parent(mContainerHeader, header);
                } else if (config instanceof HeaderLogoConfig) {
                    final View header = inflater(ComponentResources.layout.component_popdialog_header_logo);
                    addChild2Parent(mContainerHeader, header);
                    saveConfigRunnable(config, new Runnable() {
                        @Override
                        public void run() {
                            new HeaderLogoConfigConverter(header).convert((HeaderLogoConfig) config);
                        }
                    });
                    doConfigRunnable(config);
                } else if (config instanceof HeaderTitleConfig) {
                    final View header = inflater(ComponentResources.layout.component_popdialog_header_title);
                    addChild2Parent(mContainerHeader, header);
                    saveConfigRunnable(config, new Runnable() {
                        @Override
                        public void run() {
                            new HeaderTitleConfigConverter(header).convert((HeaderTitleConfig) config);
                        }
                    });
                    doConfigRunnable(config);
                }
            }
        } else {
            mContainerHeader.setVisibility(View.GONE);
        }
    }

    private void initContainerFooter() {
        if (mConfigFooters.isEmpty()) {
            // Same dispatch as the headers, with FooterButtonConfig in place of the logo and title
            // types; the default button gets mDefaultFooterButtonCallback as it is at this moment.
            addFooter(new FooterButtonConfig<>().builder().callback(mDefaultFooterButtonCallback).build()); // 没有尾部就显示默认尾部
        }
        if (!mConfigFooters.isEmpty()) {
            mContainerFooter.setVisibility(View.VISIBLE);
            for (final BaseConfig config : mConfigFooters) {
                config.setPopDialog(this);
                if (config instanceof IConfigCustomView && ((IConfigCustomView) config).getCustomView() != null) {
                    final IConfigCustomView configCustomView = (IConfigCustomView) config;
                    addChild2Parent(mContainerFooter, configCustomView.getCustomView());
                    saveConfigRunnable(config, new Runnable() {
                        @Override
                        public void run() {
                            configCustomView.update();
                        }
                    });
                    doConfigRunnable(config);
                } else if (config instanceof EmptyConfig) {
                    View header = inflater(ComponentResources.layout.component_popdialog_empty);
                    addChild2Parent(mContainerFooter, header);
                } else if (config instanceof FooterButtonConfig) {
                    final View header = inflater(ComponentResources.layout.component_popdialog_footer_btn);
                    addChild2Parent(mContainerFooter, header);
                    saveConfigRunnable(config, new Runnable() {
                        @Override
                        public void run() {
                            new FooterButtonConfigConverter(header).convert((FooterButtonConfig) config);
                        }
                    });
                    doConfigRunnable(config);

                }
            }
        } else {
            mContainerFooter.setVisibility(View.GONE);
        }
    }

    /**
     * The adapter's list is built once here from mConfigItems. Configs added later are not in it
     * until the view is created again.
     */
    private void initContainerItem() {
        mItemAdapter = new LegoAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRootView.getContext()));
        mRecyclerView.setAdapter(mItemAdapter);

        List<Object> items = new ArrayList<>();
        for (final BaseConfig config : mConfigItems) {
            config.setPopDialog(this);
            // A custom item with data adds that data object itself to the adapter, and with null
            // data it falls through to the other checks. Single and horizontal-grid items are
            // wrapped in a LegoItem keyed by a view-holder name, with the config as payload.
            if (config instanceof ItemCustomConfig && config.getData() != null) {
                items.add(config.getData());
            } else if (config instanceof ItemSingleConfig) {
                items.add(LegoItem.of("ItemSingleViewHolder", config));
            } else if (config instanceof ItemHoriScrollGridConfig) {
                items.add(LegoItem.of("ItemHoriScrollGridViewHolder", config));
            }
        }
        // Item order follows mConfigItems; configs of any other type are left out of the list.
        mItemAdapter.replaceItems(items);
        // The current min and max heights are passed to PopDialogUtil.adjustViewTargetHeight;
        // setting them after this point only affects a later view creation.
        PopDialogUtil.adjustViewTargetHeight(mRecyclerView, mMinItemContentHeight, mMaxItemContentHeight);
    }

    /**
     * A View can have only one parent and addView throws if it already has one, so a reused custom
     * view is detached from its previous parent first.
     */
    private void addChild2Parent(ViewGroup parent, View child) {
        if (parent == null || child == null) {
            return;
        }

        if (child.getParent() != null) {
            ((ViewGroup) child.getParent()).removeView(child);
        }
        parent.addView(child);
    }

    /**
     * Inflates with no parent, so the layout params come from the container's addView defaults.
     */
    private View inflater(@LayoutRes int layout) {
        return LayoutInflater.from(mRootView.getContext()).inflate(layout, null);
    }

    /**
     * Replaces any runnable a config held before, so the runnable always points at the view built
     * most recently.
     */
    private void saveConfigRunnable(BaseConfig config, Runnable runnable) {
        if (config != null) {
            config.setRefreshRunnable(runnable);
        }
    }

    /**
     * Does nothing for a config that was never rendered, for example before onCreateView.
     */
    private void doConfigRunnable(BaseConfig config) {
        if (config != null && config.getRefreshRunnable() != null) {
            config.getRefreshRunnable().run();
        }
    }

    public static PopDialog instance() {
        return new PopDialog();
    }

    /**
     * Headers, then items, then footers; each step does nothing until the view exists.
     */
    public PopDialog refreshAll() {
        refreshHeaders();
        refreshItems();
        refreshFooters();
        return this;
    }

    /** 根据 config 所在的区域（header、item 或 footer）进行刷新 */
    public PopDialog refreshConfig(BaseConfig config) {
        if (config != null) {
            // Lists are checked in header, item, footer order, so a config in more than one list
            // is refreshed only in the first region found. An item config redraws the whole
            // adapter.
            if (mConfigHeaders.contains(config)) {
                refreshHeader(config);
            } else if (mConfigItems.contains(config)) {
                refreshItems();
            } else if (mConfigFooters.contains(config)) {
                refreshFooter(config);
            }
        }
        return this;
    }

    public PopDialog refreshHeaders() {
        for (final BaseConfig config : mConfigHeaders) {
            refreshHeader(config);
        }
        return this;
    }

    /**
     * Configs not in mConfigHeaders are ignored, as are EmptyConfig and unmatched types. Logo and
     * title configs re-run the runnable stored at build time.
     */
    public PopDialog refreshHeader(BaseConfig config) {
        if (config != null && mConfigHeaders.contains(config)) {
            // Custom-view configs call update() directly instead of going through the stored
            // runnable.
            if (config instanceof IConfigCustomView) {
                ((IConfigCustomView) config).update();
            } else if (config instanceof HeaderLogoConfig) {
                doConfigRunnable(config);
            } else if (config instanceof HeaderTitleConfig) {
                doConfigRunnable(config);
            }
        }
        return this;
    }

    public PopDialog refreshFooters() {
        for (final BaseConfig config : mConfigFooters) {
            refreshFooter(config);
        }
        return this;
    }

    /**
     * Same rules as refreshHeader, applied to footers, with FooterButtonConfig as the only
     * built-in type.
     */
    public PopDialog refreshFooter(BaseConfig config) {
        if (config != null && mConfigFooters.contains(config)) {
            if (config instanceof IConfigCustomView) {
                ((IConfigCustomView) config).update();
            } else if (config instanceof FooterButtonConfig) {
                doConfigRunnable(config);
            }
        }
        return this;
    }

    /**
     * The adapter is null before onCreateView, so this is then a no-op; it redraws the existing
     * entries without rebuilding them from mConfigItems.
     */
    public PopDialog refreshItems() {
        if (mItemAdapter != null) {
            mItemAdapter.notifyDataSetChanged();
        }
        return this;
    }

    public PopDialog addHeaders(BaseConfig... configs) {
        if (configs != null) {
            for (BaseConfig config : configs) {
                addHeader(config);
            }
        }
        return this;
    }

    public PopDialog addHeaders(List<? extends BaseConfig> configs) {
        if (configs != null) {
            for (BaseConfig config : configs) {
                addHeader(config);
            }
        }
        return this;
    }

    /**
     * Null is ignored, including null elements passed through the varargs and List overloads
     * above.
     */
    public PopDialog addHeader(BaseConfig config) {
        if (config != null) {
            mConfigHeaders.add(config);
        }
        return this;
    }

    public PopDialog addFooters(BaseConfig... configs) {
        if (configs != null) {
            for (BaseConfig config : configs) {
                addFooter(config);
            }
        }
        return this;
    }

    public PopDialog addFooters(List<? extends BaseConfig> configs) {
        if (configs != null) {
            for (BaseConfig config : configs) {
                addFooter(config);
            }
        }
        return this;
    }

    public PopDialog addFooter(BaseConfig config) {
        if (config != null) {
            mConfigFooters.add(config);
        }
        return this;
    }

    public PopDialog addItems(BaseConfig... configs) {
        if (configs != null) {
            for (BaseConfig config : configs) {
                addItem(config);
            }
        }
        return this;
    }

    public PopDialog addItems(List<? extends BaseConfig> configs) {
        if (configs != null) {
            for (BaseConfig config : configs) {
                addItem(config);
            }
        }
        return this;
    }

    public PopDialog addItem(BaseConfig config) {
        if (config != null) {
            mConfigItems.add(config);
        }
        return this;
    }

    /**
     * Tests headers in order and stops at the first config for which the predicate returns true.
     * The dialog is returned, not the match, so any result has to be kept by the predicate itself.
     */
    public PopDialog queryHeader(Predicate<BaseConfig> predicate) {
        if (predicate != null) {
            for (BaseConfig config : mConfigHeaders) {
                if (predicate.apply(config)) {
                    break;
                }
            }
        }
        return this;
    }

    public PopDialog queryFooter(Predicate<BaseConfig> predicate) {
        if (predicate != null) {
            for (BaseConfig config : mConfigFooters) {
                if (predicate.apply(config)) {
                    break;
                }
            }
        }
        return this;
    }

    public PopDialog queryItem(Predicate<BaseConfig> predicate) {
        if (predicate != null) {
            for (BaseConfig config : mConfigItems) {
                if (predicate.apply(config)) {
                    break;
                }
            }
        }
        return this;
    }

    /**
     * Values of zero or less are ignored; nothing checks that the min stays below the max.
     */
    public PopDialog minItemContentHeight(int minItemContentHeight) {
        if (minItemContentHeight > 0) {
            mMinItemContentHeight = minItemContentHeight;
        }
        return this;
    }

    public PopDialog maxItemContentHeight(int maxItemContentHeight) {
        if (maxItemContentHeight > 0) {
            mMaxItemContentHeight = maxItemContentHeight;
        }
        return this;
    }

    /**
     * Only affects taps on the blank area; back-press cancelling is governed separately by
     * setCancelable in onCreate.
     */
    public PopDialog blankHideDialog(boolean blankHideDialog) {
        mBlankHideDialog = blankHideDialog;
        return this;
    }

    /**
     * Has no effect on a footer list that already holds a config, because the default footer is
     * only added when the list is empty.
     */
    public PopDialog setDefaultFooterButtonCallback(FooterButtonConfig.Callback callback) {
        mDefaultFooterButtonCallback = callback;
        return this;
    }
}

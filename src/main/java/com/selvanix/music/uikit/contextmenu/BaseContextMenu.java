/*
 * Shows a cancelable context-menu dialog whose sections are all filled in onCreateView: a title, a
 * source row, a custom middle view, a grid or list of items and a close row. Most of the content
 * comes from a BaseContextMenuHandler, so the handler and the setters for list mode, close-row
 * visibility and the custom close runnable take effect only if called before the view is created.
 * Tapping the blank area calls onHide and tapping close calls onCancel. Either tap then dismisses
 * the dialog through hideSelf. A global generator from Util may replace the default close row.
 */
package com.selvanix.music.uikit.contextmenu;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selvanix.music.component.ComponentResources.ComponentIds;
import com.selvanix.music.component.ComponentResources.ComponentLayouts;
import com.selvanix.music.component.ComponentResources.ComponentStrings;
import com.selvanix.music.component.ComponentResources.ComponentStyles;
import com.selvanix.music.uikit.base.adapter.BaseHolderView;
import com.selvanix.music.uikit.base.adapter.BaseHolderViewAdapter;
import com.selvanix.music.uikit.base.BaseDialogFragment;
import com.selvanix.music.util.ViewFinder;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses choose how each menu item is drawn by returning its holder view class.
 */
public abstract class BaseContextMenu extends BaseDialogFragment {
    /**
     * Number of columns used when items are shown in the grid rather than the list.
     */
    private static final int MENU_ITEM_COLUMN_NUM = 4;

    protected View mRootView;

    protected GridView mGvContextMenuGrid;

    protected LinearLayout mLayoutContextMenuCustom;
    protected FrameLayout mContextMenuCustom;
    protected ListView mListView;
    protected BaseHolderViewAdapter mHolderViewAdapter;

    protected LinearLayout mLayoutContextMenuTitle; // 标题LinearLayout
    protected TextView mTvContextMenuTitle; // 标题TextView
    protected boolean mMenuTitleVisible = true; // 是否显示menu的标题，默认显示

    protected LinearLayout mLayoutContextMenuClose; // 区块取消
    private LinearLayout mLayoutCustomClose;
    protected TextView mTvContextMenuClose; // 区块取消TextView
    /**
     * Read only in onCreateView, where it sets the default close row's visibility and is passed to
     * the custom close generator, so changes after the view exists have no effect.
     */
    protected boolean mMenuCloseTitleVisible = true; // 是否显示menu的取消名称，默认显示

    protected View mInternetView;
    protected TextView mInternetTx;
    /**
     * 点击空白处退出
     */
    protected View mViewContextMenuBlank;
    protected View mDividerView;
    /**
     * 点击空白处或取消时的回调
     */
    private IHideListener mIHideListener;

    /**
     * When set, it is handed to the custom close generator instead of the default close runnable;
     * the default close row still uses the default runnable.
     */
    private Runnable mCustomCloseRunnable;

    protected BaseContextMenuHandler mBaseContextMenuHandler;

    /**
     * Becomes true only through setListViewVisible; nothing here sets it back to false.
     */
    private boolean mListViewVisible = false;

    public static interface IHideListener {
        public void onHide();
        public void onCancel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHideWhenStop(false);
        setCancelable(true);
        setStyle(STYLE_NO_TITLE, ComponentStyles.contextMenu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = ComponentLayouts.context_menu_layout;
        mRootView = inflater.inflate(layoutId, null, false);

        //region findView

        mViewContextMenuBlank = ViewFinder.findView(mRootView, ComponentIds.context_menu_blank, View.class);
        mInternetView = ViewFinder.findView(mRootView, ComponentIds.custom_internet_layout, View.class);

        mLayoutContextMenuTitle = ViewFinder.findView(mRootView, ComponentIds.context_menu_title_layout,
                LinearLayout.class);
    	mTvContextMenuTitle = ViewFinder.findView(mRootView, ComponentIds.context_menu_title, TextView.class);

        mLayoutContextMenuCustom = ViewFinder.findView(mRootView, ComponentIds.context_menu_custom_layout,
                LinearLayout.class);
    	mContextMenuCustom = ViewFinder.findView(mRootView, ComponentIds.context_menu_custom, FrameLayout.class);

    	mLayoutContextMenuClose = ViewFinder.findView(mRootView, ComponentIds.context_menu_close_layout,
                LinearLayout.class);
        mLayoutCustomClose = ViewFinder.findView(mRootView, ComponentIds.custom_close_layout,
                LinearLayout.class);
    	mTvContextMenuClose = ViewFinder.findView(mRootView, ComponentIds.context_menu_close, TextView.class);
        // This text view is looked up inside the source row rather than in the root view.
        mInternetTx = ViewFinder.findView(mInternetView, ComponentIds.from_internet_value, TextView.class);

    	mGvContextMenuGrid = ViewFinder.findView(mRootView, ComponentIds.context_menu_grid, GridView.class);
    	mListView = ViewFinder.findListView(mRootView, ComponentIds.context_menu_list);
    	mDividerView = ViewFinder.findView(mRootView, ComponentIds.context_menu_divider);
    	//endregion

        //region 点击空白处退出

        mViewContextMenuBlank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (mIHideListener != null) {
                    mIHideListener.onHide();
                }
                // The listener runs before the dialog is hidden.
                hideSelf();
            }
        });
        //endregion

        //region 取消

        final Runnable closeRunnable = new Runnable(){
            @Override
            public void run() {
                if(mIHideListener != null){
                    mIHideListener.onCancel();
                }
                hideSelf();
            }
        };
        // The same runnable backs the default close row and is the fallback passed to the custom
        // close generator, so both close paths report onCancel and then hide.
        mLayoutContextMenuClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                closeRunnable.run();
            }
        });
        //endregion

        if (mBaseContextMenuHandler != null) {
            //region 初始化标题
        	String title = mBaseContextMenuHandler.getMenuTitle();
        	// A null title keeps the text from the layout; whether the title row shows depends
        	// only on isShowTitle, and the divider follows it.
        	if (title != null) {
        		mTvContextMenuTitle.setText(title);
        	}
            if(mBaseContextMenuHandler.isShowTitle()) {
                mLayoutContextMenuTitle.setVisibility(View.VISIBLE);
                showDivider();
            } else {
                mLayoutContextMenuTitle.setVisibility(View.GONE);
                hideDivider();
            }
            //endregion

            //region 初始化来源入口
            if(mBaseContextMenuHandler.isShowInternet()){
                mInternetView.setVisibility(View.VISIBLE);
                String thirdUrl = mBaseContextMenuHandler.getThirdUrl();
                // A null or empty URL hides only the text, while the source row itself stays
                // visible.
                if (!TextUtils.isEmpty(thirdUrl)) {
                    mInternetTx.setText(thirdUrl);
                    mInternetTx.setVisibility(View.VISIBLE);
                } else {
                    mInternetTx.setVisibility(View.GONE);
                }
            }else{
                mInternetView.setVisibility(View.GONE);
            }
            //endregion

        	//region 取消的标题

            String closeTitle = mBaseContextMenuHandler.getMenuCloseTitle();
            if (closeTitle == null) {
            	mTvContextMenuClose.setText(ComponentStrings.cancel);
            } else {
            	mTvContextMenuClose.setText(closeTitle);
            }
            // The close row's visibility comes from the fragment flag, not from the handler.
            if (mMenuCloseTitleVisible) {
            	mLayoutContextMenuClose.setVisibility(View.VISIBLE);
            } else {
            	mLayoutContextMenuClose.setVisibility(View.GONE);
            }
            //endregion

        	//region 自定义

            View customView = mBaseContextMenuHandler.getCustomView(LayoutInflater.from(mRootView.getContext()));
        	if (customView == null) {
                mLayoutContextMenuCustom.setVisibility(View.GONE);
            } else {
                mLayoutContextMenuCustom.setVisibility(View.VISIBLE);
        		mContextMenuCustom.removeAllViews();
        		// The handler may return a view that is still attached elsewhere, for example a
        		// view reused when the dialog view is recreated, and ViewGroup.addView throws if
        		// the child already has a parent.
        		if(customView.getParent() != null){
                    ((ViewGroup)customView.getParent()).removeView(customView);
                }
                mContextMenuCustom.addView(customView);
            }

        	//endregion

        	//region 列表

            List<Class<? extends BaseHolderView>> clazzList = new ArrayList<Class<? extends BaseHolderView>>();
            // The single class goes first, followed by the extra classes with nulls skipped; for
            // example A plus {B, null} gives [A, B], and both lookups returning null gives an
            // empty list.
            if (getHolderViewClass() != null) {
                clazzList.add(getHolderViewClass());
            }
            Class<? extends BaseHolderView>[] clazzes = getHolderViewClasses();
            if(clazzes != null) {
                for(Class<? extends BaseHolderView> clazz : clazzes) {
                    if(clazz != null) {
                        clazzList.add(clazz);
                    }
                }
            }
            // toArray fills a typed array of exactly the list size, which is zero when empty, and
            // the unchecked cast gives the adapter the holder class array it expects.
            Class<? extends BaseHolderView>[] holderViewClasses = (Class<? extends BaseHolderView>[]) clazzList.toArray(
                    clazzList.size() > 0 ? new Class<?>[clazzList.size()] : new Class<?>[0]);
            mHolderViewAdapter = new BaseHolderViewAdapter(mRootView.getContext(), mBaseContextMenuHandler.getMenuItemList(), holderViewClasses);
            // The callback may still be null here; a later setOnHoldViewCallback updates this
            // adapter directly.
            mHolderViewAdapter.setHolderViewCallback(mHolderViewCallback);
        	// List mode and grid mode are mutually exclusive: only the chosen view is shown and
        	// receives the adapter.
        	if (mListViewVisible) {
        		mListView.setVisibility(View.VISIBLE);
                mGvContextMenuGrid.setVisibility(View.GONE);
				mListView.setAdapter(mHolderViewAdapter);
        	} else {
                mGvContextMenuGrid.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
                mGvContextMenuGrid.setNumColumns(MENU_ITEM_COLUMN_NUM);
				mGvContextMenuGrid.setAdapter(mHolderViewAdapter);
        	}
        	//endregion
        }

        // This runs even when no handler is set, in which case the generator receives null; a
        // non-null result is added to its own container and hides the default close row, whatever
        // mMenuCloseTitleVisible says.
        Util.ICustomCloseGenerater customCloseGenerater = Util.getCustomCloseGenerater();
        if(customCloseGenerater != null) {
            View customCloseView = customCloseGenerater.generateCustomCloseView(mRootView.getContext(),
                    mBaseContextMenuHandler, mMenuCloseTitleVisible,
                    mCustomCloseRunnable != null ? mCustomCloseRunnable : closeRunnable);
            if(customCloseView != null) {
                mLayoutCustomClose.addView(customCloseView);
                mLayoutContextMenuClose.setVisibility(View.GONE);
            }
        }

        return mRootView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        return dialog;
    }

    protected abstract Class<? extends BaseHolderView> getHolderViewClass();

    public void setCustomCloseRunnable(Runnable runnable) {
        mCustomCloseRunnable = runnable;
    }

    public void setBaseContextMenuHandler(BaseContextMenuHandler handler) {
        mBaseContextMenuHandler = handler;
    }

    public BaseContextMenuHandler getBaseContextMenuHandler() {
        return mBaseContextMenuHandler;
    }


    public void setMenuTitleVisible(boolean visible) {
        mMenuTitleVisible = visible;
    }

    public void setMenuCloseTitleVisible(boolean visible) {
        mMenuCloseTitleVisible = visible;
    }

    public Class<? extends BaseHolderView>[] getHolderViewClasses() {
        return null;
    }

    BaseHolderViewAdapter.HolderViewCallback mHolderViewCallback = null;

    /**
     * Before the view exists the callback is only stored for onCreateView; afterwards it is also
     * applied to the live adapter, and the adapter is refreshed so visible rows pick it up.
     */
    protected void setOnHoldViewCallback(BaseHolderViewAdapter.HolderViewCallback callback) {
        mHolderViewCallback = callback;
        if (mHolderViewAdapter != null) {
            mHolderViewAdapter.setHolderViewCallback(callback);
            mHolderViewAdapter.notifyDataSetChanged();
        }
    }

    public void setListViewVisible() {
        mListViewVisible = true;
    }

    public void setHideListener(IHideListener iHideListener) {
        this.mIHideListener = iHideListener;
    }

    public ListView getListView() {
        return mListView;
    }

    /**
     * Does nothing until onCreateView has built the adapter.
     */
    public void refresh() {
    	if (mHolderViewAdapter != null) {
    		mHolderViewAdapter.notifyDataSetChanged();
    	}
    }

    /**
     * The null check covers calls made before the view exists or with a layout that has no
     * divider.
     */
    public void showDivider(){
        if(mDividerView != null) {
            mDividerView.setVisibility(View.VISIBLE);
        }
    }

    public void hideDivider(){
        if(mDividerView != null) {
            mDividerView.setVisibility(View.GONE);
        }
    }
}

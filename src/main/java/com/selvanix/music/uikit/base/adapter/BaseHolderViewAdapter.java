/*
 * Backs a ListView with rows built from a list of IAdapterData and an ordered array of
 * BaseHolderView classes. getItemViewType maps each item to an index in that array. getView reuses
 * a recycled row of the same class or builds one by reflection, then hands it the image loader,
 * fires the callback and calls bindData. Notifications are moved to the main thread. updateView
 * rebinds one visible row in place, using the ListView captured in getView.
 */
package com.selvanix.music.uikit.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.selvanix.music.image.ImageLoader;
import com.selvanix.music.util.ProcessUtil;
import com.selvanix.music.util.logtrack.LogTrack;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BaseHolderViewAdapter extends BaseAdapter{

    /**
     * Called for every holder just before its data is bound, both in getView and in updateView.
     */
    public interface HolderViewCallback {
        void onHolderViewInvalidate(BaseHolderView holderView, int position);
    }

    private static final String TAG = "BaseHolderViewAdapter";
	private Context mContext;
	private List<? extends IAdapterData> mDatas;
	/**
	 * The index of a class in this array is its view type, so the order matters: getItemViewType,
	 * getViewTypeCount and the convertView class check all rely on it.
	 */
	private Class<? extends BaseHolderView> mHolderViews[];
	private HolderViewCallback mHolderViewCallback;

    /**
     * Captured from the first getView parent that is a ListView; updateView cannot find rows
     * without it.
     */
    private ListView mListView;
    private ImageLoader mImageLoader;

    public BaseHolderViewAdapter(Context context) {
        mContext = context;
    }

    public BaseHolderViewAdapter(Context context, List<? extends IAdapterData> dataList, Class<? extends BaseHolderView> ...viewClassArray){
		mContext = context;
		mDatas = dataList;
		mHolderViews = viewClassArray;
	}

    public void setHolderViews(Class<? extends BaseHolderView> ...viewClass) {
        mHolderViews = viewClass;
    }

	public void setDatas(List<? extends IAdapterData> dataList){
	    mDatas = dataList;
	}

    public List<? extends IAdapterData> getDatas() {
        return mDatas;
    }

    /**
     * Adds to the current list in place, so a list given to setDatas must accept add. A new
     * ArrayList is made only when there is no list. It does not notify observers.
     */
    public void appendData(List<? extends IAdapterData> data) {
        if(data!=null && data.size() > 0){
            List datas = getDatas();
            if(datas == null) {
                datas = new ArrayList<IAdapterData>(data.size());
                mDatas = datas;
            }
            for (IAdapterData listData : data) {
                datas.add(listData);
            }
        }
    }

	public boolean isDataEmpty(){
	    return mDatas == null || mDatas.size() == 0;
	}

	@Override
	public int getCount() {
		return mDatas != null ? mDatas.size() : 0;
	}

	@Override
	public IAdapterData getItem(int position) {
		return mDatas != null && position >= 0 && position < mDatas.size() ? mDatas.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount(){
	    // One view type per holder class, or 1 when no classes are set.
	    return mHolderViews != null ? mHolderViews.length : 1;
	}

	@Override
	public int getItemViewType(int position){
        // Only IAdapterDataViewModel items choose a type; other items, and classes not in the
        // array, fall back to 0, the first class. Example: with holders {A, B}, an item returning
        // B gets type 1.
        IAdapterData updateData = getItem(position);
        if(updateData != null && updateData instanceof IAdapterDataViewModel){
            Class<? extends BaseHolderView> viewModelType = ((IAdapterDataViewModel<?>)(updateData)).getViewModelType();
            if(viewModelType != null){
                int index = Arrays.asList(mHolderViews).indexOf(viewModelType);
                if(index >= 0){
                    return index;
                }
            }
        }
        return 0;
    }

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
        if (mListView == null && parent != null && parent instanceof ListView) {
            mListView = (ListView)parent;
        }
	    BaseHolderView holderView = null;
		// A recycled row is reused only when its exact class name matches, so a subclass of the
		// wanted holder counts as a different view.
		if(convertView != null && convertView.getClass().getName().equals(mHolderViews[getItemViewType(position)].getName())){
            holderView = (BaseHolderView)convertView;
		}else{
            Class<? extends BaseHolderView> viewClazz = null;
			try {
				viewClazz = mHolderViews[getItemViewType(position)];
                // Top-level and static nested holders need a (Context) constructor. A non-static
                // inner holder needs an (outer, Context) constructor and gets a fresh outer
                // instance made with the outer class's no-arg constructor.
                Class<?> parentClazz = viewClazz.getEnclosingClass();
				if(viewClazz.getEnclosingClass() != null){
                    if(Modifier.isStatic(viewClazz.getModifiers())) {
                        Constructor<? extends BaseHolderView> constructor = viewClazz.getDeclaredConstructor(Context.class);
                        constructor.setAccessible(true);
                        holderView = constructor.newInstance(mContext);
                    } else {
                        Constructor<? extends BaseHolderView> constructor = viewClazz.getDeclaredConstructor(parentClazz, Context.class);
                        constructor.setAccessible(true);
                        holderView = constructor.newInstance(parentClazz.newInstance(), mContext);
                    }
				}else{
                    Constructor<? extends BaseHolderView> constructor = viewClazz.getDeclaredConstructor(Context.class);
                    constructor.setAccessible(true);
					holderView = constructor.newInstance(mContext);
				}
			} catch (Exception e){
                if (LogTrack.isDebugEnabled()) {
                    e.printStackTrace();
                }
			    LogTrack.errorWithTag(TAG, "BaseHolderViewAdapter getView error = " + e.getMessage());
			    holderView = null;
			}
		}
        // The order is image loader, then callback, then position and bindData; binding is skipped
        // when the position has no item.
        if (holderView != null) {
            holderView.setCustomImageLoader(mImageLoader);
            if (mHolderViewCallback != null) {
                mHolderViewCallback.onHolderViewInvalidate(holderView, position);
            }
            if(getItem(position)!=null){
                holderView.setPosition(position);
                holderView.bindData(getItem(position), position);
            }
        }
		if(holderView == null){
            LogTrack.errorWithTag(TAG, "BaseHolderViewAdapter getView error holderview null");
		    // An empty plain View is returned, so the list never receives null.
		    return new View(mContext);
		}
		return holderView;
	}

    @Override
    public void notifyDataSetChanged() {
        // Off the main thread the call is posted, so observers always run on the UI thread, but
        // only after this method has returned.
        if (ProcessUtil.isMainThread()) {
            super.notifyDataSetChanged();
        } else {
            ProcessUtil.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    BaseHolderViewAdapter.super.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void notifyDataSetInvalidated() {
        // Same main-thread rule as notifyDataSetChanged.
        if (ProcessUtil.isMainThread()) {
            super.notifyDataSetInvalidated();
        } else {
            ProcessUtil.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    BaseHolderViewAdapter.super.notifyDataSetInvalidated();
                }
            });
        }
    }

    public int getHolderViewType(Class<? extends BaseHolderView> holderViewClass){
        try {
            // Returns -1 for an unregistered class; when no array is set, the exception is logged
            // and -1 is returned.
            return Arrays.asList(mHolderViews).indexOf(holderViewClass);
        }catch (Exception e){
            LogTrack.errorWithTag(TAG, e.getMessage());
        }
        return -1;
    }

    public void setCustomImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    public void setHolderViewCallback(HolderViewCallback holderViewCallback) {
        this.mHolderViewCallback = holderViewCallback;
    }

    /**
     * Rebinds one visible row without a full notify. The child index is itemPosition - first +
     * header count; for example, first 10, one header and item 12 give child 3. Returns false when
     * no ListView is known, the row is off screen, or its class does not match. The holder's
     * stored position is not updated here.
     */
    public boolean updateView(final int itemPosition) {
        BaseHolderView holderView = null;
        if (mListView != null) {
            int first = mListView.getFirstVisiblePosition();
            View convertView = mListView.getChildAt(itemPosition - first + mListView.getHeaderViewsCount());
            if (convertView != null && convertView.getClass().getName().equals(mHolderViews[getItemViewType(itemPosition)].getName())) {
                holderView = (BaseHolderView) convertView;
            }
            if (holderView != null) {
                holderView.setCustomImageLoader(mImageLoader);
                if (mHolderViewCallback != null) {
                    mHolderViewCallback.onHolderViewInvalidate(holderView, itemPosition);
                }
                if(getItem(itemPosition)!=null && holderView!=null){
                    holderView.bindData(getItem(itemPosition), itemPosition);
                }
                return true;
            }
        }
        return false;
    }
}

/*
 * Adds multi-select on top of the holder adapter, with the check state stored in each
 * IAdapterDataCheckable item. A check-mode flag gates every state change. Each change updates the
 * items, calls notifyDataSetChanged and then tells the listener. getView lets the base class bind
 * the row, then pushes the mode and the item's checked state to BaseMultiCheckHolderView rows.
 * Non-checkable items are ignored by every operation but still count in getCount.
 */
package com.selvanix.music.uikit.base.adapter.checkable;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selvanix.music.uikit.base.adapter.BaseHolderView;
import com.selvanix.music.uikit.base.adapter.BaseHolderViewAdapter;
import com.selvanix.music.uikit.base.adapter.IAdapterData;

import java.util.ArrayList;
import java.util.List;

/**
 * 配合IAdapterDataCheckable实现多选功能
 *
 */
public class MultiCheckHolderViewAdapter extends BaseHolderViewAdapter implements IMultiCheckAdapterController{

    /**
     * Called after the notify, once per single change, or once for a whole checkAll or unCheckAll.
     */
    public OnCheckStateListener mOnCheckStateListener;

    /**
     * While false, isChecked and every state-changing method return false and touch nothing.
     */
    private boolean mCheckMode = false;

    public MultiCheckHolderViewAdapter(Context context) {
        super(context);
    }

    public MultiCheckHolderViewAdapter(Context context, List<? extends IAdapterData> dataList, Class<? extends BaseHolderView>... viewClassArray) {
        super(context, dataList, viewClassArray);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base class binds first, then check mode is applied. Outside check mode onCheckState
        // is not called, so a recycled row keeps its old check display unless onCheckMode(false)
        // resets it.
        BaseHolderView holderView = (BaseHolderView) super.getView(position, convertView, parent);
        if(holderView instanceof BaseMultiCheckHolderView){
            IAdapterData item = getItem(position);
            if(item != null && item instanceof IAdapterDataCheckable){
                ((BaseMultiCheckHolderView)holderView).onCheckMode(mCheckMode);
                if(mCheckMode) {
                    ((BaseMultiCheckHolderView)holderView).onCheckState(((IAdapterDataCheckable)item).isChecked());
                }
            }
        }
        return holderView;
    }

    @Override
    public boolean isChecked(int position) {
        if(!mCheckMode) {
            return false;
        }
        IAdapterData item = getItem(position);
        if(item != null && item instanceof IAdapterDataCheckable){
            return ((IAdapterDataCheckable)item).isChecked();
        }
        return false;
    }

    @Override
    public boolean check(int position) {
        if(!mCheckMode) {
            return false;
        }
        IAdapterData item = getItem(position);
        if(item != null && item instanceof IAdapterDataCheckable){
            ((IAdapterDataCheckable)item).setChecked(true);
            notifyDataSetChanged();
            if(mOnCheckStateListener != null) {
                mOnCheckStateListener.onCheckState(position, true);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean unCheck(int position) {
        if(!mCheckMode) {
            return false;
        }
        IAdapterData item = getItem(position);
        if(item != null && item instanceof IAdapterDataCheckable){
            ((IAdapterDataCheckable)item).setChecked(false);
            notifyDataSetChanged();
            if(mOnCheckStateListener != null) {
                mOnCheckStateListener.onCheckState(position, false);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean toggle(int position) {
        if(!mCheckMode) {
            return false;
        }
        // isChecked is false outside check mode; going through check and unCheck keeps the notify
        // and listener calls.
        if(isChecked(position)) {
            return unCheck(position);
        } else {
            return check(position);
        }
    }

    @Override
    public boolean checkAll() {
        if (!mCheckMode) {
            return false;
        }
        List<? extends IAdapterData> adapterDatas = getDatas();
        if(adapterDatas != null) {
            for(IAdapterData data : adapterDatas){
                if(data != null && data instanceof IAdapterDataCheckable) {
                    ((IAdapterDataCheckable)data).setChecked(true);
                }
            }
            notifyDataSetChanged();
            if(mOnCheckStateListener != null) {
                mOnCheckStateListener.onAllChecked();
            }
            return true;
        }
       return false;
    }

    @Override
    public boolean unCheckAll() {
        if (!mCheckMode) {
            return false;
        }
        List<? extends IAdapterData> adapterDatas = getDatas();
        if(adapterDatas != null) {
            for(IAdapterData data : adapterDatas){
                if(data != null && data instanceof IAdapterDataCheckable) {
                    ((IAdapterDataCheckable)data).setChecked(false);
                }
            }
            notifyDataSetChanged();
            if(mOnCheckStateListener != null) {
                mOnCheckStateListener.onAllUnchecked();
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean isCheckMode() {
        return mCheckMode;
    }

    @Override
    public void openCheckMode() {
        if(!mCheckMode) {
            mCheckMode = true;
            notifyDataSetChanged();
        }
    }

    @Override
    public void cancelCheckMode(boolean unCheckIfExist) {
        // unCheckAll must run before the flag is cleared, because it does nothing outside check
        // mode. The view is notified twice in that case.
        if(mCheckMode) {
            if(unCheckIfExist) {
                unCheckAll();
            }
            mCheckMode = false;
            notifyDataSetChanged();
        }
    }

    @Override
    public List<IAdapterDataCheckable> getAllCheckedDataList() {
        List<? extends IAdapterData> adapterDatas = getDatas();
        List<IAdapterDataCheckable> adapterDataCheckableList = null;
        if(adapterDatas != null) {
            adapterDataCheckableList = new ArrayList<IAdapterDataCheckable>();
            for(IAdapterData data : adapterDatas){
                if(data != null && data instanceof IAdapterDataCheckable && ((IAdapterDataCheckable)data).isChecked()) {
                    adapterDataCheckableList.add((IAdapterDataCheckable)data);
                }
            }
        }
        return adapterDataCheckableList;
    }

    @Override
    public List<IAdapterDataCheckable> getAllUnCheckDataList() {
        List<? extends IAdapterData> adapterDatas = getDatas();
        List<IAdapterDataCheckable> adapterDataCheckableList = null;
        if(adapterDatas != null) {
            adapterDataCheckableList = new ArrayList<IAdapterDataCheckable>();
            for(IAdapterData data : adapterDatas){
                if(data != null && data instanceof IAdapterDataCheckable && !((IAdapterDataCheckable)data).isChecked()) {
                    adapterDataCheckableList.add((IAdapterDataCheckable)data);
                }
            }
        }
        return adapterDataCheckableList;
    }

    @Override
    public boolean isAllChecked() {
        List<IAdapterDataCheckable> allCheckedDataList = getAllCheckedDataList();
        // Compares against getCount, which includes non-checkable items. Example: 3 items, of
        // which 2 are checkable and both checked, gives 2 ≠ 3, so false. An empty list is also
        // false.
        return allCheckedDataList != null && allCheckedDataList.size() > 0 && allCheckedDataList.size() == getCount();
    }

    @Override
    public boolean isAllUnChecked() {
        List<IAdapterDataCheckable> allUnCheckDataList = getAllUnCheckDataList();
        // As with isAllChecked, an empty list gives false, so it is neither all checked nor all
        // unchecked.
        return allUnCheckDataList != null && allUnCheckDataList.size() > 0 && allUnCheckDataList.size() == getCount();
    }

    public void setOnCheckStateListener(OnCheckStateListener onCheckStateListener) {
        mOnCheckStateListener = onCheckStateListener;
    }

    public interface OnCheckStateListener{
        void onCheckState(int position, boolean checked);
        void onAllChecked();
        void onAllUnchecked();
    }
}

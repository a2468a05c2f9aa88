/*
 * Adapts a BaseMultiCheckHolderView to ILegoViewHolder, so one view can serve both adapter kinds.
 * Both initView entry points lead to compatInitView. Both bindData entry points lead to
 * innerBindData, which stores the data and position, logs, calls compatBindData and then
 * re-attaches the click, long-click and impression callbacks. The listener setters only store a
 * value, so a listener is installed on views only at the next bind or refresh.
 */
package com.selvanix.music.component.viewbinder;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.selvanix.music.uikit.base.adapter.IAdapterData;
import com.selvanix.music.uikit.base.adapter.checkable.BaseMultiCheckHolderView;
import com.selvanix.music.uikit.lego.ILegoViewHolder;
import com.selvanix.music.util.logtrack.LogTrack;

public abstract class CompatViewHolder extends BaseMultiCheckHolderView implements ILegoViewHolder {

    /**
     * Click handlers read these listener fields at click time, not at install time.
     */
    private OnItemClickListener<Object>         mItemClickListener;
    private OnItemLongClickListener<Object>     mItemLongClickListener;
    private OnItemImpressionListener<Object>    mItemImpressionListener;
    /**
     * Views that last received a click or long-click handler, kept so that a bind with no listener
     * can clear that handler again.
     */
    private View                                mCurItemClickView;
    private View                                mCurItemLongClickView;
    /**
     * Data and position of the latest bind; click handlers read them at click time, so a click
     * reports the current binding.
     */
    protected Object                            mData;
    protected int                               mPosition;

    public CompatViewHolder(Context context) {
        super(context);
    }

    public CompatViewHolder(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void onCheckState(boolean isChecked) {
        // stub
    }

    @Override
    protected void onCheckMode(boolean checkMode) {
        // stub
    }

    /**
     * 对于 BaseMultiCheckHolderView 的抽象
     */
    @Override
    public final void initView(View itemView) {
        innerInitView(itemView);
    }

    private void innerInitView(View itemView) {
        compatInitView(itemView);
    }

    public abstract void compatInitView(View itemView);

    @Override
    public final void bindData(IAdapterData data, int position) {
        innerBindData(data,position);
    }

    /**
     * Lego adapter entry: inside a RecyclerView it forces full-width, wrap-content layout params,
     * taking the layout manager's defaults if the view has none. It then initialises the holder as
     * its own item view.
     */
    @Override
    public final View initView(ViewGroup parent) {
        if (parent instanceof RecyclerView) {
            ViewGroup.LayoutParams params = getLayoutParams();
            if (params == null) {
                RecyclerView.LayoutManager lm = ((RecyclerView) parent).getLayoutManager();
                params = lm.generateDefaultLayoutParams();
            }
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            setLayoutParams(params);
        }
        // The holder is its own root view, so compatInitView receives this.
        innerInitView(this);
        return this;
    }

    @Override
    public final void bindData(Object data, int position, @Nullable Bundle payloads) {
        innerBindData(data,position);
    }

    private void innerBindData(Object data, int position) {
        mData = data;
        mPosition = position;

        // Logs the position, the holder class and the data class, or NULL when data is null.
        LogTrack.infoAlt("CompatViewHolder bindData (cellIndex,view,data) = " + position + " ## " + getClass().getName() + " ## " + (data!=null ? data.getClass().getName() : "NULL"));

        // Subclass binding runs before the callbacks are attached, so an impression listener sees
        // the view already filled.
        compatBindData(data, position);
        // 都已经绑定了 那么干脆直接加上点击 、长按绑定吧
        doItemClickCallback();
        doItemLongClickCallback();
        doItemImpressionCallback(data,position);
    }

    public abstract void compatBindData(Object data, int position);

    private void doItemClickCallback() {
        if (null != mItemClickListener){
            // 优先自定义 自定义的为空 再取 根布局
            View v = customItemClickView();
            mCurItemClickView = v != null ? v : getCompatRootView();
            if (null != mCurItemClickView){
                mCurItemClickView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Because the field is read here, setItemClickListener(null) silences
                        // clicks at once, before the next bind clears the handler.
                        if (null != mItemClickListener)
                            mItemClickListener.onItemClick(mData, mPosition);
                    }
                });
            }
        }else{
            // With no listener, the view that last received the click handler loses the handler
            // and its clickability; if no handler was ever installed, nothing is touched.
            if (null != mCurItemClickView) {
                mCurItemClickView.setOnClickListener(null);
                mCurItemClickView.setClickable(false);
            }
        }
    }

    private void doItemLongClickCallback() {
        if (null != mItemLongClickListener){
            // 同上 优先绑定自定义的view
            View v = customItemLongClickView();
            mCurItemLongClickView = v != null ? v : getCompatRootView();
            if (null != mCurItemLongClickView){
                mCurItemLongClickView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Returns false when there is no listener, so the long press is not
                        // consumed.
                        return null != mItemLongClickListener && mItemLongClickListener.onItemLongClick(mData, mPosition);
                    }
                });
            }
        }else{
            // Same clearing rule as for clicks: only the last long-click view is reset.
            if (null != mCurItemLongClickView) {
                mCurItemLongClickView.setOnLongClickListener(null);
                mCurItemLongClickView.setLongClickable(false);
            }
        }
    }

    /**
     * Runs on every bind, including refresh, so the same position can be reported as an impression
     * more than once.
     */
    private void doItemImpressionCallback(Object data,int position){
        if(mItemImpressionListener != null){
            mItemImpressionListener.onItemImpress(this,position,data);
        }
    }

    /**
     * Subclasses may return a child view to take clicks instead of the whole item; null falls back
     * to getCompatRootView.
     */
    protected View customItemClickView() {
        return null;
    }

    protected View customItemLongClickView() {
        return null;
    }

    /**
     * 获取view root（用于判断item的点击、长按等事件）
     */
    public View getCompatRootView() {
        return this;
    }

    /**
     * Rebinds the stored data at the stored position, which reruns compatBindData, the log and
     * every callback, including the impression.
     */
    public void refresh(){
        innerBindData(mData, mPosition);
    }

    /**
     * Swaps in new data but keeps the last bound position.
     */
    public void refresh(Object data){
        innerBindData(data,mPosition);
    }

    /**
     * Takes effect at the next bind or refresh, when doItemClickCallback installs or clears the
     * handler.
     */
    public void setItemClickListener(OnItemClickListener<Object> listener){
        this.mItemClickListener = listener;
    }

    public void setItemLongClickListener(OnItemLongClickListener<Object> listener){
        this.mItemLongClickListener = listener;
    }

    public void setItemImpressionListener(OnItemImpressionListener<Object> listener){
        this.mItemImpressionListener = listener;
    }
}

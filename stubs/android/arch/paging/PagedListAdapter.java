// Stand-in for android.arch.paging.PagedListAdapter (paging library, not served; early API with
// DiffCallback and setList): a RecyclerView adapter over a PagedList that reads the list as rows
// are bound, so later pages load as the user scrolls.
package android.arch.paging;

import android.support.annotation.Nullable;
import android.support.v7.recyclerview.extensions.DiffCallback;
import android.support.v7.widget.RecyclerView;

public abstract class PagedListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final DiffCallback<T> mDiffCallback;
    private PagedList<T> mList;

    private final PagedList.Callback mCallback = new PagedList.Callback() {
        @Override
        public void onChanged(int position, int count) {
            notifyItemRangeChanged(position, count);
        }

        @Override
        public void onInserted(int position, int count) {
            notifyItemRangeInserted(position, count);
        }

        @Override
        public void onRemoved(int position, int count) {
            notifyItemRangeRemoved(position, count);
        }
    };

    protected PagedListAdapter(DiffCallback<T> diffCallback) {
        mDiffCallback = diffCallback;
    }

    public void setList(@Nullable PagedList<T> pagedList) {
        if (pagedList == mList) {
            return;
        }
        if (mList != null) {
            mList.removeCallback(mCallback);
        }
        mList = pagedList;
        if (mList != null) {
            mList.addCallback(mCallback);
        }
        // mDiffCallback is never used, so any new list redraws every row, whereas the library
        // diffs the old and new lists in the background and dispatches the precise changes.
        notifyDataSetChanged();
    }

    @Nullable
    public PagedList<T> getCurrentList() {
        return mList;
    }

    @Nullable
    protected T getItem(int position) {
        if (mList == null) {
            throw new IndexOutOfBoundsException("Item count is zero, getItem() call is invalid");
        }
        mList.loadAround(position);
        return mList.get(position);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }
}

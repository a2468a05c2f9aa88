/*
 * Binds a list of QualityItem to rows that show each item's name, and turns row clicks into
 * position callbacks. The adapter is its own click listener. onBindViewHolder stores the row's
 * position as the view's tag, and onClick reads it back before calling the registered listener.
 * With no list set, it reports zero items and getItem returns null.
 */
package com.youku.player2.plugin.changequality;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youku.oneplayer.core.R;
import com.youku.player2.data.QualityItem;

import java.util.List;

public class QualityAdapter extends RecyclerView.Adapter<QualityAdapter.MyViewHolder> implements View.OnClickListener {

    private Context                          mContext         = null;
    private LayoutInflater                   inflater;
    /**
     * Held as the same list passed to setData; changes show only after a notify call, which the
     * view's bindData makes.
     */
    private List<QualityItem>                    mList            = null;
    private OnRecyclerViewItemClickListener  mOnItemClickListener = null;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public QualityAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    public void setData(List<QualityItem> list) {
        this.mList = list;
    }

    public QualityItem getItem(int position) {
        // List.get is specified to throw IndexOutOfBoundsException for a position outside the
        // list.
        return mList != null ? mList.get(position) : null;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(inflater.inflate(R.layout.full_func_language_quality_item, parent, false));
        // One shared listener serves every holder, so a row is identified only by the tag set in
        // onBindViewHolder.
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped while no listener is registered.
        if (mOnItemClickListener != null) {
            // 注意这里使用getTag方法获取position
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        if (mList != null) {
            QualityItem item = mList.get(position);
            holder.item_txt.setText(item.getName());
            // The tag is set again on every bind, because recycled views move between positions
            // and a stale tag would report the wrong item.
            holder.itemView.setTag(position);
        }
    }

    @Override
    public int getItemCount() {
        // Returning 0 when no list is set means no rows are ever bound.
        return mList != null ? mList.size() : 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView  item_txt    = null;

        public MyViewHolder(View view) {
            super(view);
            item_txt = (TextView) view.findViewById(R.id.title);
        }
    }
}

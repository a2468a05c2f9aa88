/*
 * Shows a horizontally scrolling row of tags by wrapping a RecyclerView in a FrameLayout.
 * TagAdapter builds the tag views, and TagLayoutManager centers the target of each smooth scroll.
 * One of the init methods must run first: it creates the adapter, sets the layout manager, loads
 * optional tags and turns on auto-centering of tapped tags. The list methods set each given
 * model's isDeletable flag, and the update methods redraw after models change.
 */
package com.selvanix.music.component.view.tag;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.selvanix.music.component.viewbinder.OnItemTrackListener;

import java.util.List;

/**
 * Usage:
 * {@code<com.selvanix.music.component.view.tag.HorizontalScrollTagLayout
 * android:layout_width="match_parent"
 * android:layout_height="wrap_content"
 * android:layout_marginTop="@dimen/content_span_15"
 * android:visibility="gone"
 * android:id="@+id/horizontal_scroll_tag_layout"/>}
 */
public class HorizontalScrollTagLayout extends FrameLayout {
    private final RecyclerView mRecycleView;
    private TagAdapter mTagRecycleAdapter;

    public HorizontalScrollTagLayout(@NonNull Context context) {
        this(context, null);
    }

    public HorizontalScrollTagLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalScrollTagLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRecycleView = new RecyclerView(getContext());
        addView(mRecycleView);
    }

    /**
     * Call this method to set select tags and delegate
     */
    public void init(SlideTagListener listener) {
        // Starts with no tags; initItems or setSelectedList fills the row later.
        init(null, listener);
    }

    /**
     * Call this method to set select tags and delegate
     */
    public void init(List<TagModel> list, SlideTagListener listener) {
        mTagRecycleAdapter = new TagAdapter(getContext(), listener);
        mRecycleView.setAdapter(mTagRecycleAdapter);
        mRecycleView.setHasFixedSize(true);
        mRecycleView.setLayoutManager(new TagLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        if (list != null) {
            mTagRecycleAdapter.setTags(list);
        }
        // Auto-centering is on by default; call enableAutoScrollSelectItemCenter(false) after init
        // to turn it off.
        enableAutoScrollSelectItemCenter(true);
    }

    public void enableAutoScrollSelectItemCenter(boolean enable) {
        if (!enable) {
            mTagRecycleAdapter.setScrollCallback(null);
        } else {
            mTagRecycleAdapter.setScrollCallback(new HorizontalScrollTagCallback() {
                @Override
                public void smoothScrollToPosition(final int position, int delay) {
                    // The scroll is posted on the view's handler, so it runs on the UI thread
                    // after the given delay; TagAdapter passes 120 ms on each tap.
                    getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mRecycleView.smoothScrollToPosition(position);
                        }
                    }, delay);
                }
            });
        }
    }

    /**
     * 初始化子项
     *
     * @param itemList 数据源
     */
    public void initItems(List<TagModel> itemList) {
        if (mTagRecycleAdapter == null) {
            throw new RuntimeException("You should init layout first by init method");
        }
        mTagRecycleAdapter.setTags(itemList);
    }

    /**
     * 手动选中某一个tag，仅仅操作tag selected state
     *
     * @param position tag index
     */
    public void selectItem(int position) {
        // Requires init first. It marks only the given tag selected, clears all the others, then
        // scrolls that tag to the centre through TagLayoutManager.
        mTagRecycleAdapter.selectItem(position);
        mRecycleView.smoothScrollToPosition(position);
    }

    /**
     * 设置已选标签，同时拥有删除功能
     */
    public void setSelectedList(List<TagModel> selectTags) {
        setSelectedList(selectTags, true);
    }

    /**
     * @param selectTags 已经选中的标签列表
     */
    public void setSelectedList(List<TagModel> selectTags, boolean isDeletable) {
        if (selectTags != null) {
            for (int i = 0; i < selectTags.size(); i++) {
                // A null list is ignored; otherwise every tag gets the same deletable flag before
                // the list replaces the adapter's tags.
                selectTags.get(i).isDeletable = isDeletable;
            }
            if (mTagRecycleAdapter == null) {
                throw new RuntimeException("You should init layout first by init method");
            }
            mTagRecycleAdapter.setTags(selectTags);
        }
    }

    public void updateSelectedList(List<TagModel> selectTags) {
        updateSelectedList(selectTags, true);
    }

    public void updateSelectedList(List<TagModel> selectTags, boolean isDeletable) {
        if (mTagRecycleAdapter == null) {
            throw new RuntimeException("You should init layout first by init method");
        }

        // Does not replace the adapter's list: it only sets flags on the given models and redraws.
        // A change therefore shows only for models that are the same objects the adapter already
        // holds, and nothing happens while the adapter is empty.
        if (!mTagRecycleAdapter.getTags().isEmpty()) {
            for (int i = 0; i < selectTags.size(); i++) {
                selectTags.get(i).isDeletable = isDeletable;
            }
            mTagRecycleAdapter.notifyDataSetChanged();
        }
    }

    public void updateSelectedDeletableTags() {
        // Both update methods just rebind every row, for use after the caller has changed fields
        // of tag models the adapter holds.
        mTagRecycleAdapter.notifyDataSetChanged();
    }

    public void updateSelectedTags() {
        mTagRecycleAdapter.notifyDataSetChanged();
    }

    /**
     * Listener passed to TagAdapter. It gets onItemClick when an enabled, unselected tag is
     * tapped, and onItemDelete after a deletable tag's delete action removes it from the list.
     */
    public interface SlideTagListener<T> extends OnItemTrackListener<T> {

        /**
         * user delete the tag
         *
         * @param pos  pos
         * @param data data
         */
        public void onItemDelete(int pos, T data);

    }

    public interface HorizontalScrollTagCallback {

        /**
         * adjust position
         *
         * @param pos         pos
         * @param delayMills  delayMills
         */
        void smoothScrollToPosition(int pos, int delayMills);

    }
}

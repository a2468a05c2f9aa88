/*
 * Shows a swipeable banner in a ViewPager with a circle page indicator, optional looping and an
 * optional timed advance. Subclasses build each page's view through PagerViewProvider.createView.
 * The inner adapter caches those views per pager position and gives each a click wrapper that
 * passes the page's item to the listener. bindData reads the items and the loop and auto-scroll
 * flags from BannerAdapterData, installs the adapter and picks the start page. Scroll-state
 * changes reach the holder, which jumps off the edge pages when looping and forwards the state to
 * the auto-scroller. Detaching from the window cancels the pending advance.
 */
package com.selvanix.music.uikit.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import com.selvanix.music.uikit.UikitResources;
import com.selvanix.music.uikit.banner.data.BannerAdapterData;
import com.selvanix.music.uikit.base.adapter.BaseHolderView;
import com.selvanix.music.uikit.base.adapter.IAdapterData;
import com.selvanix.music.uikit.pageindicator.CirclePageIndicator;
import com.selvanix.music.uikit.pageindicator.CircularPagerAdapter;
import com.selvanix.music.util.ScreenUtil;
import com.selvanix.music.util.logtrack.LogTrack;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractPagerHolderView<T> extends BaseHolderView implements ViewPager.OnPageChangeListener,PagerViewProvider<T>{

    public static final String TAG = "AbstractPagerHolderView";
    private ViewPager mViewPager;
    private CirclePageIndicator mIndicator;
    private InternalPagerAdapter<T> mInternalPagerAdapter;
    private InternalAutoScroll mInternalAutoScroll;
    private boolean mEnableLoopPlayback = true;
    private boolean mEnableAutoScroll = true;

    private int mImageViewHeight;

    private OnPagerClickListener<T> mOnPagerClickListener;

    public AbstractPagerHolderView(Context context) {
        // The default height is 0.46875 of the screen width, truncated by the int cast: a 1080 px
        // wide screen gives 1080 * 0.46875 = 506.25, so 506 px.
        this(context, (int)(ScreenUtil.getScreenWidth() * 0.46875f));
    }

    public AbstractPagerHolderView(Context context, int height) {
        super(context);
        mImageViewHeight = height;

        // The holder itself is the provider, so every page view the adapter needs comes from the
        // subclass's createView.
        mInternalPagerAdapter = new InternalPagerAdapter<T>(this);

        View contentView = inflate(context, UikitResources.Layout2.banner_layout, null);
        mViewPager = (ViewPager) contentView.findViewById(UikitResources.Id.banner_viewpager);
        // The pager's height is fixed to mImageViewHeight and its width follows the parent,
        // whatever the inflated layout declared.
        mViewPager.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, mImageViewHeight));
        // The holder stays the pager's listener and forwards scroll state to the auto-scroller, so
        // the loop-wrap logic in onPageScrollStateChanged runs whether or not auto-scroll is on.
        mViewPager.setOnPageChangeListener(this);

        mIndicator = (CirclePageIndicator) contentView.findViewById(UikitResources.Id.banner_indicator);
        mIndicator.setSnap(true);

        mInternalAutoScroll = new InternalAutoScroll();

        addView(contentView);
    }


    @Override
    public void initView(View view) {

    }

    @Override
    public void bindData(IAdapterData data, int position) {
        // Any other data type is ignored, and the pager keeps what it showed before.
        if (data instanceof BannerAdapterData){
            mEnableLoopPlayback = ((BannerAdapterData) data).isLoopEnabled();

            mInternalPagerAdapter.setCircular(((BannerAdapterData) data).isLoopEnabled());
            mInternalPagerAdapter.setItems(((BannerAdapterData) data).getItems());
            mInternalPagerAdapter.setClickListener(mOnPagerClickListener);
            mViewPager.setAdapter(mInternalPagerAdapter);
            //必须放在setAdapter后面
            if (mEnableLoopPlayback && mInternalPagerAdapter.getCount() > 1){
                // With looping on and more than one pager page, the pager starts at position 1,
                // the position the wrap logic in onPageScrollStateChanged returns to from the last
                // position.
                mViewPager.setCurrentItem(1);
            }else{
                mViewPager.setCurrentItem(0);
            }
            // The indicator is attached only after the adapter and the start page are set, so it
            // reads the final state.
            mIndicator.setViewPager(mViewPager);

            mEnableAutoScroll = ((BannerAdapterData) data).isAutoScrollEnabled();
            // Auto-scroll runs only with at least two pager pages, because advancing a single page
            // has nowhere to go.
            if (mEnableAutoScroll && mInternalPagerAdapter.getCount() > 1){
                mInternalAutoScroll.bindViewPager(mViewPager);
                mInternalAutoScroll.startAutoScroll();
            }else {
                // If the auto-scroller was never bound, stopAutoScroll finds no pager and only
                // logs an error.
                mInternalAutoScroll.stopAutoScroll();
                mInternalAutoScroll.unbindViewPager();
            }
            // bindViewPager makes the auto-scroller the pager's listener and unbindViewPager
            // clears it, so the holder registers itself again here to keep receiving scroll
            // states.
            mViewPager.setOnPageChangeListener(this);

        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the pending advance so the runnable does not fire while the view is off screen.
        mInternalAutoScroll.stopAutoScroll();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Edge jumps happen only once a swipe has fully settled, so they never interrupt an
        // animation in progress.
        if(state == ViewPager.SCROLL_STATE_IDLE && mEnableLoopPlayback) {
            // 循环播放，滑动到首尾的影子页面后，使之跳到相应的位置

            //得到总页数
            int pageCount = mViewPager.getAdapter().getCount();
            //得到当前索引
            int currentItem = mViewPager.getCurrentItem();
            if (pageCount > 1) {
                // Position 0 and the last position are treated as copies: with 5 pager pages,
                // settling on 0 jumps to 3 and settling on 4 jumps to 1.
                if (currentItem == 0) {
                    // The false flag jumps without animation, so the user does not see the move.
                    mViewPager.setCurrentItem(pageCount - 2, false); // 滑动到倒数第二页

                } else if (currentItem ==(pageCount - 1)) {
                    mViewPager.setCurrentItem(1, false); // 滑动到第二页
                }
            }
        }
        // The auto-scroller depends on this forwarding, because an IDLE state is what schedules
        // its next advance.
        if (mEnableAutoScroll && mInternalPagerAdapter.getCount() > 1) {
            mInternalAutoScroll.onPageScrollStateChanged(state);
        }
    }

    /**
     * Views already built keep the listener captured when they were created; only views built
     * after the next setItems clear their cache use the new one.
     */
    public void setOnPagerClickListener(OnPagerClickListener<T> l) {
        mOnPagerClickListener = l;
        if (mInternalPagerAdapter != null) {
            mInternalPagerAdapter.setClickListener(mOnPagerClickListener);
        }
    }

    public interface OnPagerClickListener<T> {
        void onClick(View view, T data);
    }

    /**
     * Adapter that asks the provider for page views, caches them by pager position and attaches a
     * click wrapper to each.
     */
    private static class InternalPagerAdapter<T> extends CircularPagerAdapter {
        private List<T> items=new ArrayList<>();
        private SparseArray<View> views = new SparseArray<>();
        private PagerViewProvider<T> provider;
        private OnPagerClickListener<T> clickListener;

        public InternalPagerAdapter(PagerViewProvider<T> provider) {
            this.provider = provider;
        }

        /**
         * Copies the list and drops every cached view, so pages are rebuilt for the new items
         * instead of showing stale ones; a null list makes addAll throw.
         */
        public void setItems(List<T> items) {
            this.items.clear();
            this.items.addAll(items);
            this.views.clear();
            notifyDataSetChanged();
        }

        public void setClickListener(OnPagerClickListener<T> clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public int getRealCount() {
            return items.size();
        }




        @Override
        public View createView(int position, ViewPager pager) {
            // Each pager position builds its view once and reuses it until setItems clears the
            // cache.
            View itemView = views.get(position);
            if (itemView == null) {
                itemView = createItemView(position,pager);
                views.put(position, itemView);
            }
            return itemView;
        }

        private View createItemView(int position, ViewPager pager) {
            View view = provider.createView(pager, items.get(getRealPosition(position)));
            // The wrapper captures the item and the current click listener when the view is built.
            view.setOnClickListener(new ItemClickWrapper<T>(items.get(getRealPosition(position)), clickListener));
            return view;
        }
    }

    /**
     * Binds one item to a click, so the listener receives the data along with the clicked view.
     */
    private static class ItemClickWrapper<T> implements View.OnClickListener {
        private T item;
        private OnPagerClickListener<T> listener;

        public ItemClickWrapper(T item, OnPagerClickListener<T> listener) {
            this.item = item;
            this.listener = listener;
        }

        @Override
        public void onClick(View view) {
            // With no listener set, clicks do nothing.
            if (listener != null) {
                listener.onClick(view, item);
            }
        }
    }

    /**
     * Advances the pager one page after SCROLL_DELAY. Each run triggers a single advance, and the
     * next one is posted when the forwarded scroll state returns to IDLE after the page settles. A
     * drag therefore cancels the timer, and releasing the drag restarts it.
     */
    private static class InternalAutoScroll implements ViewPager.OnPageChangeListener, Runnable {
        private static final long SCROLL_DELAY = 5000L;
        private boolean mIsRunning = false;
        private ViewPager mViewPager;


        public void bindViewPager(ViewPager viewPager) {
            this.mViewPager = viewPager;
            // This replaces the pager's current listener, and the holder restores itself as
            // listener right after binding.
            mViewPager.setOnPageChangeListener(this);
        }

        public void unbindViewPager() {
            if (mViewPager != null) {
                stopAutoScroll();
                mViewPager.setOnPageChangeListener(null);
                mViewPager = null;
            }
        }

        public void startAutoScroll() {
            if (mViewPager != null) {
                mIsRunning = true;
                // Posts a single run 5000 ms later; the next one is scheduled by
                // onPageScrollStateChanged.
                mViewPager.postDelayed(this, SCROLL_DELAY);

            }else {
                LogTrack.errorWithTag(TAG, "view pager is null, need bind first");
            }
        }

        public void stopAutoScroll() {
            if (mViewPager != null) {
                mIsRunning = false;
                // removeCallbacks drops any pending run of this runnable.
                mViewPager.removeCallbacks(this);
            }else {
                LogTrack.errorWithTag(TAG, "view pager is null, need bind first");
            }
        }


        @Override
        public void run() {
            if (mViewPager != null) {
                int nowIndex = mViewPager.getCurrentItem();
                PagerAdapter adapter = mViewPager.getAdapter();
                if (adapter != null) {
                    int pageCount = adapter.getCount();
                    if (pageCount > 1) {
                        // Moves one page forward with animation and wraps around by modulo: with 5
                        // pages, 2 goes to 3 and 4 goes to 0.
                        mViewPager.setCurrentItem((nowIndex + 1) % pageCount, true);
                    }
                }

            }
        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if(state == ViewPager.SCROLL_STATE_IDLE) {
                // 滑动已经停止，继续自动滑翔
                startAutoScroll();
            }else if (mIsRunning) {
                // Any non-idle state, such as a user drag, cancels the pending advance.
                stopAutoScroll();
            }
        }
    }

}

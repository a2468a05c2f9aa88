/*
 * Shows a rotating feed of entrance messages in a fixed pair of overlapping child rows, sliding
 * the next message up from below while the previous one rises and fades out. setMessageList copies
 * the messages and may call startFlipping. updateRunning then combines window visibility, the
 * started flag, user presence and the message count to decide whether mFlipRunnable is posted.
 * Each tick runs showNext, which reposts the runnable, advances mPosition with wrap-around and
 * calls showOnly. showOnly binds the message to the child at mCurrentShowChild and toggles that
 * index between 0 and 1.
 */
package com.selvanix.music.component.biz.liveroom;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selvanix.music.component.R;
import com.selvanix.music.image.ImageLoader;
import com.selvanix.music.image.ImageOptions;
import com.selvanix.music.image.view.RemoteImageView;
import com.selvanix.music.util.ScreenUtil;
import com.selvanix.music.util.logtrack.LogTrack;

import java.util.ArrayList;
import java.util.List;

/**
 * 提供翻页功能；默认为两项展示
 */
public class LiveRoomEntranceMsgViewFlipper extends FrameLayout {

    /**
     * 提供翻页展示的控件个数
     */
    private static final int FLIPPER_ITEM_COUNT = 2;
    /**
     * 翻页动画时长
     */
    private static final int FLIPPER_ANIMATION_DURATION_IN_MILLS = 1000;
    /**
     * 翻页时间间隔
     */
    private int mFlipInterval = 1000;
    /**
     * 翻页动画向上移动偏差
     */
    private int mTranslateYOffset;
    /**
     * Checked only in onAttachedToWindow; when true, attaching the view calls startFlipping.
     */
    private boolean mAutoStart = false;
    /**
     * Internal flag to keep track of whether this view is actually flipping
     * currently
     */
    private boolean mRunning = false;
    /**
     * Internal flag to keep track if user has called {@link #startFlipping()}
     */
    private boolean mStarted = false;

    /**
     * 当前窗口是否可见
     */
    private boolean mVisible = false;

    /**
     * True when the user is present.
     */
    private boolean mUserPresent = true;

    /**
     * 翻页动画
     */
    private AnimatorSet mOutAnimation;
    /**
     * Both sets are built with no target and are retargeted to a child before each start, so the
     * two children share them.
     */
    private AnimatorSet mInAnimation;

    /**
     * 分页展示的数据
     */
    private List<EntranceMessage> mMessageList = new ArrayList<>();

    /**
     * 将要展示的待下一页
     */
    private int mPosition = 0;
    /**
     * 是否循环获取数据
     */
    private boolean mLoopViews = true;

    /**
     * 需要更新数据的chlid索引
     */
    private int mCurrentShowChild = 0;
    /**
     * 模拟翻页控制
     */

    private final Runnable mFlipRunnable = new Runnable() {
        // Each tick calls showNext, which reposts this runnable while running. A tick that fires
        // after mRunning turned false does nothing.
        public void run() {
            if (mRunning) {
                showNext();
            }
        }
    };

    public LiveRoomEntranceMsgViewFlipper(Context context) {
        this(context, null);
    }

    public LiveRoomEntranceMsgViewFlipper(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveRoomEntranceMsgViewFlipper(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initChildrenView();
        // The animators take their travel distance from the item height resource.
        initAnimatorSet(getResources().getDimensionPixelSize(R.dimen.live_room_recommend_top_room_msg_item_height));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attaching only marks the user present; flipping still needs mVisible, which is set by
        // onWindowVisibilityChanged.
        mUserPresent = true;
        if (mAutoStart) {
            startFlipping();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing mVisible makes updateRunning remove the pending callback, so no flips are
        // posted to a detached view.
        mVisible = false;
        updateRunning();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        mVisible = visibility == VISIBLE;
        // Passing false means that if flipping starts here, the current child snaps into place
        // without the entry animation.
        updateRunning(false);
    }

    /**
     * 初始化进退场动画
     */
    private void initAnimatorSet(int viewHeight) {
        // Resting translation of a shown child. Example: with an item height of 200 px and 43 dp
        // being 129 px at density 3, the offset is 71 px.
        mTranslateYOffset = viewHeight - ScreenUtil.dp2px(43);

        mOutAnimation = new AnimatorSet();
        // The outgoing child rises from the resting offset to 0 while fading out. Its visibility
        // stays VISIBLE with alpha 0.
        ObjectAnimator transitionYOut = ObjectAnimator.ofFloat(null, "translationY", mTranslateYOffset, 0);
        ObjectAnimator alphaOut = ObjectAnimator.ofFloat(null, "alpha", 1f, 0f);
        mOutAnimation.playTogether(transitionYOut, alphaOut);
        mOutAnimation.setDuration(FLIPPER_ANIMATION_DURATION_IN_MILLS);

        mInAnimation = new AnimatorSet();
        // The incoming child starts a full item height down and rises to the resting offset while
        // fading in; in the example above it moves from 200 px to 71 px.
        ObjectAnimator transitionYIn = ObjectAnimator.ofFloat(null, "translationY", viewHeight, mTranslateYOffset);
        ObjectAnimator alphaIn = ObjectAnimator.ofFloat(null, "alpha", 0f, 1f);
        mInAnimation.playTogether(transitionYIn, alphaIn);
        mInAnimation.setDuration(FLIPPER_ANIMATION_DURATION_IN_MILLS);
    }

    /**
     * 初始化展示的View，两个
     */
    private void initChildrenView() {
        // Both rows are attached to this FrameLayout, so they overlap and are told apart only by
        // index 0 and 1.
        for (int i = 0; i < FLIPPER_ITEM_COUNT; i++) {
            LayoutInflater.from(getContext()).inflate(R.layout.home_list_item_live_room_entrance_msg_comment_item, this, true);
        }
    }

    /**
     * The entries are copied into mMessageList, so later changes to the caller's list are not
     * seen; a null list clears it.
     */
    public void setMessageList(List<EntranceMessage> list, boolean autoStart) {
        mMessageList.clear();
        if (list != null) {
            mMessageList.addAll(list);
        }
        // The next bind starts at the first message, but mCurrentShowChild is not reset, so that
        // message may land on either child.
        mPosition = 0;
        //autoStart时开始模拟翻页
        //当传递的值只有一条时不进行模拟翻页
        if (autoStart) {
            // Passing false does not stop a flip already running. If flipping is already running,
            // updateRunning changes nothing and the next tick shows index 1.
            startFlipping();
        }
    }

    /**
     * 更新数据
     *
     * @param position 下一页索引值
     * @param index    设置到第几个Child上展示
     */
    private void bindData(int position, int index) {
        // Each child caches its MessageViewHolder in its tag, created the first time that child is
        // bound.
        View childView = getChildAt(index);
        Object object = childView.getTag();
        MessageViewHolder holder;
        if (object instanceof MessageViewHolder) {
            holder = (MessageViewHolder) object;
        } else {
            holder = new MessageViewHolder(childView);
            childView.setTag(holder);
        }
        holder.bind(mMessageList.get(position));
    }

    /**
     * Start a timer to cycle through child views
     */
    public void startFlipping() {
        mStarted = true;
        updateRunning();
    }

    /**
     * No more flips
     */
    public void stopFlipping() {
        mStarted = false;
        updateRunning();
    }

    /**
     * Internal method to start or stop posting the flip callback based
     * on {@link #mVisible}, {@link #mStarted}, {@link #mUserPresent} and the message count.
     */
    private void updateRunning() {
        // Used by startFlipping, stopFlipping and detach, so an explicit start animates the first
        // message in.
        updateRunning(true);
    }

    /**
     * Internal method to start or stop posting the flip callback based
     * on {@link #mVisible}, {@link #mStarted}, {@link #mUserPresent} and the message count.
     *
     * @param flipNow Determines whether or not to execute the animation now. If
     *                false, execute the animation at the next flip.
     */
    private void updateRunning(boolean flipNow) {
        //只有messageList children count 大于1显示动画效果
        boolean running = mVisible && mStarted && mUserPresent && mMessageList.size() >= FLIPPER_ITEM_COUNT;

        // With fewer than two messages both rows are hidden, so a single message is not shown at
        // all and nothing flips.
        hideChildrenIfNeed();

        // Acts only when the state changes, so repeated startFlipping calls neither rebind nor
        // post a second callback.
        if (running != mRunning) {
            if (running) {
                // Shows the message at mPosition at once, then schedules the first flip one
                // mFlipInterval (1000 ms) later.
                showOnly(flipNow);
                postDelayed(mFlipRunnable, mFlipInterval);
            } else {
                // Stopping only removes the callback; the rows keep whatever they last showed.
                removeCallbacks(mFlipRunnable);
            }
            mRunning = running;
        }
    }

    private void hideChildrenIfNeed() {
        if (mMessageList.size() < FLIPPER_ITEM_COUNT) {
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * 在mCurrentShowChild上展示mPosition的数据，其余可见的child退场或隐藏
     */
    void showOnly(boolean animate) {
        // Cancelling first ends any animation still running on the other child before the shared
        // sets are retargeted.
        mInAnimation.cancel();
        mOutAnimation.cancel();
        final int count = getChildCount();

        for (int i = 0; i < count; i++) {
            View childView = getChildAt(i);
            // Only the child at mCurrentShowChild receives data. The other child animates out if
            // it is visible, and is otherwise hidden.
            if (i == mCurrentShowChild) {
                bindData(mPosition, i);
                childView.setVisibility(VISIBLE);
                if (animate && mInAnimation != null) {
                    mInAnimation.setTarget(childView);
                    mInAnimation.start();
                } else {
                    // Without animation the child is placed straight at the end state of the entry
                    // animation.
                    childView.setAlpha(1f);
                    childView.setTranslationY(mTranslateYOffset);
                }
            } else if (animate && mOutAnimation != null && childView.getVisibility() == VISIBLE) {
                mOutAnimation.setTarget(childView);
                mOutAnimation.start();
            } else {
                childView.setVisibility(INVISIBLE);
            }
        }
        // Alternates 0, 1, 0. With messages A, B, C: A goes on child 0, then B on child 1 while
        // child 0 leaves, then C on child 0, then the wrap puts A on child 1.
        mCurrentShowChild = (mCurrentShowChild + 1) % FLIPPER_ITEM_COUNT;
    }

    public void setDisplayedChild(int cellIndex) {
        setDisplayedChild(cellIndex, true);
    }

    private void setDisplayedChild(int position, boolean animate) {
        // An out-of-range position is only logged. With an empty list, showNext reaches here with
        // 0 and logs.
        if (position < mMessageList.size()) {
            mPosition = position;
            // Focus is checked before the rebind so that, if a child had it, focus can be
            // requested again on this view afterwards.
            boolean hasFocus = getFocusedChild() != null;
            showOnly(animate);
            if (hasFocus) {
                requestFocus(FOCUS_FORWARD);
            }
        } else {
            LogTrack.errorWithTag("ViewFlipper", "IllegalArgument, cellIndex out of index");
        }
    }

    /**
     * Maps a candidate index into the list. With three messages and mLoopViews true, 3 becomes 0;
     * without looping it would become 2. A negative mPosition gives the last index when looping,
     * or 0 otherwise.
     */
    private int adjustPosition(int newPos) {
        int totalCount = mMessageList.size();
        int adjPos;

        if (newPos >= totalCount) {
            if (mLoopViews) {
                adjPos = 0;
            } else {
                adjPos = totalCount - 1;
                // Already showing the last view, we're done
            }
        } else if (mPosition < 0) {
            if (mLoopViews) {
                adjPos = totalCount - 1;
            } else {
                adjPos = 0;
            }
        } else {
            adjPos = newPos;
        }
        return adjPos;
    }

    public void showNext() {
        // While running, the pending tick is replaced, so the next flip comes one full interval
        // after this one, whether the call came from the timer or from outside.
        if (mRunning) {
            // Clear out old user actions before flipping
            removeCallbacks(mFlipRunnable);
            postDelayed(mFlipRunnable, mFlipInterval);
        }
        setDisplayedChild(adjustPosition(mPosition + 1));
    }

    /**
     * Same binding as the adapter's holder, except that content is a ready-made SpannableString
     * and is set even when null.
     */
    private class MessageViewHolder {
        private RemoteImageView avatarView;
        private TextView contentView;
        private ImageOptions avatarConfig;

        MessageViewHolder(View view) {
            avatarView = (RemoteImageView) view.findViewById(R.id.live_room_entrance_msg_avatar);
            contentView = (TextView) view.findViewById(R.id.live_room_entrance_msg_content);
            int size = view.getResources().getDimensionPixelSize(R.dimen.live_room_recommend_top_room_msg_avatar_size);
            avatarConfig = new ImageOptions.ImageOptionsBuilder(size, size).build();
        }

        void bind(EntranceMessage message) {
            ImageLoader.display(avatarView, message.avatarUrl, avatarConfig);
            contentView.setText(message.content);
        }
    }


    /**
     * 消息model
     */
    public static class EntranceMessage {
        /**
         * Passed straight to ImageLoader with the holder's square size options.
         */
        public String avatarUrl;
        /**
         * Shown as is, with no further formatting.
         */
        public SpannableString content;
    }
}

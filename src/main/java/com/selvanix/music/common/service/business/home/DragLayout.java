/*
 * Lets one child, named by a required XML attribute, be dragged sideways within a pixel range of
 * its laid-out position, then slides it back on release. It reports swipe progress, completed
 * swipes and taps to listeners. The child's origin is captured once, on its first pre-draw.
 * ViewDragHelper does the dragging: the inner callback clamps movement to the range, pins the top,
 * records the last proposed left and reports progress as the view moves. On release, onTouchEvent
 * decides from that last left whether a swipe fired, starts the slide home, and computeScroll
 * keeps the animation running.
 */
package com.selvanix.music.common.service.business.home;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.IntDef;
import android.support.annotation.IntRange;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;

import com.selvanix.music.common.service.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DragLayout extends PercentRelativeLayout implements ViewTreeObserver.OnPreDrawListener{

  public static final int MAX_PROGRESS = 100;

  /**
   * Progress values below this are reported as 0.
   */
  public static final int MIN_PROGRESS = 2;

  public static final int DIRECT_NONE = -1;

  public static final int DIRECT_LEFT = 0;

  public static final int DIRECT_RIGHT = 1;

  /**
   * True between the drag helper capturing the child and releasing it. A tap only counts as a
   * click while this is true.
   */
  private boolean mViewCaptured = false;

  private int mTargetViewId;

  /**
   * Drag range in pixels on each side of the origin. It is also the distance that counts as 100
   * progress and the threshold a release must pass to count as a swipe.
   */
  private int mMaxRange;

  private boolean mEnableDrag;

  private int mOriginTargetLeft;

  private int mOriginTargetTop;

  private ViewDragHelper mDragHelper;

  private View mDragView;

  private SwipeListener mSwipeListener;

  private float mInitialMotionX;

  private float mInitialMotionY;

  private boolean mClickEvent;

  private ViewConfiguration mViewConfiguration;

  private View.OnClickListener mDragViewClickListener;

  /**
   * Last left proposed by the drag helper before clamping, so it can lie beyond the range. It is
   * reset to the origin after each release or cancel.
   */
  private int mLastLeft;

  @Retention(RetentionPolicy.SOURCE)
  @IntDef(value = {DIRECT_NONE, DIRECT_LEFT, DIRECT_RIGHT})
  public @interface Direct {
  }

  public DragLayout(Context context) {
    this(context, null);
  }

  public DragLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DragLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DragLayout);
    mTargetViewId = array.getResourceId(R.styleable.DragLayout_drag_layout_target_view, 0);
    mMaxRange = array.getDimensionPixelSize(R.styleable.DragLayout_drag_layout_max_range, 0);
    mEnableDrag = array.getBoolean(R.styleable.DragLayout_drag_layout_enable_drag, false);
    array.recycle();
    // Failing at construction means onFinishInflate can rely on this id being set.
    if (mTargetViewId == 0) {
      throw new IllegalArgumentException("need target view id");
    }
    mDragHelper = ViewDragHelper.create(DragLayout.this, new InternalDragCallback());
    mViewConfiguration = ViewConfiguration.get(context);
  }

  public void setEnableDrag(boolean enableDrag) {
    this.mEnableDrag = enableDrag;
  }

  public void setSwipeListener(SwipeListener swipeListener) {
    this.mSwipeListener = swipeListener;
  }


  public void resetDragView() {
    if (mDragView != null) {
      // Nothing happens until onPreDraw has stored an origin. An origin with a left or top of 0 is
      // also skipped.
      if (mOriginTargetLeft > 0 && mOriginTargetTop > 0) {
        mDragView.setLeft(mOriginTargetLeft);
        mDragView.setTop(mOriginTargetTop);
      }
    }
  }

  public void setDragViewClickListener(View.OnClickListener clickListener) {
    this.mDragViewClickListener = clickListener;
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    mDragView = findViewById(mTargetViewId);
    // The listener records the child's origin once it has been laid out; see onPreDraw.
    mDragView.getViewTreeObserver().addOnPreDrawListener(this);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    final int action = MotionEventCompat.getActionMasked(ev);
    boolean ret = false;
    // On up or cancel the helper's gesture state is dropped and the event is not intercepted.
    if ((action == MotionEvent.ACTION_CANCEL) || (action == MotionEvent.ACTION_UP)) {
      mDragHelper.cancel();
    } else {
      ret = mDragHelper.shouldInterceptTouchEvent(ev);
    }
    return ret;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    mDragHelper.processTouchEvent(event);
    handleDragViewClick(event);

    final int action = MotionEventCompat.getActionMasked(event);
    if (action == MotionEvent.ACTION_UP) {
      // The swipe test uses the unclamped last left. For example, with origin 100 and range 50,
      // the last left must be above 150 to swipe right or below 50 to swipe left.
      if (mLastLeft > mOriginTargetLeft + mMaxRange) {
        performSwipe(DIRECT_RIGHT);
      } else if (mLastLeft < mOriginTargetLeft - mMaxRange) {
        performSwipe(DIRECT_LEFT);
      }
      mLastLeft = mOriginTargetLeft;
      // When the helper reports that a slide to the origin has started, the next frame is
      // requested and computeScroll carries it on.
      if (mDragHelper.smoothSlideViewTo(mDragView, mOriginTargetLeft, mOriginTargetTop)) {
        ViewCompat.postInvalidateOnAnimation(DragLayout.this);
      }
    } else if (action == MotionEvent.ACTION_CANCEL) {
      mLastLeft = mOriginTargetLeft;
      if (mDragHelper.smoothSlideViewTo(mDragView, mOriginTargetLeft, mOriginTargetTop)) {
        ViewCompat.postInvalidateOnAnimation(DragLayout.this);
      }
    }
    // Every event is claimed so that the rest of the gesture keeps arriving here.
    return true;
  }

  /**
   * Tracks whether the gesture is a tap on the captured child. A down starts a candidate, a move
   * beyond touch slop cancels it, and an up calls the click listener if it still stands.
   * onTouchEvent ignores the return value.
   */
  private boolean handleDragViewClick(MotionEvent event) {
    final int action = MotionEventCompat.getActionMasked(event);
    switch (action) {
      case MotionEvent.ACTION_DOWN: {
        saveInitialMotion(event.getX(), event.getY());
        break;
      }
      case MotionEvent.ACTION_MOVE: {
        checkNeedHandleClick(event.getX(), event.getY());
        return mClickEvent;
      }
      case MotionEvent.ACTION_UP: {
        if (mClickEvent && mDragViewClickListener != null) {
          mDragViewClickListener.onClick(mDragView);
        }
        break;
      }
    }
    return false;
  }

  private void checkNeedHandleClick(float x, float y) {
    if (mViewCaptured) {
      final int adx = (int) Math.abs(mInitialMotionX - x);
      final int ady = (int) Math.abs(mInitialMotionY - y);
      if (mClickEvent) {
        // Taking the max with the slop itself leaves the test true while both deltas stay within
        // slop. For example, with slop 8 a 5 px move stays a click, but 9 px ends it, and it stays
        // ended until the next down.
        mClickEvent = Math.max(Math.max(mViewConfiguration.getScaledTouchSlop(), adx),
                ady) <= mViewConfiguration.getScaledTouchSlop();
      }
    } else {
      // A move while no child is captured cancels the click.
      mClickEvent = false;
    }
  }

  private void saveInitialMotion(float x, float y) {
    mInitialMotionX = x;
    mInitialMotionY = y;
    // The candidate starts only if mViewCaptured is already true when the down arrives.
    mClickEvent = mViewCaptured;
  }

  private void performSwipe(@Direct int direction) {
    if (mSwipeListener != null) {
      mSwipeListener.onSwipe(direction);
    }
  }

  @Override
  public void computeScroll() {
    // Each call advances the settle animation one step and asks for another frame until it
    // finishes.
    if (mDragHelper.continueSettling(true)) {
      ViewCompat.postInvalidateOnAnimation(DragLayout.this);
    }
  }

  @Override
  public boolean onPreDraw() {
    mOriginTargetLeft = mDragView.getLeft();
    mOriginTargetTop = mDragView.getTop();
    mLastLeft = mOriginTargetLeft;
    mDragView.getViewTreeObserver().removeOnPreDrawListener(this);
    // Returning false cancels this one drawing pass. Because the listener was removed just above,
    // the origin is recorded only on the first pre-draw.
    return false;
  }

  /**
   * Direction comes from which side of the origin left lies on. At exactly the origin nothing is
   * reported.
   */
  private void performSwipeProgress(int left, boolean released) {
    int progress = 0;
    if (mSwipeListener != null) {
      if (left > mOriginTargetLeft) {
        progress = computeProgress(left - mOriginTargetLeft, mMaxRange);
        mSwipeListener.onSwipeProgress(DIRECT_RIGHT, progress, released);
      } else if (left < mOriginTargetLeft) {
        progress = computeProgress(mOriginTargetLeft - left, mMaxRange);
        mSwipeListener.onSwipeProgress(DIRECT_LEFT, progress, released);
      }
    }
  }

  private int computeProgress(int distance, int maxRange) {
    // Distance is scaled to a percent of the range and capped at 100. For example, with range 200,
    // distance 30 gives 15 and distance 250 gives 100. Distance 3 gives 1, which is below
    // MIN_PROGRESS and becomes 0.
    int progress = Math.min(distance * 100 / maxRange, MAX_PROGRESS);
    if (progress < MIN_PROGRESS) {
      progress = 0;
    }
    return progress;
  }


  private class InternalDragCallback extends ViewDragHelper.Callback {

    /**
     * Set after release so that progress reported while the view slides back carries
     * released=true. The next horizontal clamp resets it.
     */
    private boolean mReleased = false;

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
      // Only the target child can be captured, and only while dragging is enabled.
      return mEnableDrag && child == mDragView;
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
      mReleased = false;
      mLastLeft = left;
      // Keeps left between origin minus range and origin plus range. For example, with origin 100
      // and range 50, a proposed 180 becomes 150.
      return Math.min(Math.max(mOriginTargetLeft - mMaxRange, left), mOriginTargetLeft + mMaxRange);
    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
      // The top is pinned to the origin top, so the child moves horizontally only.
      return mOriginTargetTop;
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
      super.onViewReleased(releasedChild, xvel, yvel);
      mReleased = true;
      // The view settles at its current position. onTouchEvent then starts the slide back to the
      // origin.
      mDragHelper.settleCapturedViewAt(mDragView.getLeft(), mDragView.getTop());
      mViewCaptured = false;
    }

    @Override
    public void onViewCaptured(View capturedChild, int activePointerId) {
      super.onViewCaptured(capturedChild, activePointerId);
      mViewCaptured = true;
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
      super.onViewPositionChanged(changedView, left, top, dx, dy);
      if (changedView == mDragView) {
        //滑动告知
        performSwipeProgress(left, mReleased);
      }
    }
  }

  /**
   * Receives completed swipes on release, and progress in 0..MAX_PROGRESS while the child moves.
   */
  public interface SwipeListener {
    void onSwipe(@Direct int direction);

    void onSwipeProgress(@Direct int direction, @IntRange(from = 0, to = MAX_PROGRESS) int progress,
                         boolean released);
  }

}

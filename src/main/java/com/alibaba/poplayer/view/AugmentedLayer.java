/*
 * Keeps overlay views floating above views matched on screen by a selector, and moves them to
 * follow those matches. A view enters the layer either wrapped in a PenetrateFrame with a set
 * alpha (augmentTargetViewByNormalView) or as the pop layer view itself, taken out of its frame
 * (augmentTargetViewByPopLayer). Each child carries a ViewRecord tag with a weak reference to its
 * matched view and its trackee, and is indexed by selector in mSelectorRecords.
 * updateAugmentedViews re-reads each match's screen position and moves the child, or, once a match
 * is lost, removes every view of that selector and restarts its tracking task. setSandoContainer
 * must be called before anything that reaches mSandoContainer, touch interception included.
 */
package com.alibaba.poplayer.view;

import android.content.Context;
import android.taobao.windvane.webview.IWVWebView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;

import com.alibaba.poplayer.PopLayerResources;
import com.alibaba.poplayer.sando.SandO;
import com.alibaba.poplayer.utils.DebugLogger;
import com.alibaba.poplayer.utils.ViewUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 增强层：管理被增强的View，并随匹配到的View更新位置
 */
public class AugmentedLayer extends AbsoluteLayout {

    /**
     * Stored as a view tag on each child of this layer; the selector is copied from the trackee so
     * the selector set can be found again, and the matched view is held weakly so this layer does
     * not keep it from being collected.
     */
    private static class ViewRecord {
        private final String selector;
        private final WeakReference<View> viewRef;
        // 保存轨迹者快照
        private final SandO.Trackee trackee;

        private ViewRecord(View view, SandO.Trackee trackee) {
            this.selector = trackee.selector;
            this.viewRef = new WeakReference<>(view);
            this.trackee = trackee;
        }
    }

    /**
     * Present only on keep-alive children; its groupId is sent with every position update for that
     * child.
     */
    private static class KeepAliveTag {
        private final String groupId;
        private KeepAliveTag(String groupId) {
            this.groupId = groupId;
        }
    }

    // selector -> 被增强的View
    private final Map<String, Set<View>> mSelectorRecords = new HashMap<>();
    /**
     * Null until setSandoContainer runs; most methods dereference it without a check.
     */
    private SandoContainer mSandoContainer;
    /**
     * Scratch buffer filled by getLocationOnScreen and shared by several methods, so it is only
     * meaningful right after each fill.
     */
    private final int[] mTmpLocation = new int[2];
    /**
     * Read once at construction and subtracted from every screen y, because screen coordinates
     * include the status bar while this layer's origin is taken to sit just below it.
     */
    private int mStatusBarHeight;

    /**
     * Every constructor calls initialize, so the status bar height is set however the layer is
     * created.
     */
    public AugmentedLayer(Context context) {
        super(context);

        initialize(context);
    }

    public AugmentedLayer(Context context, AttributeSet attrs) {
        super(context, attrs);

        initialize(context);
    }

    public AugmentedLayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initialize(context);
    }

    /**
     * 将详情页 View 从增强层Layer 恢复到 它原来的家：SandoContainer的 FrameLayout 中
     */
    public void unaugmentTargetViewWithPopLayer() {
        // The pop layer is detached from whatever parent it has first, because a view with a
        // parent cannot be added to another ViewGroup.
        final View finalPopLayer = mSandoContainer.getPopLayerContainer().getPopLayerView();

        ViewGroup parent = (ViewGroup) finalPopLayer.getParent();
        if(null != parent) {
            parent.removeView(finalPopLayer);
        }

        final ViewGroup frame = (ViewGroup) mSandoContainer.getPopLayerContainer().findViewById(PopLayerResources.ViewIds.poplayer_view_frame);

        // Hidden while re-added so it does not show at its old augmented position; the posted task
        // runs after the frame has laid out, so its width and height are real, then clears the x
        // and y offsets left by updateAugmentedViews and shows it again.
        finalPopLayer.setVisibility(View.INVISIBLE);

        frame.addView(finalPopLayer, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        frame.post(new Runnable() {
            @Override
            public void run() {
                finalPopLayer.setX(0);
                finalPopLayer.setY(0);
                finalPopLayer.setRight(frame.getWidth());
                finalPopLayer.setBottom(frame.getHeight());
                finalPopLayer.setVisibility(View.VISIBLE);
            }
        });

        // Clearing the tag and dropping the view from its selector set stops updateAugmentedViews
        // and internalUnaugmentTargetView from treating it as tracked; the possibly empty set
        // stays in the map.
        ViewRecord record = (ViewRecord) finalPopLayer.getTag(PopLayerResources.ViewIds.poplayer_augmentedview_record_tag_id);

        if (null != record) {
            // 直接清理
            finalPopLayer.setTag(PopLayerResources.ViewIds.poplayer_augmentedview_record_tag_id, null);

            Set<View> views = mSelectorRecords.get(record.selector);

            if(null != views) {
                views.remove(finalPopLayer);
            }
        }
    }

    /**
     *
     * @param groupId
     * @param view 插入的View
     * @param targetView 匹配到的View
     * @param alpha 个性化透明度
     * @param keepAlive 是否保活
     * @param trackee
     */
    public void augmentTargetViewByNormalView(final String groupId, View view, View targetView, double alpha, boolean keepAlive, SandO.Trackee trackee) {
        // Clicks on the inserted view are reported to the web view with their groupId; any
        // Throwable is only logged, so a failed report does not break the click.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // 给插进来的View添加 PopLayer.Tracker.Clicked 点击与groupId的事件关联
                    JSONObject param = new JSONObject();
                    param.put("groupId", groupId);
                    String paramString = param.toString();
                    mSandoContainer.getPopLayerContainer().getWebView().fireEvent("PopLayer.Tracker.Clicked", paramString);

                    DebugLogger.log("AugmentedLayer$TrackerLsn.onClick{PopLayer.Tracker.Clicked-%s}", paramString);
                } catch (Throwable throwable) {
                    DebugLogger.log("AugmentedLayer.Tracker.OnClicked.error", throwable);
                }
            }
        });

        // The PenetrateFrame, not the original view, becomes the child of this layer and carries
        // both tags.
        View wrapped = wrapper(view, alpha);

        wrapped.setTag(PopLayerResources.ViewIds.poplayer_augmentedview_record_tag_id,
                new ViewRecord(targetView, trackee));

        if(keepAlive) {
            wrapped.setTag(PopLayerResources.ViewIds.poplayer_augmentedview_keepalive_tag_id, new KeepAliveTag(groupId));
        }

        // Example: a match at screen (40, 300) with a 60 pixel status bar is placed at (40, 240)
        // with the match's current width and height; normal views take no offset.
        targetView.getLocationOnScreen(mTmpLocation);

        // 扣除状态栏的距离
        addView(wrapped, new AbsoluteLayout.LayoutParams(
                targetView.getWidth(),
                targetView.getHeight(),
                mTmpLocation[0],
                mTmpLocation[1] - mStatusBarHeight)
        );

        // LinkedHashSet keeps insertion order and ignores a view added twice.
        Set<View> views  = mSelectorRecords.get(trackee.selector);

        if (null == views) {
            views = new LinkedHashSet<>();
            mSelectorRecords.put(trackee.selector, views);
        }

        views.add(wrapped);
    }

    /**
     *
     * @param popLayer PopLayerView
     * @param groupId 详情页的 groupId
     * @param targetView 匹配到的View
     * @param trackee
     */
    public void augmentTargetViewByPopLayer(final View popLayer, String groupId, View targetView, SandO.Trackee trackee) {
        // If the pop layer already followed another selector, it is removed from that selector's
        // set so only its new selector owns it.
        ViewRecord record = (ViewRecord) popLayer.getTag(PopLayerResources.ViewIds.poplayer_augmentedview_record_tag_id);

        if (null != record) {
            Set<View> views  = mSelectorRecords.get(record.selector);

            if (null != views) {
                views.remove(popLayer);
            }
        }

        popLayer.setTag(PopLayerResources.ViewIds.poplayer_augmentedview_record_tag_id,
                new ViewRecord(targetView, trackee));

        targetView.getLocationOnScreen(mTmpLocation);

        // 坐标系统是原点在左上角，向右为X轴的正方向增长，向下为Y轴的正方向增长
        // 扣除状态栏的距离
        popLayer.setVisibility(View.INVISIBLE);

        // 如果配置了width和height就以配置的为基准，如果没配置，就采用匹配view的实际宽高
        int width = trackee.params.optInt("width", targetView.getWidth());
        int height = trackee.params.optInt("height", targetView.getHeight());
        // 相对matchedView的偏移量
        int offsetX = trackee.params.optInt("offsetX", 0);
        // Example: a match at screen (40, 300), status bar 60, offsetX 10 and offsetY -20 puts the
        // pop layer at (50, 220).
        int offsetY = trackee.params.optInt("offsetY", 0);

        // Removing and re-adding replaces the old layout params with the new position and size.
        if (this == popLayer.getParent()) {
            removeView(popLayer);
        }

        addView(popLayer, new AbsoluteLayout.LayoutParams(
                width,
                height,
                mTmpLocation[0] + offsetX,
                mTmpLocation[1] - mStatusBarHeight + offsetY)
        );

        // 等addView完成，即添加到当前界面结束以后，再去显示View
        post(new Runnable() {
            @Override
            public void run() {
                popLayer.setVisibility(View.VISIBLE);
            }
        });

        // Registered under the new selector so updateAugmentedViews and selector-based removal can
        // reach it.
        Set<View> views  = mSelectorRecords.get(trackee.selector);

        if (null == views) {
            views = new LinkedHashSet<>();
            mSelectorRecords.put(trackee.selector, views);
        }

        views.add(popLayer);
    }

    /**
     * The whole selector entry is removed and that selector's cache is invalidated even when no
     * views were registered. With restartOrder, every view in the set must still carry its
     * ViewRecord tag, since its trackee is read from it to restart the task.
     */
    private void internalUnaugmentTargetView(String selector, boolean restartOrder) {
        Set<View> views = mSelectorRecords.remove(selector);

        // @important 随着某一个选择器的取消，清理该选择器对应的缓存
        mSandoContainer.getPopLayerContainer().sando.getCache().invalidate(selector);

        if (null != views) {
            // @important 删除这些view
            DebugLogger.log("AugmentedLayer.internalUnaugmentTargetView.OfSelector{%s}.withView{%s}", views, views.size());

            for (View view : views) {
                // The set has already left the map, so removing views does not change the
                // collection being iterated.
                removeView(view);

                if (restartOrder) {
                    // 重启这些被remove的View对应的Task
                    restartSOTaskAndNotifyH5TrackeeLost(
                            ((ViewRecord)view.getTag(PopLayerResources.ViewIds.poplayer_augmentedview_record_tag_id)).trackee
                    );
                }
            }
        }
    }

    /**
     * Public removal path: views are dropped and the cache cleared, but no task restarts and no
     * lost notice goes out.
     */
    public void unaugmentTargetViewWithNormalView(String selector) {
        internalUnaugmentTargetView(selector, false);
    }

    /**
     * The pop layer is removed untouched so it can be re-added elsewhere; other views have their
     * PenetrateFrame destroyed and their layout transition cleared, so removal is not animated and
     * the view leaves at once.
     */
    @Override
    public void removeView(View view) {
        if(PopLayerResources.ViewIds.poplayer_view == view.getId()) {
            // PopLayerView 不做清理，直接移除
            super.removeView(view);
        } else {
            if(view instanceof PenetrateFrame) {
                ((PenetrateFrame) view).destroy();
            }

            if(view instanceof ViewGroup) {
                ((ViewGroup)view).setLayoutTransition(null);
            }

            super.removeView(view);
        }
    }

    /*package*/ void setSandoContainer(SandoContainer sandoContainer) {
        // Must run before any touch reaches this layer, since onInterceptTouchEvent uses the
        // container.
        this.mSandoContainer = sandoContainer;
    }

    private void initialize(Context context) {
        // Status bar height comes from resources once and is not refreshed later.
        mStatusBarHeight = ViewUtils.getStatusBarHeight(getResources());
    }

    /**
     * Touches are taken from the children only when the mirror layer reports a hit at that point;
     * otherwise they pass through to the augmented views.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // 由镜像层来最终触发 hitMirrorView 的逻辑
        return mSandoContainer.getMirrorLayer().hitMirrorView(event.getX(), event.getY());
    }

    /**
     * Alpha is expected in 0 to 1 and scaled to 0 to 255; for example 0.5 gives (int) 127.5 = 127.
     * The WRAP_CONTENT params set here are replaced by the AbsoluteLayout params passed to
     * addView.
     */
    private View wrapper(View content, double alpha) {
        PenetrateFrame frame = new PenetrateFrame(content.getContext());

        frame.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        ));

        frame.setPenetrateAlpha((int) (alpha * 255));

        frame.addView(content);

        return frame;
    }

    /**
     * 如果View为保活View，则通告H5，如果不是，就略过
     * @param trackerView 产生位置变化的View
     * @param x x, -1 means not care
     * @param y y, -1 means not care
     */
    private void notifyH5TrackerPositionUpdatedIfKeepAlive(View trackerView, int x, int y) {
        // Only keep-alive children report; x and y are raw screen coordinates with no status bar
        // or offset taken off, and -1, -1 signals a lost match.
        KeepAliveTag tag = (KeepAliveTag) trackerView.getTag(PopLayerResources.ViewIds.poplayer_augmentedview_keepalive_tag_id);

        if (null != tag) {
            // keepalive的情况传出trackerView的绝对位置x pixel 与 y pixel（指未经过positionOffset调节的坐标）
            IWVWebView webView = mSandoContainer.getPopLayerContainer().getWebView();

            // 给插进来的View添加 PopLayer.Tracker.PositionUpdated 事件
            String paramString = "";
            try {
                JSONObject param = new JSONObject();
                param.put("groupId", tag.groupId);
                param.put("x", x);
                param.put("y", y);

                paramString = param.toString();
            } catch(JSONException e) {
                DebugLogger.log("AugmentedLayer.notifyH5TrackerPositionUpdatedIfKeepAlive.error", e);
            }

            // If building the JSON fails, the event still fires with an empty string.
            webView.fireEvent("PopLayer.Tracker.PositionUpdated", paramString);
        }
    }

    /**
     * 让指定selector的轨迹者对应的SOTask重新开始工作，并通告H5轨迹者丢失
     * @param trackee
     */
    private void restartSOTaskAndNotifyH5TrackeeLost(SandO.Trackee trackee) {
        // The cache is invalidated before startTask so the restarted task selects afresh instead
        // of reusing the last result; silentAutoStart is set first so the start sees it.
        SandO sando = mSandoContainer.getPopLayerContainer().sando;

        // 由于它需要被重新启动，所以让缓存中的上一次选择失效
        sando.getCache().invalidate(trackee.selector);

        // Captured before startTask; the event reports this handle.
        String taskHandle = trackee.taskHandle;

        trackee.silentAutoStart = true;

        sando.startTask(trackee, false);

        IWVWebView webView = mSandoContainer.getPopLayerContainer().getWebView();

        String paramString = "";
        try {
            JSONObject param = new JSONObject();
            param.put("taskHandle", taskHandle);
            param.put("info", "Trackee.Lost");
            // The remaining trackee count is always sent as 0.
            param.put("remainTrackeeSize", 0);

            paramString = param.toString();
        } catch(JSONException e) {
            DebugLogger.log("AugmentedLayer.restartSOTaskAndNotifyH5TrackeeLost.error", e);
        }

        webView.fireEvent("PopLayer.SOTask.SilentAutoStart", paramString);
    }

    /**
     * Expected to run repeatedly; every child must carry a ViewRecord tag. Removal is deferred
     * until the loop ends, because removing children mid-loop would shift the indexes and
     * childCount.
     */
    public void updateAugmentedViews() {
        // 遍历trackee并更新
        int childCount = getChildCount();

        Set<String> needUnaugmentOfSelectors = null;

        for(int i = 0; i < childCount; i++) {
            View child = getChildAt(i);

            ViewRecord viewRecord = (ViewRecord) child.getTag(PopLayerResources.ViewIds.poplayer_augmentedview_record_tag_id);
            View trackee = ViewUtils.getReferent(viewRecord.viewRef);

            // A match counts as lost if it was collected, is INVISIBLE or GONE, or no longer has
            // an ancestor with the activity content id.
            boolean trackeeNotExistSuddenly = (
                    null == trackee
                            || trackee.getVisibility() != View.VISIBLE
                            || !isInActivityContentView(trackee)
                ) ;

            if(trackeeNotExistSuddenly) {
                // 轨迹者不存在了，就需要取消增强
                if (null == needUnaugmentOfSelectors) {
                    needUnaugmentOfSelectors = new HashSet<>();
                }

                // The set collapses duplicates, so a selector with several lost children is
                // unaugmented once.
                needUnaugmentOfSelectors.add(viewRecord.selector);

                notifyH5TrackerPositionUpdatedIfKeepAlive(child, -1, -1);
            } else {
                trackee.getLocationOnScreen(mTmpLocation);

                boolean isPopLayer = PopLayerResources.ViewIds.poplayer_view == child.getId();
                // Configured offsets and size apply only to the pop layer; wrapped normal views
                // follow the match's own size with no offset.
                int offsetX = isPopLayer ? viewRecord.trackee.params.optInt("offsetX", 0) : 0;
                int offsetY = isPopLayer ? viewRecord.trackee.params.optInt("offsetY", 0) : 0;
                int width = isPopLayer ? viewRecord.trackee.params.optInt("width", trackee.getWidth()) : trackee.getWidth();
                int height = isPopLayer ? viewRecord.trackee.params.optInt("height", trackee.getHeight()) : trackee.getHeight();

                // Compares the child's current x, y and size with the wanted ones; nothing moves
                // and no event fires unless at least one differs.
                if(isNeedUpdateLayoutParams(
                        (int) child.getX(),
                        (int) child.getY(),
                        child.getWidth(),
                        child.getHeight(),
                        mTmpLocation[0] + offsetX,
                        mTmpLocation[1] - mStatusBarHeight + offsetY,
                        width,
                        height)) {
                    // setX and setY move the child by translation without requesting a new layout.
                    child.setX(mTmpLocation[0] + offsetX);
                    child.setY(mTmpLocation[1] - mStatusBarHeight + offsetY);
                    child.setRight(child.getLeft() + child.getWidth());
                    child.setBottom(child.getTop() + child.getHeight());

                    // Reports the match's raw screen position, before the status bar and offsets
                    // are taken off.
                    notifyH5TrackerPositionUpdatedIfKeepAlive(child, mTmpLocation[0], mTmpLocation[1]);
                }
            }
        }

        if (null != needUnaugmentOfSelectors) {
            // 遍历结束后再统一取消增强
            for(String selector : needUnaugmentOfSelectors) {
                // Passing true restarts each lost selector's task and tells the web page its
                // trackee was lost.
                internalUnaugmentTargetView(selector, true);
            }
        }
    }

    /**
     * Walks up the parents until it finds the view with the activity content id; a null parent or
     * a non-View root ends the walk with false, so detached views count as lost.
     */
    private boolean isInActivityContentView(View child) {
        View cursor = child;

        while(true) {
            ViewParent current = cursor.getParent();

            if(!(current instanceof View)) {
                break;
            } else {
                View currentView = (View)current;
                if(android.R.id.content == currentView.getId()) {
                    return true;
                } else {
                    cursor = currentView;
                }
            }
        }

        return false;
    }

    /**
     * True when any of the four pairs differs; equal geometry means no update.
     */
    private boolean isNeedUpdateLayoutParams(
            int x1, int y1, int width1, int height1,
            int x2, int y2, int width2, int height2
    ) {
        return (
                (x1 != x2)
                        || (y1 != y2)
                        || (width1 != width2)
                        || (height1 != height2)
        );
    }
}

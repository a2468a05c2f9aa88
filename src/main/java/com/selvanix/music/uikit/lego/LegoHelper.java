/*
 * Shared engine behind both lego adapters: it maps each item's holder class to a view type,
 * creates or reuses holders, binds data and forwards attach/detach to lifecycle-aware holders.
 * View types are indices into viewHolderClasses, which grows in first-seen order as
 * getItemViewType runs, so createViewHolder depends on getItemViewType having added the type
 * first. An item whose holder class resolves to nothing gets Integer.MAX_VALUE and falls back to
 * EmptyViewHolder. The owning adapter sets cache, listener and lifecycle, and each of them is
 * optional.
 */
package com.selvanix.music.uikit.lego;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.content.Context;
import android.os.Process;
import android.view.ViewGroup;
import android.widget.Toast;

import com.selvanix.music.analytics.TrackLogBuilder;
import com.selvanix.music.uikit.lego.registry.LegoItemViewHolder;
import com.selvanix.music.uikit.lego.registry.LegoLog;
import com.selvanix.music.uikit.lego.registry.ViewHolderFactory;
import com.selvanix.music.uikit.lego.registry.ViewHolderRegistry;
import com.selvanix.music.util.ContextHolder;
import com.selvanix.music.util.ProcessUtil;
import com.selvanix.music.util.StateFlagUtil;
import com.selvanix.music.util.ToastUtil;
import com.selvanix.music.util.logtrack.LogTrack;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LegoHelper implements LifecycleObserver{
    private ILegoAdapter adapter;

    protected LegoCache cache;
    protected OnLegoViewHolderListener listener;
    /**
     * lifecycle this helper observes, expected when {@link ILifecycleLegoViewHolder} items are bound.
     */
    private Lifecycle lifecycle;
    /**
     * Stays null, so new holders go untracked, until setLifecycle calls resetLiveHolders. It holds
     * weak references, so tracked holders can still be collected.
     */
    private Set<WeakReference<LegoItemViewHolder>> liveHolders = null;

    /**
     * A class's index in this list is its view type. Nothing here removes entries, so a class
     * keeps its type for the life of this helper.
     */
    protected List<Class> viewHolderClasses = new ArrayList<>();

    public LegoHelper(ILegoAdapter adapter) {
        this.adapter = adapter;
    }

    public void setLifecycle(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
        // Each call adds this observer again and swaps in an empty tracking set, which drops any
        // earlier references.
        this.lifecycle.addObserver(this);
        resetLiveHolders();
    }

    public int getItemViewType(int position) {
        Class clazz = LegoRegistry.resolveViewHolderClass(adapter.getRealItem(position));
        if (clazz == null) {
            // With the state flag set, a missing mapping throws and lists the registered keys.
            // Otherwise it is tracked, logged and mapped to the fallback type.
            if(StateFlagUtil.getFlag()){
                throw new RuntimeException("clazz " + adapter.getRealItem(position).getClass().getName() + " didn't find corresponding ViewHolder, please check your Model, whether mark LegoBean Annotation or provide right id for LegoViewHolder Annotation, the registered VH class are " + ViewHolderRegistry.getComponentKeys() );
            }
            trackMissingViewHolder(position);
            LegoLog.logInfo("clazz " + adapter.getRealItem(position).getClass().getName() + " didn't find corresponding ViewHolder, please check your Model, whether mark LegoBean Annotation or provide right id for LegoViewHolder Annotation");
            // Sentinel value that createViewHolder turns into EmptyViewHolder.
            return Integer.MAX_VALUE;
        }
        if (!viewHolderClasses.contains(clazz)) {
            viewHolderClasses.add(clazz);
        }

        // For example, items resolving to A, B, A get types 0, 1, 0.
        return viewHolderClasses.indexOf(clazz);
    }

    private void trackMissingViewHolder(int position) {
        String msg = "clazz " + adapter.getRealItem(position).getClass().getName() + " didn't find corresponding ViewHolder,the registered VH class are " + ViewHolderRegistry.getComponentKeys();
        // Records the failing class together with thread and process details as an analytics
        // event.
        new TrackLogBuilder()
                .put("lego",getClass().getSimpleName(),"getItemViewType")
                .put("is_main_trhead", ProcessUtil.isMainThread())
                .put("thread_id",Thread.currentThread().getId())
                .put("process_id",Process.myPid())
                .put("msg",msg)
                .commit();

    }

    public LegoItemViewHolder createViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Any other type must be an index that getItemViewType has already added.
        Class viewHolderClass = viewType == Integer.MAX_VALUE ? EmptyViewHolder.class : viewHolderClasses.get(viewType);

        // A holder taken from the cache skips factory creation and is not added to liveHolders.
        LegoItemViewHolder itemViewHolder = acquireCached(viewHolderClass);
        if (itemViewHolder == null) {
            try {
                ILegoViewHolder viewHolder = ViewHolderFactory.createViewHolder(viewHolderClass, context);
                itemViewHolder = new LegoItemViewHolder(viewHolder.initView(parent), viewHolder);
                WeakReference<LegoItemViewHolder> reference = new WeakReference<>(itemViewHolder);
                if (liveHolders != null) {
                    liveHolders.add(reference);
                }
                LegoLog.logDebug("Manually created viewHolder" + viewHolderClass.getSimpleName());
            } catch (Exception e) {
                // A creation failure is rethrown only when debug logging is enabled. Otherwise
                // itemViewHolder stays null and null is returned.
                if (LogTrack.isDebugEnabled()) {
                    throw new IllegalStateException(e);
                }
            }

        } else {
            LegoLog.logDebug(String.format("Acquired %s from LegoCache.", viewHolderClass.getSimpleName()));
        }

        // The listener is told about new holders and cached ones alike.
        if (itemViewHolder != null && listener != null) {
            listener.onCreate(itemViewHolder.getLegoViewHolder());
        }
        return itemViewHolder;
    }

    private LegoItemViewHolder acquireCached(Class<?> clazz) {
        return cache != null ? cache.acquire(clazz) : null;
    }

    public void bindViewHolder(LegoItemViewHolder viewHolder, int position) {
        LegoLog.logDebug(String.format("bindViewHolder position: %s ,viewholder: %s", position, viewHolder.toString()));
        viewHolder.bindItem(adapter.getRealItem(position), position);

        // With the state flag set, binding a lifecycle-aware holder before any lifecycle is
        // provided shows a long toast warning. The data is bound first either way.
        if(viewHolder.getLegoViewHolder() instanceof ILifecycleLegoViewHolder && lifecycle == null && StateFlagUtil.getFlag()){
			ToastUtil.showToast(ContextHolder.getAppContext(),"请为LifecycleViewHolder设置LifecycleOwner，否则会导致内容泄露",Toast.LENGTH_LONG);
		}
    }

    public void onViewAttached(LegoItemViewHolder viewHolder) {
        ILegoViewHolder vh = viewHolder.getLegoViewHolder();
        // Only lifecycle-aware holders get the callback, and the holder receives itself as the
        // argument.
        if(vh instanceof ILifecycleLegoViewHolder){
            ILifecycleLegoViewHolder lifecycleViewHolder = (ILifecycleLegoViewHolder)vh;
			lifecycleViewHolder.onViewAttachedToWindow(viewHolder.getLegoViewHolder());
            LegoLog.logWarn("lego lifecycle ----  onViewAttachedToWindow " + ((ILifecycleLegoViewHolder) vh).getClass().getSimpleName());
        }
    }

    public void onViewDetached(LegoItemViewHolder viewHolder) {
        ILegoViewHolder vh =  viewHolder.getLegoViewHolder();
        if(vh instanceof ILifecycleLegoViewHolder){
            ILifecycleLegoViewHolder lifecycleViewHolder = (ILifecycleLegoViewHolder)vh;
            LegoLog.logWarn("lego lifecycle ----  onViewDetachedFromWindow " + lifecycleViewHolder.getClass().getSimpleName());
            lifecycleViewHolder.onViewDetachedFromWindow(viewHolder.getLegoViewHolder());
        }
    }

    public void resetLiveHolders() {
        // The set is replaced rather than cleared, so the previous one and its references are
        // discarded.
        liveHolders = new HashSet<>();
    }

}

/*
 * Process-wide event bus: objects register and unregister with a shared EventDispatcher, and post
 * hands an IEvent to it for delivery. The single instance is built lazily, and its constructor
 * pairs the dispatcher with a fresh SubscriberRegistry. Posting from the main thread moves
 * delivery onto AsyncEventExecutor's queue, while posting from any other thread delivers on that
 * thread before post returns.
 */
package com.selvanix.music.eventcenter;

import com.selvanix.music.util.ProcessUtil;
import com.selvanix.music.util.logtrack.LogTrack;

/**
 * 事件总线: 提供register, unregister与事件分发
 */
public class EventBus2 {

    private EventDispatcher dispatcher;

    private static EventBus2 instance;

    private final static byte[] lock = new byte[0];

    @SuppressWarnings({"SynchronizeOnNonFinalField"})
    public static EventBus2 getInstance() {
        // The unlocked check skips locking once the bus exists; the check under the lock stops two
        // racing first callers from each building one.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new EventBus2();
                } else {
                    return instance;
                }
            }
        }
        return instance;
    }

    private EventBus2() {
        init();
    }


    /**
     * 事件注册，注册后这个类就可以处理相关事件
     */
    public void register(Object obj) {
        dispatcher.register(obj);
    }

    /**
     * 事件注销，注销后这个类就不再处理相关事件
     */
    public void unregister(Object obj) {
        dispatcher.unregister(obj);
    }

    /**
     * 事件分发
     */
    public void post(final IEvent event) {
        // An EventRegisterInvalidException is logged as a warning on both paths and never reaches
        // the caller.
        if (ProcessUtil.isMainThread()) {
            AsyncEventExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        dispatchEvent(event);
                    } catch (EventRegisterInvalidException e) {
                        LogTrack.warning(e.getMessage());
                    }
                }
            });
        } else {
            try {
                dispatchEvent(event);
            } catch (EventRegisterInvalidException e) {
                LogTrack.warning(e.getMessage());
            }
        }
    }

    /**
     * event事件转发分发
     *
     * @throws EventRegisterInvalidException
     */
    private boolean dispatchEvent(IEvent event) throws EventRegisterInvalidException {
        boolean result;
        if (event == null) {
            result = false;
        } else {
            dispatcher.dispatch(event);
            result = true;
        }
        return result;
    }

    /**
     * The EventLog switch is static, so turning it off here silences EventLog.debug for every
     * caller in the process.
     */
    private void init() {
        //初始化
        EventDispatcher.setRegistry(new SubscriberRegistry());
        //转发
        dispatcher = EventDispatcher.getInstance();
    
        //关闭log跟踪
        EventLog.setEnabled(false);
    }
}

/*
 * Dynamic-proxy handler that forwards each call to target. For methods annotated with Trace, it
 * first records the method name, and optionally the current time, in a bounded queue. trace() adds
 * free-form entries to the same queue, and toString returns its contents.
 */
package com.selvanix.music.util;

import android.os.SystemClock;

import com.selvanix.music.annotation.Trace;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentLinkedQueue;

public class TraceInvocationHandler implements InvocationHandler {
    private Object target;

    //跟踪信息队列
    private ConcurrentLinkedQueue<String> traces = new ConcurrentLinkedQueue<>();

    //队列最大大小
    private int maxSize;

    //时间戳上一次跟踪的时间
    private long lastTraceTime;

    public TraceInvocationHandler(Object target, int maxSize) {
        this.target = target;
        this.maxSize = maxSize;
    }

    @Override
    public Object invoke(Object o, Method method, Object[] args) throws Throwable {
        // With withTimestamp, the name and the time are two separate entries, so one call takes
        // two queue slots.
        if (method.isAnnotationPresent(Trace.class)) {
            recordTrace(method.getName());
            Trace trace = method.getAnnotation(Trace.class);
            if (trace.withTimestamp()) {
                recordTrace(String.valueOf(System.currentTimeMillis()));
            }
        }
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException invocationTargetException) {
            throw invocationTargetException.getTargetException();
        } catch (Exception exception) {
            throw new RuntimeException("unexpected invocation exception: " + exception.getMessage());
        }
    }

    @Override
    public String toString() {
        return traces.toString();
    }

    public void trace(String message) {
        recordTrace(message);
    }

    private void recordTrace(String trace) {
        traces.add(trace);
        lastTraceTime = SystemClock.uptimeMillis();
        // Removes the oldest entry after adding: with maxSize 2, adding a, b and c leaves [b, c],
        // and maxSize 0 keeps the queue empty.
        if (traces.size() > maxSize) {
            traces.remove();
        }
    }
}

/*
 * Patches PopLayer and the WindVane JS bridge at runtime through reflection, so that web views and
 * bridge calls pass through logging wrappers, and gathers annotated fields for monitoring.
 * wrapFaceAdapter swaps PopLayer's face adapter for a delegate whose buildWebView installs proxy
 * web clients through WebViewUtils. WebViewUtils in turn uses findValueByType to locate the
 * clients already set on the view. hookJsBridge installs a Handler.Callback on the bridge's
 * handler; it intercepts method calls for the object names held in the shared static
 * allowedObjects set. collectMonitorFields walks PopLayer's object graph by the Monitor
 * annotations, and both hooks check for their own wrapper first so repeated calls do not stack
 * wrappers.
 */
package com.alibaba.poplayer.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVCallMethodContext;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.webview.IWVWebView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.poplayer.PopLayer;
import com.alibaba.poplayer.norm.IConfigItem;
import com.alibaba.poplayer.norm.IFaceAdapter;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class PopLayerHooks {

    /**
     * Bridge object names whose calls are intercepted; "*" matches every name. hookJsBridge writes
     * it and JsBridgeCallback reads it on each message.
     */
    private final static Set<String> allowedObjects = new HashSet<>();

    /**
     * 对 FaceAdapter 进行一层代理, 目前主要是包装一下 buildWebView 的行为, 能够用上拦截器
     *
     * @throws NoSuchFieldException
     * @throws IllegalArgumentException
     * @throws IllegalAccessException
     */
    static void wrapFaceAdapter() throws NoSuchFieldException, IllegalAccessException, IllegalArgumentException {
        PopLayer popLayer = PopLayer.getInstance();
        // With no PopLayer instance, nothing is changed.
        if (popLayer != null) {
            // Takes the first field declared on PopLayer itself whose type is exactly
            // IFaceAdapter; if there is none, NoSuchFieldException propagates.
            Field field0 = findFieldByType(IFaceAdapter.class, PopLayer.class);
            field0.setAccessible(true);
            IFaceAdapter adapter = (IFaceAdapter) field0.get(popLayer);
            // This instanceof check stops a second call from wrapping the delegate in another
            // delegate.
            if (!(adapter instanceof FaceAdapterDelegate)) {
                field0.set(popLayer, new FaceAdapterDelegate(adapter));
            }
        }
    }

    /**
     * hook WVApiPlugin.execute 的入口, 实现一层拦截
     *
     * @throws NoSuchFieldException
     * @throws IllegalArgumentException
     * @throws IllegalAccessException
     */
    static void hookJsBridge(String... allowed) throws NoSuchFieldException, IllegalAccessException, IllegalArgumentException {
        // The set is refilled on every call, even when the callback below is already installed, so
        // the latest call decides which objects are intercepted.
        allowedObjects.clear();
        for (String allow : allowed) {
            allowedObjects.add(allow);
        }
        WVJsBridge jsbridge = WVJsBridge.getInstance();
        // the bridge's Handler field, found by its type
        Field field = findFieldByType(Handler.class, WVJsBridge.class);
        field.setAccessible(true);
        Handler h = (Handler) field.get(WVJsBridge.getInstance());
        // Handler.dispatchMessage offers each message to mCallback first and skips the handler's
        // own handleMessage when that returns true, so replacing this field lets the wrapper see
        // every bridge message before the bridge does.
        Field field2 = Handler.class.getDeclaredField("mCallback");
        field2.setAccessible(true);
        if (!(field2.get(h) instanceof JsBridgeCallback)) {
            // The bridge instance itself, as a Handler.Callback, becomes the delegate that
            // receives every message the wrapper does not take.
            field2.set(h, new JsBridgeCallback(jsbridge));
        }
    }

    /**
     * 收集 monitor 的 field
     *
     * @return
     * @throws IllegalArgumentException
     * @throws IllegalAccessException
     */
    static Map<String, Monitor.MonitorEntry> collectMonitorFields() throws IllegalArgumentException, IllegalAccessException {
        // Keys are the TargetField names; the map stays empty when PopLayer has no instance.
        HashMap<String, Monitor.MonitorEntry> monitorFields = new HashMap<>(); // all the
        // monitor fields
        PopLayer instance = PopLayer.getInstance();
        if (null != instance) {
            collectFields(instance, monitorFields, new ArrayList<Object>());
        }
        return monitorFields;
    }

    /**
     * 在 PopLayer 里面收集到目标 field
     *
     * @param bean
     * @param fields    目标收集 field 存放的地方
     * @param walkedObj 防止递归收集的过程中, 出现死循环
     * @throws IllegalArgumentException
     * @throws IllegalAccessException
     */
    private static void collectFields(Object bean, Map<String, Monitor.MonitorEntry> fields, List<Object> walkedObj) throws IllegalArgumentException, IllegalAccessException {
        // walkedObj is a list checked with contains, so objects are compared by equals(); an
        // object already visited is not walked again, which stops cycles in the object graph.
        if (!walkedObj.contains(bean)) {
            walkedObj.add(bean);
            for (Field field : getAllFields(bean.getClass())) {
                Monitor.TargetField targetField = field.getAnnotation(Monitor.TargetField.class);
                if (targetField != null) {
                    field.setAccessible(true);
                    String name = targetField.name();
                    Object value;
                    // Static fields are read without an instance.
                    if (Modifier.isStatic(field.getModifiers())) {
                        value = field.get(null);
                    } else {
                        value = field.get(bean);
                    }
                    // A field whose declared type has the TargetClass annotation is descended into
                    // instead of recorded; if its value is null, it is skipped.
                    Monitor.TargetClass targetClass = field.getType().getAnnotation(Monitor.TargetClass.class);
                    if (targetClass == null) {
                        // put overwrites, so when two target fields share a name the last one
                        // reached wins. getAllFields lists a class's fields before its
                        // superclass's, so within one object a superclass field replaces a
                        // subclass field of the same name.
                        fields.put(name, new Monitor.MonitorEntry(bean, name, value));
                    } else if (value != null) {
                        // 递归
                        collectFields(value, fields, walkedObj);
                    }
                }
            }
        }
    }

    /**
     * Collects the fields declared at every access level on the class and on each superclass up to
     * Object, subclass first; the loop ends when getSuperclass returns null.
     */
    private static Field[] getAllFields(Class<?> clazz) {
        List<Field> fieldList = new ArrayList<>();
        do {
            Field[] fs = clazz.getDeclaredFields();
            if (fs.length != 0) {
                fieldList.addAll(Arrays.asList(fs));
            }
            clazz = clazz.getSuperclass();
        } while (null != clazz);
        return fieldList.toArray(new Field[0]);
    }

    /**
     * Looks only at fields declared directly on clazz, not inherited ones, and matches the type
     * exactly with ==, so a field of a subtype or supertype is not found. The first match in
     * getDeclaredFields order is returned.
     */
    private static Field findFieldByType(Class<?> fieldType, Class<?> clazz) throws NoSuchFieldException {
        Field[] declaredFields = clazz.getDeclaredFields();
        for (Field field : declaredFields) {
            if (field.getType() == fieldType) {
                return field;
            }
        }
        throw new NoSuchFieldException(String.format("Can't find %s in class %s", fieldType.getName(), clazz.getName()));
    }

    /**
     * Depth-first search of an object's declared fields (not inherited ones) for a value whose
     * field type is exactly fieldType, recursing into fields of every other type. collectedClz is
     * shared by the whole search and marks field types already visited, so each type is followed
     * once even when it appears in other objects; callers clear it between searches. The result is
     * the first non-null hit, or null for a null object or no match. For example, a web view field
     * of type WebChromeClient that holds a client is returned without looking further.
     */
    static Object findValueByType(Class<?> fieldType, Object object, Set<Class<?>> collectedClz) throws IllegalAccessException,
            IllegalArgumentException {
        Object result = null;
        if (object != null) {
            Class<?> clz = object.getClass();
            Field[] fields = clz.getDeclaredFields();
            for (Field field : fields) {
                Class<?> type = field.getType();
                if (!collectedClz.contains(type)) {
                    collectedClz.add(type);
                    field.setAccessible(true);
                    Object obj = field.get(object);
                    if (type != fieldType) {
                        result = findValueByType(fieldType, obj, collectedClz);
                    } else {
                        result = obj;
                    }
                    // A null from a matching field or from a recursion lets the loop go on through
                    // the remaining fields.
                    if (null != result) {
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Handler.Callback placed on the bridge's handler. It runs calls to allowed objects itself and
     * passes every other message to the delegate.
     */
    private static final class JsBridgeCallback implements Handler.Callback {

        private final Handler.Callback delegate;

        private JsBridgeCallback(Handler.Callback callback) {
            this.delegate = callback;
        }

        @Override
        public boolean handleMessage(Message msg) {
            boolean result;
            switch (msg.what) {
                case 0: {
                    // message 0 carries the method call context
                    WVCallMethodContext caller = (WVCallMethodContext) msg.obj;
                    if (null == caller) {
                        // Returning false with no call context lets the Handler fall through to
                        // its own handleMessage.
                        result = false;
                        break;
                    }
                    if (allowedObjects.contains(caller.objectName) || allowedObjects.contains("*")) {
                        // 只有在目标对象, 是我们允许的时候, 才去做拦截展示
                        return handleCallMethod(caller);
                    }
                    // Calls to objects not in the set go to the bridge unchanged.
                    result = this.delegate.handleMessage(msg);
                    break;
                }
                default: {
                    result = this.delegate.handleMessage(msg);
                    break;
                }
            }
            return result;
        }

        /**
         * Runs the call itself, using a WVCallBackContext subclass that logs the call and its
         * success or error message before passing them on. Empty params become "{}". When the
         * plugin's execute returns false, the context goes to WVJsBridge.startCall with code 2.
         * The method always returns true, so the bridge's handler does not process the same
         * message again.
         */
        private boolean handleCallMethod(final WVCallMethodContext caller) {
            DebugLogger.log(ConsoleLogger.formatBridgeCall(caller, null), new Object[0]);
            WVApiPlugin pulgin = (WVApiPlugin) caller.classinstance;
            WVCallBackContext callbacker = new WVCallBackContext(caller.webview,
                    caller.token, caller.objectName, caller.methodName) {

                @Override
                public void success(String message) {
                    DebugLogger.log(ConsoleLogger.formatBridgeCall(caller, message), new Object[0]);
                    super.success(message);
                }

                @Override
                public void error(String message) {
                    DebugLogger.log(ConsoleLogger.formatBridgeCall(caller, message));
                    super.error(message);
                }

            };
            if (!pulgin.execute(caller.methodName,
                    TextUtils.isEmpty(caller.params) ? "{}" : caller.params, callbacker)) {
                WVJsBridge.startCall(2, caller);
            }
            return true;
        }

    }

    /**
     * Forwards every IFaceAdapter call to the wrapped adapter except two. buildWebView also
     * installs proxy clients on the new view, and getCurrentTimeStamp returns the device clock
     * instead of the delegate's value.
     */
    private static final class FaceAdapterDelegate implements IFaceAdapter {

        private final IFaceAdapter delegate;

        public FaceAdapterDelegate(IFaceAdapter delegate) {
            this.delegate = delegate;
        }

        @Override
        public void registerNavPreprocessor(Context context, PopLayer popLayer) {
            this.delegate.registerNavPreprocessor(context, popLayer);
        }

        @Override
        public void initializeConfigContainer(Context context, PopLayer popLayer) {
            this.delegate.initializeConfigContainer(context, popLayer);
        }

        @Override
        public void addConfigObserver(Context context, PopLayer popLayer) {
            this.delegate.addConfigObserver(context, popLayer);
        }

        @Override
        public String getConfigSet(Context context, PopLayer popLayer) {
            return this.delegate.getConfigSet(context, popLayer);
        }

        @Override
        public String getConfigItemByUuid(Context context, PopLayer popLayer, String uuid) {
            return this.delegate.getConfigItemByUuid(context, popLayer, uuid);
        }

        @Override
        public String getConfigBuildBlackList(Context context, PopLayer popLayer) {
            return this.delegate.getConfigBuildBlackList(context, popLayer);
        }

        @Override
        public void navToUrl(Context context, PopLayer popLayer, String url) {
            this.delegate.navToUrl(context, popLayer, url);
        }

        @Override
        public IWVWebView buildWebView(Activity activity, PopLayer popLayer, IConfigItem iConfigItem) {
            // 构造 webview 的时候, 我们设置拦截器
            IWVWebView wvWebView = this.delegate.buildWebView(activity, popLayer, iConfigItem);
            // Any failure while installing clients is printed and swallowed, so the web view from
            // the delegate is still returned.
            try {
                WebViewUtils.setupWebClients(wvWebView, activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return wvWebView;
        }

        @Override
        public View buildAugmentedView(Context context, PopLayer popLayer, String contentUrl) {
            return this.delegate.buildAugmentedView(context, popLayer, contentUrl);
        }

        @Override
        public long getCurrentTimeStamp(Context context, PopLayer popLayer) {
            return new Date().getTime();
        }

    }

}

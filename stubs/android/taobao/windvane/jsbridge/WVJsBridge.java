// Stand-in for the hybrid web container SDK (WindVane): the bridge that runs page calls on the
// main thread (message 0: call the plugin; 2: the plugin did not handle it).
package android.taobao.windvane.jsbridge;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

public class WVJsBridge implements Handler.Callback {
    public static final int CALL_METHOD = 0;
    public static final int NO_METHOD = 2;

    private static WVJsBridge sInstance;
    private final Handler mHandler = new Handler(Looper.getMainLooper(), this);

    public static synchronized WVJsBridge getInstance() {
        if (sInstance == null) {
            sInstance = new WVJsBridge();
        }
        return sInstance;
    }

    public static void startCall(int what, WVCallMethodContext context) {
        Message.obtain(getInstance().mHandler, what, context).sendToTarget();
    }

    @Override
    public boolean handleMessage(Message msg) {
        WVCallMethodContext call = (WVCallMethodContext) msg.obj;
        if (call == null) {
            return false;
        }
        WVCallBackContext callback = new WVCallBackContext(call.webview, call.token, call.objectName, call.methodName);
        if (msg.what == CALL_METHOD && call.classinstance instanceof WVApiPlugin) {
            if (!((WVApiPlugin) call.classinstance).execute(call.methodName,
                    TextUtils.isEmpty(call.params) ? "{}" : call.params, callback)) {
                startCall(NO_METHOD, call);
            }
            return true;
        }
        callback.error("{\"ret\":\"HY_NO_HANDLER\"}");
        return true;
    }
}

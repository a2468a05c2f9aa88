// Stand-in for the push SDK's registration: no push server can be had, so it keeps the message
// service class, the device token and the user alias, and a message handed to deliverMessage (by a
// local push source) goes to the registered service's onMessage with "id" and "body" extras.
package com.taobao.agoo;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class TaobaoRegister {
    private static String messageService;
    private static String deviceToken;
    private static String alias;
    private static int env;

    public static synchronized void setEnv(Context context, int value) {
        env = value;
    }

    public static synchronized void setAgooMsgReceiveService(String serviceClassName) {
        messageService = serviceClassName;
    }

    public static void register(Context context, String tag, String appKey, String appSecret, String appVersion, IRegister callback) {
        String token;
        synchronized (TaobaoRegister.class) {
            // The device token is a random UUID made here and kept only in this static field, so
            // each new process gets a new one, unlike the SDK, whose token is assigned by the push
            // server. The callback then runs at once on the calling thread.
            if (deviceToken == null) {
                deviceToken = UUID.randomUUID().toString();
            }
            token = deviceToken;
        }
        if (callback != null) {
            callback.onSuccess(token);
        }
    }

    public static void setAlias(Context context, String value, ICallback callback) {
        synchronized (TaobaoRegister.class) {
            if (deviceToken == null) {
                if (callback != null) {
                    callback.onFailure("-1", "not registered");
                }
                return;
            }
            alias = value;
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public static void removeAlias(Context context, ICallback callback) {
        synchronized (TaobaoRegister.class) {
            alias = null;
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public static synchronized String getAlias() {
        return alias;
    }

    public static synchronized String getMessageService() {
        return messageService;
    }

    /** Hands a pushed message to the registered service; false when none is registered. */
    public static boolean deliverMessage(Context context, String id, String body) throws Exception {
        String service = getMessageService();
        if (service == null) {
            return false;
        }
        TaobaoBaseIntentService receiver = (TaobaoBaseIntentService) Class.forName(service).newInstance();
        Intent intent = new Intent();
        intent.putExtra("id", id);
        intent.putExtra("body", body);
        receiver.onMessage(context, intent);
        return true;
    }
}

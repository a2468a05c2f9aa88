// Stand-in for the push SDK's message service base: the callbacks a registered service receives.
package com.taobao.agoo;

import android.content.Context;
import android.content.Intent;

public abstract class TaobaoBaseIntentService {
    protected abstract void onRegistered(Context context, String deviceId);

    protected abstract void onMessage(Context context, Intent intent);

    protected abstract void onError(Context context, String errorId);

    protected abstract void onUnregistered(Context context, String deviceId);
}

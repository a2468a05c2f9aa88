// Stand-in for the QQ open SDK (tauth). No QQ client exists here: a share is sent to the QQ client
// by an ACTION_SEND intent for its package, carrying the bundle; the listener hears onComplete
// when an activity takes it, else onError.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        send(activity, params, listener, "qq");
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        send(activity, params, listener, "qzone");
    }

    private void send(Activity activity, Bundle params, IUiListener listener, String scene) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(QQ_PACKAGE);
        intent.setType("text/plain");
        intent.putExtras(params);
        intent.putExtra("appid", appId);
        intent.putExtra("scene", scene);
        intent.putExtra(Intent.EXTRA_TEXT, params.getString("title", "") + " " + params.getString("targetUrl", ""));
        if (activity.getPackageManager().resolveActivity(intent, 0) == null) {
            listener.onError(new UiError(-1, "QQ is not installed", scene));
            return;
        }
        activity.startActivity(intent);
        // In this stub onComplete is heard as soon as the intent starts an activity, with the
        // request bundle as its argument. In the QQ SDK, the result comes back from the QQ client
        // after the share.
        listener.onComplete(params);
    }
}

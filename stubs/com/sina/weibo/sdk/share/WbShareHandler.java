// Stand-in for the Weibo SDK: sends a message to the Weibo client by an ACTION_SEND intent for its
// package, and reads the result intent it answers with ("_weibo_resp_errcode": 0 ok, 1 cancel).
package com.sina.weibo.sdk.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.sina.weibo.sdk.WbSdk;

public class WbShareHandler {
    public static final String RESP_ERRCODE = "_weibo_resp_errcode";

    private final Context context;

    public WbShareHandler(Context context) {
        this.context = context;
    }

    public boolean shareMessage(String title, String text, String url, Bitmap image) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(WbSdk.WEIBO_PACKAGE);
        intent.setType(image == null ? "text/plain" : "image/*");
        intent.putExtra(Intent.EXTRA_TITLE, title);
        intent.putExtra(Intent.EXTRA_TEXT, (text == null ? "" : text + " ") + (url == null ? "" : url));
        intent.putExtra("appkey", WbSdk.getAppKey());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }

    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (intent == null || callback == null) {
            return;
        }
        int code = intent.getIntExtra(RESP_ERRCODE, -1);
        if (code == 0) {
            callback.onWbShareSuccess();
        } else if (code == 1) {
            callback.onWbShareCancel();
        } else {
            callback.onWbShareFail();
        }
    }
}

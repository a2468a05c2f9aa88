/*
 * Copies the share text to the clipboard: field a and the link URL joined by a space. It then
 * shows a short confirmation toast. It returns true only when every step succeeds; any exception
 * is printed and yields false.
 */
package com.sl.whale.share.platform;

import android.content.Context;
import android.text.ClipboardManager;
import android.widget.Toast;

import com.alibaba.android.shareframework.data.ShareInfo;
import com.alibaba.android.shareframework.plugin.IShareCallback;

public class ClipboardSharePlugin extends com.alibaba.android.shareframework.plugin.a.a {

    @Override
    public boolean share(ShareInfo shareInfo, Context context, IShareCallback callback) {
        boolean result = false;
        try {
          ClipboardManager cmb = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
          StringBuilder sb = new StringBuilder();
          // StringBuilder turns a null field into the text "null".
          sb.append(shareInfo.a).append(" ").append(shareInfo.linkUrl);
          cmb.setText(sb.toString());
          Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
          result = true;
        } catch(Exception ex) {
          ex.printStackTrace();
        }

        return result;
    }

}

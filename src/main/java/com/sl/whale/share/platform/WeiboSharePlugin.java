/*
 * Configures Weibo sharing with fixed strings from a(), b() and c() and a false d(). It also loads
 * the share image before sharing. prepare waits on a one-count latch for the image loader's
 * success or failure callback, which stores a bitmap copy or the app icon in field i. prepare
 * returns 1 whether or not an image was requested.
 */
package com.sl.whale.share.platform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.alibaba.android.shareframework.data.ShareInfo;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.sl.wh2599ale.R;
import com.selvanix.music.image.ImageLoader;
import com.selvanix.music.image.ImageOptionsBuilder;
import com.selvanix.music.util.ContextHolder;

import java.util.concurrent.CountDownLatch;

public class WeiboSharePlugin extends com.alibaba.android.shareframework.plugin.b.b {

    @Override
    public String a() {
      return "YOUR_WEIBO_APP_KEY";
    }

    @Override
    public String b() {
      // Returns a fixed OAuth redirect address.
      return "https://api.weibo.com/oauth2/default.html";
    }

    @Override
    public String c() {
      // Returns a comma-separated list of permission scope names.
      return "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write";
    }

    @Override
    public boolean d() {
      return false;
    }

    // Blocks until the share image is loaded, falling back to the app icon on failure
    @Override
    public int prepare(ShareInfo shareInfo, Context context) {
        if (!TextUtils.isEmpty(shareInfo.d)) {
            final CountDownLatch latch = new CountDownLatch(1);
            // This must not run on the thread that delivers these callbacks, since the await below
            // waits for one of them to count down.
            ImageLoader.fetchDecodedImage(shareInfo.d, ((ImageOptionsBuilder) null).large().build(), new BaseBitmapDataSubscriber() {
                @Override
                protected void onNewResultImpl(Bitmap bitmap)
                {
                    // The bitmap is copied because the loader guarantees it only for the duration
                    // of this callback; a null config falls back to ARGB_8888 because copy needs
                    // one.
                    shareInfo.i = bitmap != null ? bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, false) : null;
                    latch.countDown();
                }

                @Override
                protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource)
                {
                    shareInfo.i = BitmapFactory.decodeResource(ContextHolder.getAppContext().getResources(),
                            R.drawable.whale_img_icon);
                    latch.countDown();
                }
            });
            try {
                latch.await();
            } catch (InterruptedException e) {
              e.printStackTrace();
            }
        }
        return 1;
    }

}

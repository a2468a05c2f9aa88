/*
 * Turns a bundled drawable into a resource URI, so the display path used for remote images can
 * load it, sized by options built at 120 by 120 dp.
 */
package com.sl.whale.demo

import android.app.Activity
import android.os.Bundle
import com.sl.wh2599ale.R
import com.selvanix.music.image.ImageLoader
import com.selvanix.music.image.ImageOptions
import com.selvanix.music.image.view.RemoteImageView

/**
 * Demo: one image loaded through the app's ImageLoader into a RemoteImageView.
 */
class DemoImageActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val image = RemoteImageView(this)
        setContentView(image)
        ImageLoader.display(image, ImageLoader.getResUri(R.drawable.whale_search_user_avatar),
                ImageOptions.ImageOptionsBuilder.ofDp(120, 120).build())
    }
}

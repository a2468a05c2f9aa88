/*
 * Exposes two R.id entries, recycleView and stateLayout, as static fields under
 * WhaleResources.ViewIds.
 */
package com.sl.whale

import com.sl.wh2599ale.R

/**
 * Resource names the screens use, each the R entry of the same name.
 */
object WhaleResources {
    object ViewIds {
        @JvmField val recycleView = R.id.recycleView
        @JvmField val stateLayout = R.id.stateLayout
    }
}

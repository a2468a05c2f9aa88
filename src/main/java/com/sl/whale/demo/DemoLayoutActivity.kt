/*
 * Inflates the home screen's layout with no code behind it, so no data is bound and nothing reacts
 * to taps.
 */
package com.sl.whale.demo

import android.app.Activity
import android.os.Bundle
import com.sl.wh2599ale.R

/**
 * Demo: shows one of the app's layouts (the home screen's) on its own, to check how it lays out.
 */
class DemoLayoutActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.whale_activity_whale_home)
    }
}

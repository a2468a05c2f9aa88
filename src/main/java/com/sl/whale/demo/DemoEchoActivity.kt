/*
 * Creates the live effect engine with the screen and deletes it in onDestroy. Each tap flips a
 * flag and passes it to the engine, and the button names the next action.
 */
package com.sl.whale.demo

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import com.sl.whale.audioengine.LiveEffectEngine

/**
 * Demo: real-time ear echo; the button turns the live effect engine (microphone straight to the
 * earphones) on and off.
 */
class DemoEchoActivity : Activity() {
    private var echoOn = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val toggle = Button(this).apply { text = "开启耳返" }
        setContentView(toggle)
        LiveEffectEngine.create()
        toggle.setOnClickListener {
            echoOn = !echoOn
            LiveEffectEngine.setEffectOn(echoOn)
            toggle.text = if (echoOn) "关闭耳返" else "开启耳返"
        }
    }

    override fun onDestroy() {
        // Turning the effect off before delete means the engine is never deleted by this screen
        // while still on.
        LiveEffectEngine.setEffectOn(false)
        LiveEffectEngine.delete()
        super.onDestroy()
    }
}

/*
 * Landing activity for notification clicks, built on the Agoo base activity. It reads the message
 * id and JSON body from the intent and logs them. When the body parses into a WhaleAgooModel, it
 * relaunches SplashActivity with the model's url as intent data. It then finishes itself whether
 * or not a model was parsed.
 */
package com.sl.whale.agoo

import android.content.Intent
import android.net.Uri
import com.google.gson.Gson
import com.sl.whale.splash.SplashActivity
import com.taobao.agoo.BaseNotifyClickActivity
import com.selvanix.music.util.logtrack.LogTrack

class ThirdNotifyActivity : BaseNotifyClickActivity() {
    private val TAG = "ThirdNotifyActivity"

    override fun onMessage(intent: Intent?) {
        super.onMessage(intent)

        val messageId = intent?.getStringExtra("id")
        val message = intent?.getStringExtra("body")

        LogTrack.infoAlt("$TAG onMessage messageId:$messageId message $message")

        val whaleAgooModel = Gson().fromJson(message, WhaleAgooModel::class.java)?.also {
            Intent(this, SplashActivity::class.java).apply {
                data = Uri.parse(it.url)
                putExtra("extra_from_scheme_activity", true)
            }.let {
                startActivity(it)
            }
        }

        finish()
    }
}

/*
 * Agoo intent service that logs registration lifecycle events and turns each incoming message into
 * a system notification. The message body is JSON parsed into WhaleAgooModel, whose title, text
 * and url go to the shared WhaleNotify instance.
 */
package com.sl.whale.agoo

import android.content.Context
import android.content.Intent
import com.google.gson.Gson
import com.taobao.agoo.TaobaoBaseIntentService
import com.selvanix.music.util.logtrack.LogTrack

class WhaleAgooService : TaobaoBaseIntentService() {
    private val TAG = "WhaleAgooService"

    override fun onRegistered(context: Context?, deviceId: String?) {
        LogTrack.infoAlt("$TAG onRegistered")
    }

    override fun onMessage(context: Context?, intent: Intent?) {
        val messageId = intent?.getStringExtra("id")
        val message = intent?.getStringExtra("body")

        LogTrack.infoAlt("$TAG onMessage messageId:$messageId message $message")

        // No notification is shown when the body is null, since Gson then returns null, or when no
        // context was supplied.
        Gson().fromJson(message, WhaleAgooModel::class.java)?.also { whaleAgooModel ->
            context?.also {
                WhaleNotify.instance.showNotification(it,whaleAgooModel.title,whaleAgooModel.text,whaleAgooModel.url)
            }
        }
    }

    override fun onError(context: Context?, deviceId: String?) {
        LogTrack.infoAlt("$TAG onError")
    }

    override fun onUnregistered(context: Context?, deviceId: String?) {
        LogTrack.infoAlt("$TAG onUnregistered")
    }
}

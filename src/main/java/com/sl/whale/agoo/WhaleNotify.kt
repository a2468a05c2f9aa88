/*
 * Posts push notifications through a lazily created singleton. showNotification makes sure the
 * notification channel exists on Android O and later, substitutes a default deep link when the url
 * is empty, and calls postNotification. postNotification builds the notification, posts it and
 * broadcasts an update action. Any exception along the way is caught and printed, so a failed
 * notification does not propagate to the caller.
 */
package com.sl.whale.agoo

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.support.v4.app.NotificationCompat
import android.support.v4.app.NotificationManagerCompat
import android.text.TextUtils
import com.sl.wh2599ale.R
import com.selvanix.music.util.logtrack.LogTrack
import kotlin.LazyThreadSafetyMode

class WhaleNotify {
    fun showNotification(context: Context, title: String, content: String, targetUrl: String) {
        try {
            // An empty target falls back to a fixed default URL, so the content intent always gets
            // data set.
            val url = if (TextUtils.isEmpty(targetUrl)) "expectopatronum://home" else targetUrl

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                val channel = notificationManager.getNotificationChannel(channelId)
                // The channel is created only on first use; later calls find it by id and skip
                // creation.
                if (channel == null) {
                    notificationManager.createNotificationChannel(
                        NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH).apply {
                            description = channelDescription
                        }
                    )
                }

                postNotification(context,title, content, url)
            } else {
                NotificationCompat.Builder(context, channelId).apply {
                    setPriority(NotificationCompat.PRIORITY_HIGH)
                }
                postNotification(context,title, content, url)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun postNotification(context: Context, title: String, content: String, url: String) {
        val notificationBuilder = NotificationCompat.Builder(context, channelId).apply {
            setContentTitle(title)
            setContentText(content)
            setWhen(System.currentTimeMillis())
                    .setOngoing(false)
                    .setAutoCancel(true)
                    .setSmallIcon(R.drawable.whale_img_icon)
            setTicker(title)
            setContentIntent(createContentIntent(context,title, url))
        }

        // The id is the current time in milliseconds cut to an Int, so posts made at different
        // moments normally get different ids and stack rather than replace one another.
        NotificationManagerCompat.from(context)
                .notify(System.currentTimeMillis().toInt(), notificationBuilder.build())

        // After posting, a broadcast with updateAction lets in-app receivers react to the new
        // message; it carries no extras.
        val updateIntent = Intent().apply {
            action = updateAction
        }
        context.sendBroadcast(updateIntent)
    }

    /**
     * Builds a browsable VIEW intent for the url, so any activity that handles that scheme can
     * open it when the notification is tapped.
     */
    private fun createContentIntent(context: Context, title: String, url: String): PendingIntent {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_BROWSABLE)
        }

        LogTrack.infoAlt("getui_mSchemeURL:$url")
        if (!TextUtils.isEmpty(url)) {
            intent.data = Uri.parse(url)
        }

        // Request code 0 with FLAG_UPDATE_CURRENT: intents that differ in their url (data) stay
        // separate PendingIntents, and a push to the same url updates the one it shares.
        return PendingIntent.getActivity(context, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    companion object  WhaleNotifyCompanion {
        private var channelId = "1"
        var updateAction: String = "whale_update_message"
            private set
        private var channelName = "whale_new_msg_notify"
        private var channelDescription = "whale_new_msg_notify"

        /**
         * Created on first access under a lock, so every caller shares one instance.
         */
        val instance: WhaleNotify by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { WhaleNotify() }

    }
}

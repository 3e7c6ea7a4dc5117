/*
 * Posts one notice as an Android notification whose full text can be expanded, and on Android O
 * and later it registers the notice channel first.
 */
package com.belvetec.ang.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.belvetec.ang.R

object AppNotificationHelper {
    const val CHANNEL_ID = "notice"

    /** Shows one notice as a system notification on the app's channel. */
    fun notify(context: Context, id: Int, title: String, content: String) {
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from API 26, and registering a channel ID that already exists does
        // not fail, so this runs on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(NotificationChannel(CHANNEL_ID, "公告", NotificationManager.IMPORTANCE_DEFAULT))
        }
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(title)
            .setContentText(content)
            .setStyle(NotificationCompat.BigTextStyle().bigText(content))
            .setAutoCancel(true)
            .build()
        // Posting again with the same id replaces the earlier notification instead of adding a
        // second one.
        nm.notify(id, notification)
    }
}

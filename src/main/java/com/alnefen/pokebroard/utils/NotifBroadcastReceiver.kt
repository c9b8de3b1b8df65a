/*
 * Reads the saved settings list and, when the switch at index 1 is on, posts a reminder that opens
 * MainActivity when tapped, with sound and vibration added only where their switches are on. The
 * companion's schedule sets an inexact repeating alarm that delivers to onReceive about once a
 * day.
 */
package com.alnefen.pokebroard.utils

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.alnefen.pokebroard.MainActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import f4.ModViewModel
import silver.mods.among.mod.R

/**
 * Posts the daily reminder on channel "notif", following the saved Push, Sound and Vibrate
 * switches (2, 3 and 4).
 */
class NotifBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        // MainActivity.getPreferences writes a file named after the activity's class.
        val json = context.getSharedPreferences(MainActivity::class.java.name, Context.MODE_PRIVATE)
            .getString("settings", "")
        // A missing or blank value means nothing was saved yet, so all five switches count as on.
        val settings: List<Boolean> = if (json.isNullOrBlank()) ModViewModel.defaultSettings()
            else Gson().fromJson(json, object : TypeToken<List<Boolean>>() {}.type)
        if (!settings[1]) return

        val open = PendingIntent.getActivity(
            context, 0, Intent(context, MainActivity::class.java), PendingIntent.FLAG_IMMUTABLE
        )
        // setDefaults combines the flags bitwise: sound on and vibrate off gives DEFAULT_SOUND
        // alone, and both off gives 0, so no defaults.
        val notification = NotificationCompat.Builder(context, "notif")
            .setSmallIcon(R.drawable.ic_notif)
            .setContentTitle(context.getString(R.string.notif_title))
            .setContentText(context.getString(R.string.notif_text))
            .setContentIntent(open)
            .setAutoCancel(true)
            .setDefaults((if (settings[2]) NotificationCompat.DEFAULT_SOUND else 0) or
                    (if (settings[3]) NotificationCompat.DEFAULT_VIBRATE else 0))
            .build()
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Posting under the same fixed id replaces an earlier reminder still showing rather than
        // stacking a second one.
        manager.notify(NOTIFICATION_ID, notification)
    }

    companion object {
        const val NOTIFICATION_ID = 1

        /** Sets a daily alarm that delivers to this receiver, replacing an earlier one. */
        @JvmStatic
        fun schedule(context: Context) {
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val pending = PendingIntent.getBroadcast(
                context, 0, Intent(context, NotifBroadcastReceiver::class.java),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            // The first trigger is one day from now, not immediately, and being inexact, the
            // system may shift each delivery.
            alarmManager.setInexactRepeating(
                AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY,
                AlarmManager.INTERVAL_DAY, pending
            )
        }
    }
}

/*
 * Sets up process-wide state once when the app starts. It stores the instance in a static field,
 * installs a global RxJava error handler, and activates AppMetrica with a key from resources. On
 * Android 8 and later it also registers the notification channel.
 */
package com.alnefen.pokebroard.app

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig
import e4.AppErrorHandler
import io.reactivex.plugins.RxJavaPlugins
import silver.mods.among.mod.R

class App : Application() {

    companion object {
        /**
         * Set at the start of onCreate; reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var INSTANCE: App
    }

    override fun onCreate() {
        super.onCreate()
        INSTANCE = this

        // this is where we set our custom ErrorHandler
        RxJavaPlugins.setErrorHandler(AppErrorHandler(this))

        val apiKey = getString(R.string.metrica_key)
        val config = YandexMetricaConfig.newConfigBuilder(apiKey).build()
        // Initializing the AppMetrica SDK.
        YandexMetrica.activate(applicationContext, config)
        // Automatic tracking of user activity.
        YandexMetrica.enableActivityAutoTracking(this)

        // Notification channels only exist from API 26, so older versions skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // notification channel
            val name: CharSequence = INSTANCE.getString(R.string.notif_channel)
            val description = name.toString()
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            // Posted notifications must use the id "notif"; registering an existing id again only
            // updates its name and description.
            val channel = NotificationChannel("notif", name, importance)
            channel.description = description
            // Register the channel with the system.
            val notificationManager = INSTANCE.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }
}

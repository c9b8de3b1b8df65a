/*
 * Robolectric tests for the five settings switches, the string they are saved as, and the reminder
 * notification that the stored settings control. Each test starts its own local server, and the
 * shadowed notification manager records what the app posts.
 */
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import com.alnefen.pokebroard.MainActivity
import com.alnefen.pokebroard.utils.NotifBroadcastReceiver
import com.google.android.material.switchmaterial.SwitchMaterial
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import silver.mods.among.mod.R

/** The settings switches and the notification that follows them. */
@RunWith(RobolectricTestRunner::class)
class SettingsAndNotificationTest {
    private val server: HttpServer = ModsServer.start()
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences(MainActivity::class.java.name, Context.MODE_PRIVATE)
    private val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))

    @After
    fun stop() {
        server.stop(0)
    }

    /**
     * Settings can be reached only after the splash, so the list is awaited first. The switches
     * are returned in the order of their ids, which is also the order of the saved string.
     */
    private fun switches(activity: MainActivity): List<SwitchMaterial> {
        idleUntil { shownTitles(activity).ifEmpty { null } }
        activity.bottomNavigation!!.selectedItemId = R.id.settings
        shadowOf(Looper.getMainLooper()).idle()
        return listOf(R.id.switch1, R.id.switch2, R.id.switch3, R.id.switch4, R.id.switch5).map { activity.findViewById(it) }
    }

    @Test
    fun toggledSwitchesAreSavedAndShownAfterARestart() {
        val controller = launchApp()
        val first = switches(controller.get())
        assertEquals(List(5) { true }, first.map { it.isChecked })
        first[1].performClick()
        first[4].performClick()
        // Each click is saved at once as a bracketed list of five booleans, one per switch in the
        // same order. Flipping the second and fifth switches gives false at positions 1 and 4.
        assertEquals("[true,false,true,true,false]", prefs.getString("settings", null))

        controller.pause().stop().destroy()
        assertEquals(listOf(true, false, true, true, false), switches(launchApp().get()).map { it.isChecked })
    }

    @Test
    fun aFreshStartSchedulesTheReminderWhichPostsOnNotif() {
        launchApp()
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!
        // Sending the alarm's PendingIntent fires the reminder, and the idle delivers it. single()
        // also fails if more or fewer than one notification was posted.
        alarm.operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()
        val posted = notifications.allNotifications.single()
        assertEquals("notif", posted.channelId)
        assertEquals(MainActivity::class.java.name, shadowOf(posted.contentIntent).savedIntent.component!!.className)
    }

    @Test
    fun pushOffPostsNoNotification() {
        // Only the second value is false, the switch that the test's name calls push. Calling the
        // receiver directly shows that this stored value alone stops the notification.
        prefs.edit().putString("settings", "[true,false,true,true,true]").commit()
        NotifBroadcastReceiver().onReceive(app, Intent())
        assertTrue(notifications.allNotifications.isEmpty())
    }
}

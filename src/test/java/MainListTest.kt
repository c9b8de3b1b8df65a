/*
 * Robolectric tests that launch the app against the local mods server and check the main list, its
 * cards, favourites, the bottom navigation and a failed list request. JUnit makes a new test
 * instance for each test, so each test gets a new server on the fixed port, and stop() frees that
 * port afterwards. The helpers launchApp, shownTitles and idleUntil start the activity and poll
 * the main looper, because loading and fragment switches finish asynchronously.
 */
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.FavoritesFragment
import com.alnefen.pokebroard.MainActivity
import com.sun.net.httpserver.HttpServer
import e4.AppErrorHandler
import io.reactivex.plugins.RxJavaPlugins
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import silver.mods.among.mod.R
import ui.adapter.FavAdapter
import ui.adapter.MainAdapter

/** Start, the mod list, favourites and the bottom navigation. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class MainListTest {
    /**
     * Nullable so that a test can stop the server early to force a connection failure and then set
     * it to null, which makes stop() skip it.
     */
    private var server: HttpServer? = ModsServer.start()

    @After
    fun stop() {
        // A delay of 0 stops the server at once instead of waiting for open exchanges; a running
        // server would keep the port bound for the next test.
        server?.stop(0)
    }

    private fun card(activity: MainActivity, title: String): View {
        val recycler = activity.findViewById<RecyclerView>(R.id.recycler)
        return (0 until recycler.childCount).map { recycler.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.title).text == title }
    }

    @Test
    fun startShowsTheServersModsWithTheirTags() {
        val activity = launchApp().get()
        val app = RuntimeEnvironment.getApplication()
        // Starting the app must have installed its RxJava global error handler and created the
        // "notif" channel that the reminder notification later posts on.
        assertTrue(RxJavaPlugins.getErrorHandler() is AppErrorHandler)
        assertTrue(app.getSystemService(android.app.NotificationManager::class.java).getNotificationChannel("notif") != null)
        // The splash hides the bottom navigation until the list is reached.
        assertEquals(View.GONE, activity.bottomNavigation!!.visibility)
        // ifEmpty turns an empty list into null, so idleUntil keeps running the looper until the
        // cards are bound.
        assertEquals(listOf("Dragon Mounts", "Castle Map", "Farm Tools"), idleUntil { shownTitles(activity).ifEmpty { null } })
        assertEquals(View.VISIBLE, activity.bottomNavigation!!.visibility)
        assertEquals("\u25CF Mobs \u25CF Survival \u25CF Addon", card(activity, "Dragon Mounts").findViewById<TextView>(R.id.tags).text.toString())
        // The comma is replaced so that the check also holds in a locale that formats 4.8 with a
        // decimal comma.
        assertEquals("4.8", card(activity, "Dragon Mounts").findViewById<TextView>(R.id.rate).text.toString().replace(',', '.'))
        // Only three tags are shown; Farm Tools has two.
        assertEquals(View.GONE, card(activity, "Farm Tools").findViewById<View>(R.id.tags).visibility)
    }

    @Test
    fun aRecycledCardShowsItsOwnTagsAndNoStaleImage() {
        val activity = launchApp().get()
        idleUntil { shownTitles(activity).ifEmpty { null } }
        val mods = activity.viewModel.modList.values
        // Farm Tools has a picture and two tags; the other has three tags and no picture.
        // The picture's URL is this test's own: Robolectric clears Picasso's queue between tests,
        // which can strand an earlier test's load of the same URL.
        val farm = mods.first { it.tags.size != 3 }.let { it.copy(jetpack_featured_media_url = it.jetpack_featured_media_url + "?recycled") }
        // The second item reuses a three-tag mod under id 0 with no picture URL. Binding it into
        // the holder that just showed Farm Tools must clear the image and show the tags that Farm
        // Tools hid.
        val bare = mods.first { it.tags.size == 3 }.copy(id = 0, jetpack_featured_media_url = "")
        val map = mapOf(farm.id to farm, 0 to bare)
        val keys = listOf(farm.id, 0)
        fun <H : RecyclerView.ViewHolder> rebind(adapter: RecyclerView.Adapter<H>) {
            // One holder is created and then bound to both positions, as RecyclerView does when it
            // reuses a view: position 0 is farm and position 1 is bare.
            val holder = adapter.onCreateViewHolder(activity.findViewById(R.id.recycler), 0)
            val image = holder.itemView.findViewById<ImageView>(R.id.image)
            adapter.onBindViewHolder(holder, 0)
            // Waiting for the first picture makes the later null check meaningful, because the
            // image view is known to hold a drawable before the second bind.
            idleUntil { image.drawable }
            adapter.onBindViewHolder(holder, 1)
            assertNull(image.drawable)
            assertEquals(View.VISIBLE, holder.itemView.findViewById<View>(R.id.tags).visibility)
        }
        rebind(MainAdapter(keys, map, listOf(0, 0, 0), FavoritesFragment()))
        rebind(FavAdapter(keys, map, listOf(0, 0, 0), FavoritesFragment()))
    }

    @Test
    fun aFailedListRequestShowsTheConnectionError() {
        server!!.stop(0)
        server = null
        val activity = launchApp().get()
        val error = activity.getString(R.string.error_connection)
        idleUntil { ShadowToast.getTextOfLatestToast()?.takeIf { it == error } }
    }

    @Test
    fun bottomNavigationSwitchesDestinationsAndItsItemFollows() {
        val activity = launchApp().get()
        idleUntil { shownTitles(activity).ifEmpty { null } }
        val nav = activity.bottomNavigation!!
        // Setting selectedItemId acts like a tap. The idle lets the fragment transaction and list
        // binding run before the adapter is checked.
        nav.selectedItemId = R.id.favourites
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.findViewById<RecyclerView>(R.id.recycler).adapter is FavAdapter)
        nav.selectedItemId = R.id.settings
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.findViewById<View>(R.id.switch1) != null)
        assertEquals(R.id.settings, nav.selectedItemId)
        // Back returns to Favourites, and the checked item follows the destination.
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.favourites, nav.selectedItemId)
    }

    @Test
    fun theHeartTogglesFavouritesWhichSurviveARestart() {
        val controller = launchApp()
        val activity = controller.get()
        idleUntil { shownTitles(activity).ifEmpty { null } }
        // The toast is recorded as soon as the click returns, but the heart's alpha changes only
        // after the looper runs, hence the wait. An alpha of 1.0 marks a favourite and 0.6 a
        // non-favourite, as the checks after the restart show.
        card(activity, "Castle Map").findViewById<View>(R.id.btn_fav).performClick()
        assertEquals(activity.getString(R.string.fav_added), ShadowToast.getTextOfLatestToast())
        idleUntil { card(activity, "Castle Map").findViewById<View>(R.id.btn_fav).takeIf { it.alpha == 1.0f } }

        activity.bottomNavigation!!.selectedItemId = R.id.favourites
        // The wait needs both the favourites adapter and at least one bound card, because
        // switching destinations and loading favourites are asynchronous.
        val favourites = idleUntil { activity.findViewById<RecyclerView>(R.id.recycler).takeIf { it.adapter is FavAdapter && it.childCount > 0 } }
        assertEquals(listOf("Castle Map"), (0 until favourites.childCount).map { favourites.getChildAt(it).findViewById<TextView>(R.id.title).text })

        // The first activity is torn down before a new one is launched, so the favourite state has
        // to come from storage that outlives the activity.
        controller.pause().stop().destroy()
        val restarted = launchApp().get()
        idleUntil { shownTitles(restarted).ifEmpty { null } }
        assertEquals(1.0f, card(restarted, "Castle Map").findViewById<View>(R.id.btn_fav).alpha)
        assertEquals(0.6f, card(restarted, "Farm Tools").findViewById<View>(R.id.btn_fav).alpha)

        restarted.bottomNavigation!!.selectedItemId = R.id.favourites
        val list = idleUntil { restarted.findViewById<RecyclerView>(R.id.recycler).takeIf { it.adapter is FavAdapter && it.childCount > 0 } }
        list.getChildAt(0).findViewById<View>(R.id.btn_fav).performClick()
        assertEquals(restarted.getString(R.string.fav_removed), ShadowToast.getTextOfLatestToast())
        idleUntil { list.takeIf { it.childCount == 0 } }
    }
}

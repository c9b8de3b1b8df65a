/*
 * Robolectric tests that open a mod page from the main list and drive its download, install and
 * game-launch flow, its failure and cancel paths, and the rating dialog. Each test gets a fresh
 * local server, which stop() ends. The shared preferences file named after MainActivity is where
 * the "rating" flag is seeded and read. Dialogs are found by polling for the latest showing dialog
 * that holds a given view id. The flow moves on as its buttons are clicked in order: file choice,
 * unzip, install, then launching the game.
 */
import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.alnefen.pokebroard.MainActivity
import com.alnefen.pokebroard.ui.mod.ModFragment
import com.google.android.material.chip.ChipGroup
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import silver.mods.among.mod.R
import java.io.File

/** The mod page, its download and install flow, and the rating dialog that it shows. */
@RunWith(RobolectricTestRunner::class)
class ModPageTest {
    private var server: HttpServer? = ModsServer.start()
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences(MainActivity::class.java.name, Context.MODE_PRIVATE)

    @After
    fun stop() {
        server?.stop(0)
    }

    /**
     * ratingPending seeds the stored flag before launch. The default false is used where no rating
     * dialog is wanted, true makes the page show it, and null leaves the value an earlier launch
     * saved. commit() writes synchronously, so the new activity reads the seeded value.
     */
    private fun openMod(ratingPending: Boolean? = false): MainActivity {
        ratingPending?.let { prefs.edit().putBoolean("rating", it).commit() }
        val activity = launchApp().get()
        idleUntil { shownTitles(activity).ifEmpty { null } }
        openFirstCard(activity)
        return activity
    }

    private fun openFirstCard(activity: MainActivity) {
        // The first attached card is Dragon Mounts, as aCardOpensTheModPage checks. The page
        // counts as open once its gallery pager exists.
        activity.findViewById<RecyclerView>(R.id.recycler).getChildAt(0).performClick()
        idleUntil { activity.findViewById<ViewPager2>(R.id.gallery_vp) }
    }

    private fun text(activity: MainActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * The id picks out one dialog of the flow, since several appear one after another; isShowing
     * skips dialogs already dismissed or cancelled.
     */
    private fun latestDialogWith(id: Int) = idleUntil { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<View>(id) != null } }

    @Test
    fun aCardOpensTheModPage() {
        val activity = openMod()
        assertEquals("Dragon Mounts", text(activity, R.id.title))
        assertEquals("Tame dragons and ride them over the mountains", text(activity, R.id.description).trim())
        assertEquals(2, activity.findViewById<ViewPager2>(R.id.gallery_vp).adapter!!.itemCount)
        assertEquals(activity.getString(R.string.files_to_download, 2), text(activity, R.id.download_text))
    }

    @Test
    fun anUnknownModShowsTheOpenError() {
        val activity = launchApp().get()
        idleUntil { shownTitles(activity).ifEmpty { null } }
        // Navigating straight to the page with a modId that the list does not offer leaves the
        // page nothing to show, so it must report the open error.
        activity.findNavController(R.id.fragment).navigate(R.id.to_modFragment, Bundle().apply { putInt("modId", 999) })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.error_open_mod), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theChosenFileIsDownloadedInstalledAndHandedToTheGame() {
        // On a device the public Downloads folder lies in the storage root; Robolectric keeps the two apart.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).parentFile!!.toPath())
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val activity = openMod()
        activity.findViewById<Button>(R.id.download_btn).performClick()
        val select = latestDialogWith(R.id.chips)
        val chips = select.findViewById<ChipGroup>(R.id.chips)
        // The chips name the files that can be chosen. The second chip picks the resource pack,
        // whose bytes are compared with the served file at the end.
        assertEquals(listOf("Behaviour pack", "Resource pack"), (0 until chips.childCount).map { (chips.getChildAt(it) as TextView).text })
        chips.getChildAt(1).performClick()
        select.findViewById<Button>(R.id.ok_btn).performClick()

        // The selection dialog also holds ok_btn, so the identity check proves that a new dialog,
        // the unzip prompt, has replaced it, rather than the wait matching the old one.
        val unzip = latestDialogWith(R.id.ok_btn).also { assertFalse(it === select) }
        assertTrue(text(activity, R.id.download_text).startsWith("Downloading"))
        assertEquals(activity.getString(R.string.unzip_title), unzip.findViewById<TextView>(R.id.title).text)
        unzip.findViewById<Button>(R.id.ok_btn).performClick()
        val install = latestDialogWith(R.id.button)
        assertEquals(activity.getString(R.string.unpacking, 100), text(activity, R.id.download_text))
        install.findViewById<Button>(R.id.button).performClick()
        // The same button turns into the start-game button when installation finishes, and the
        // next click on it launches the game.
        idleUntil { text(activity, R.id.download_btn).takeIf { it == activity.getString(R.string.start_game_btn) } }

        activity.findViewById<Button>(R.id.download_btn).performClick()
        // The game is opened through a chooser. The inner intent targets the game's package and
        // carries a content URI, and reading that URI must return exactly the bytes of the file
        // that the server sent.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val open = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("com.mojang.minecraftpe", open.`package`)
        assertEquals("content", open.data!!.scheme)
        val bytes = app.contentResolver.openInputStream(open.data!!)!!.use { it.readBytes() }
        assertArrayEquals(File(ModsServer.dataDir, "files/dragons-resources.mcpack").readBytes(), bytes)
    }

    @Test
    fun aFailedDownloadShowsTheConnectionErrorAndCancelLeavesTheFlowReady() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val activity = openMod()
        activity.findViewById<Button>(R.id.download_btn).performClick()
        // Cancelling the file selection must return the flow to its start, so the download button
        // is enabled again.
        latestDialogWith(R.id.chips).cancel()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.findViewById<Button>(R.id.download_btn).isEnabled)

        activity.findViewById<Button>(R.id.download_btn).performClick()
        val select = latestDialogWith(R.id.chips)
        // The server stops after the selection dialog is up but before OK, so the failure comes
        // from the download request itself and not from loading the page.
        server!!.stop(0)
        server = null
        select.findViewById<Button>(R.id.ok_btn).performClick()
        val error = activity.getString(R.string.error_connection)
        idleUntil { ShadowToast.getTextOfLatestToast()?.takeIf { it == error } }
    }


    @Test
    fun leavingThePageCancelsTheDownload() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val activity = openMod()
        // The page fragment is reached through the nav host's child fragment manager, where the
        // current destination is the primary navigation fragment.
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.fragment)!!
        val page = navHost.childFragmentManager.primaryNavigationFragment as ModFragment
        activity.findViewById<Button>(R.id.download_btn).performClick()
        latestDialogWith(R.id.chips).findViewById<Button>(R.id.ok_btn).performClick()
        activity.findNavController(R.id.fragment).popBackStack()
        // Running the pending transactions completes the pop now, so the fragment is torn down
        // before its download subscription is checked.
        navHost.childFragmentManager.executePendingTransactions()
        assertTrue(page.installMod.disposable!!.isDisposed)
        idleUntil { shownTitles(activity).ifEmpty { null } }
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
    }

    /**
     * button1 is the framework id of an alert dialog's positive button, which is how the rating
     * dialog is told apart from the flow's dialogs.
     */
    private fun ratingDialog() = latestDialogWith(android.R.id.button1) as AlertDialog

    /**
     * Depth-first search of the view tree for the first view of the given class, returning null
     * when there is none. The rating bar is found this way because the test holds no id for it.
     */
    private fun <T : View> View.find(type: Class<T>): T? = if (type.isInstance(this)) type.cast(this)
        else (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).find(type) } }

    @Test
    fun fiveStarsOpenTheStoreListingAndTheRatingStaysOffAfterARestart() {
        val activity = openMod(ratingPending = true)
        assertEquals(activity.getString(R.string.rate_title), ratingDialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text)
        // The stars are left as preset before submitting. The test expects that to open the store
        // page and to store false for the flag.
        ratingDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("market://details?id=silver.mods.among.mod", shadowOf(activity).nextStartedActivity.dataString)
        assertFalse(prefs.getBoolean("rating", true))

        // null keeps the false saved by the first launch, so the restarted page must show no
        // rating dialog.
        val restarted = openMod(ratingPending = null)
        assertFalse(restarted.viewModel.ratingPending)
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
    }

    @Test
    fun threeStarsThankTheUser() {
        val activity = openMod(ratingPending = true)
        val dialog = ratingDialog()
        // Three stars are set on the bar directly before submitting. That must thank the user and
        // start no activity.
        dialog.window!!.decorView.find(RatingBar::class.java)!!.rating = 3f
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.rate_thanks), ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun laterKeepsTheRatingPendingAndCancelEndsIt() {
        val activity = openMod(ratingPending = true)
        // The negative button must leave the rating pending, so reopening a mod page shows the
        // dialog again. Cancelling that dialog then ends the pending state.
        ratingDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.viewModel.ratingPending)
        activity.onBackPressed()
        idleUntil { shownTitles(activity).ifEmpty { null } }
        openFirstCard(activity)
        ratingDialog().cancel()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.viewModel.ratingPending)
    }
}

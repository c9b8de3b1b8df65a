/*
 * Robolectric tests that drive each part through its public calls and check only what comes back
 * out. They cover an action mode's texts and callbacks, errors passed to a consumer the test
 * installs, the status sequence of one download, and the threads the main-thread and IO helpers
 * run on.
 */
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.view.ActionMode
import androidx.appcompat.widget.ActionBarContextView
import app.mainthread.MainThreadHandler
import app.threading.diskIO
import app.threading.runOnMainThread
import app.threading.singleIO
import app.timing.TimingConfig
import download.state.DownloadRequest
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.functions.Consumer
import j5.a_2
import k.d_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import silver.mods.among.mod.R
import zlc.season.rxdownload4.manager.p_2
import zlc.season.rxdownload4.manager.s0_2
import zlc.season.rxdownload4.manager.y_2
import java.io.IOException
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

/** The library-style parts, each through its public calls. */
@RunWith(RobolectricTestRunner::class)
class LibraryPartsTest {

    @Test
    fun theActionModeSetsItsTextsOnTheViewAndEndsOnce() {
        // AppTheme is applied over the application so the action bar view is created with the
        // app's theme attributes.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val view = ActionBarContextView(context)
        var destroyed = 0
        val callback = object : ActionMode.Callback {
            override fun onCreateActionMode(mode: ActionMode, menu: Menu) = true
            override fun onPrepareActionMode(mode: ActionMode, menu: Menu) = true
            override fun onActionItemClicked(mode: ActionMode, item: MenuItem) = true
            override fun onDestroyActionMode(mode: ActionMode) { destroyed++ }
        }
        val mode = d_2(context, view, callback, false)
        mode.setTitle("Mods")
        // The subtitle is given as a resource id and read back as text, so the test relies on
        // nav_favourites being "Favourites" in the default strings.
        mode.setSubtitle(R.string.nav_favourites)
        mode.setTitleOptionalHint(true)
        assertEquals("Mods", view.title)
        assertEquals("Favourites", mode.subtitle)
        assertTrue(mode.isTitleOptional && mode.titleOptionalHint)
        // finish is called twice on purpose; the count of 1 shows that the second call did not
        // reach onDestroyActionMode again.
        mode.finish()
        mode.finish()
        assertEquals(1, destroyed)
    }

    @Test
    fun theSchedulerCheckRejectsNullAndErrorsReachTheHandlerWrapped() {
        assertThrows(NullPointerException::class.java) { a_2.a(Callable { null }) }
        val received = mutableListOf<Throwable>()
        // The consumer is put in before the calls and set back to null in finally, so it does not
        // outlive this test even if a call throws.
        a_2.a = Consumer { received += it }
        try {
            a_2.b(IOException("lost"))
            a_2.b(IllegalStateException("bug"))
        } finally {
            a_2.a = null
        }
        // The checked exception is expected wrapped in UndeliverableException with the original as
        // its cause, while the IllegalStateException is expected as it was.
        assertTrue(received[0] is UndeliverableException && received[0].cause is IOException)
        assertTrue(received[1] is IllegalStateException)
    }

    @Test
    fun aDownloadsStatusesReachItsCallbackRecorderAndLog() {
        val task = DownloadRequest("http://127.0.0.1/a", "a.mcpack", "a.mcpack", "/tmp")
        val seen = mutableListOf<String>()
        val recorded = mutableListOf<String>()
        val recorder = object : s0_2 {
            override fun a(task: DownloadRequest) { recorded += "delete" }
            override fun b(task: DownloadRequest) { recorded += "insert" }
            override fun c(task: DownloadRequest, status: p_2) { recorded += "update " + status.javaClass.simpleName }
        }
        val handler = y_2(task, recorder, "test") { seen += it.javaClass.simpleName + " " + it.a.durationMillis }
        handler.h()
        // TimingConfig(40, 100) is 40 of 100 bytes. InstallProgressListener would turn it into 40
        // * 100 / 100 = 40 percent, while the callback here prints the raw 40.
        handler.d(TimingConfig(40, 100))
        handler.b()
        assertEquals(listOf("Started 0", "Downloading 40", "Completed 40"), seen)
        // The recorder gets insert before any update, then one update per status, in the same
        // order the callback sees them.
        assertEquals(listOf("insert", "update Started", "update Downloading", "update Completed"), recorded)
        assertEquals("test [a.mcpack] completed", ShadowLog.getLogsForTag("RxDownload").last().msg)
    }

    @Test
    fun mainThreadHelpersRunOnTheMainLooper() {
        val main = Looper.getMainLooper()
        assertSame(main, MainThreadHandler.createMainHandler(main, true).looper)
        assertSame(main, MainThreadHandler.createMainHandler(main, false).looper)

        var ranAtOnce = false
        runOnMainThread { ranAtOnce = true }
        assertTrue(ranAtOnce)

        var posted = false
        // From a second thread the block is only queued, so posted stays false until the main
        // looper is idled.
        Thread { runOnMainThread { posted = true } }.apply { start(); join() }
        assertFalse(posted)
        shadowOf(main).idle()
        assertTrue(posted)

        // The five-second timeout makes a stuck pool fail the test instead of hanging it.
        assertTrue(diskIO.submit(Callable { Thread.currentThread().name }).get(5, TimeUnit.SECONDS).startsWith("iron_branch_io_"))
        assertEquals("iron_branch_single_io_0", singleIO.submit(Callable { Thread.currentThread().name }).get(5, TimeUnit.SECONDS))
    }
}

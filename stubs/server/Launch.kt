// The start command of the README: App and MainActivity, as the manifest launches them, in
// Robolectric against the stub mods server, past the splash to the main list. It prints the titles
// that the list shows and saves the screen as target/screen.png.
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnefen.pokebroard.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import com.squareup.picasso.PicassoProvider
import silver.mods.among.mod.R
import ui.adapter.MainAdapter
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launch {
    @Test
    fun start() {
        val server = ModsServer.start()
        try {
            val activity = launchApp().get()
            idleUntil { shownTitles(activity).ifEmpty { null } }.forEach { println("Mod: $it") }
            val screen = activity.window.decorView
            val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
            screen.draw(Canvas(bitmap))
            File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        } finally {
            server.stop(0)
        }
    }
}

/**
 * Starts MainActivity as the launcher does. Robolectric creates a manifest's providers only on
 * first use, so Picasso's, which a device starts with the process, is set up first.
 */
fun launchApp(): ActivityController<MainActivity> {
    Robolectric.setupContentProvider(PicassoProvider::class.java, "silver.mods.among.mod.com.squareup.picasso")
    return Robolectric.buildActivity(MainActivity::class.java).setup()
}

/** The titles of the cards that the main list shows. */
fun shownTitles(activity: MainActivity): List<String> {
    val recycler = activity.findViewById<RecyclerView>(R.id.recycler) ?: return emptyList()
    if (recycler.adapter !is MainAdapter) return emptyList()
    return (0 until recycler.childCount).map { recycler.getChildAt(it).findViewById<TextView>(R.id.title).text.toString() }
}

/** Runs the main looper, its clock going on, until check gives a value. */
fun <T> idleUntil(seconds: Int = 30, check: () -> T?): T {
    val end = System.currentTimeMillis() + seconds * 1000L
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        check()?.let { return it }
        Thread.sleep(10)
    }
    throw AssertionError("Nothing came in $seconds s")
}

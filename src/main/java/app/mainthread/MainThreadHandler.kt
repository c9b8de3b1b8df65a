/*
 * Builds Handlers for a Looper, and on first use of the object builds one coroutine dispatcher
 * from an async Handler on the main looper. An async Handler's messages are marked asynchronous,
 * so they are not held back by sync barriers. From API 28 the Handler comes from createAsync,
 * looked up by reflection. Below 28 the code tries the three-argument constructor that takes an
 * async flag. The choreographer field is volatile and starts as null.
 */
package app.mainthread

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

object MainThreadHandler {

    /**
     * runCatching turns any failure while building the handler or the dispatcher into a null
     * dispatcher, so object initialization does not throw.
     */
    private val dispatcher: HandlerDispatcher? = runCatching {
        createMainHandler(Looper.getMainLooper(), true).asCoroutineDispatcher()
    }.getOrNull()

    @Volatile
    private var choreographer: Choreographer? = null

    @JvmStatic
    fun createMainHandler(looper: Looper, async: Boolean): Handler {
        if (async) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val method = Handler::class.java.getDeclaredMethod(
                    "createAsync",
                    Looper::class.java,
                )
                val res = method.invoke(null, looper)
                return res as Handler
            } else {
                // Only NoSuchMethodException is caught here; failures from newInstance below still
                // propagate to the caller.
                val ctor = try {
                    Handler::class.java.getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        Boolean::class.java,
                    )
                } catch (e: NoSuchMethodException) {
                    // Without the async constructor the caller gets an ordinary Handler on the
                    // same looper.
                    return Handler(looper)
                }
                return ctor.newInstance(looper, null, true)
            }
        } else {
            return Handler(looper)
        }
    }
}

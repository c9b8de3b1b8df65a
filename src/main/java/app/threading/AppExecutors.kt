/*
 * Holds lazily created shared executors and a main-looper handler. runOnMainThread runs a block
 * inline on the main thread and otherwise posts it there.
 */
package app.threading

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

// Lazy initialization ensures we only create these when needed
val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
/**
 * Four fixed worker threads, named by IoThreadFactory.
 */
val diskIO: ExecutorService by lazy { Executors.newFixedThreadPool(4, IoThreadFactory()) }
val singleIO: ExecutorService by lazy { Executors.newSingleThreadExecutor(SingleIoThreadFactory()) }
fun runOnMainThread(block: () -> Unit) {
    if (Looper.getMainLooper().thread == Thread.currentThread()) {
        block()
    } else {
        mainHandler.post(InvokeRunnable(block))
    }
}

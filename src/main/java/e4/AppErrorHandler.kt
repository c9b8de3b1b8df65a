package e4

import android.content.Context
import android.util.Log
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.functions.Consumer

/**
 * RxJava's global error handler: errors that no subscriber can take any more (a download that
 * fails after it was cancelled) are logged instead of crashing the app.
 */
class AppErrorHandler(private val context: Context) : Consumer<Throwable> {

    override fun accept(error: Throwable) {
        val cause = if (error is UndeliverableException) error.cause ?: error else error
        Log.w(context.packageName, "Undeliverable Rx error", cause)
    }
}

/*
 * Adapts a Kotlin lambda to Runnable so that Handler.post can run it.
 */
package app.threading

class InvokeRunnable(private val block: () -> Unit) : Runnable {
    override fun run() = block()
}

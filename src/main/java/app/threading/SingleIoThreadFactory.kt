/*
 * Names the singleIO executor's threads with a fixed prefix and a counter, so a worker that
 * replaces a failed one gets the next number, e.g. _1.
 */
package app.threading

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class SingleIoThreadFactory : ThreadFactory {
    // Thread counter
    val threadCounter = AtomicInteger(0)

    override fun newThread(r: Runnable): Thread {
        return Thread(r).apply {
            name = "iron_branch_single_io_${threadCounter.getAndIncrement()}"  // Descriptive thread name
        }
    }
}

/*
 * Gives each thread it creates a fixed prefix and a counter suffix; the diskIO pool in
 * AppExecutors.kt uses it.
 */
package app.threading

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class IoThreadFactory : ThreadFactory {
    val threadCounter = AtomicInteger(0)

    override fun newThread(r: Runnable): Thread {
        return Thread(r).apply {
            name = "iron_branch_io_${threadCounter.getAndIncrement()}"
        }
    }
}

/*
 * Tracks the state of one download request. Each transition stamps the current TimingConfig k into
 * a state object, makes that object the current state i, and calls every callback in j with it. It
 * then reports to m when m is present, and logs the change. The state objects are created lazily
 * once and then reused, so a state handed to a callback earlier is the same instance a later
 * transition stamps again.
 */
package zlc.season.rxdownload4.manager

import app.timing.TimingConfig
import download.state.DownloadRequest
import logging.log

class y_2(
    val task: DownloadRequest,
    val m: s0_2? = null,
    val logTag: String = "",
    callback: (p_2) -> Unit = {}
) {
    val a = f_2()

    private val pending: Pending by lazy { Pending() }
    private val started: Started by lazy { Started() }
    private val downloading: Downloading by lazy { Downloading() }
    private val paused: Paused by lazy { Paused() }
    private val completed: Completed by lazy { Completed() }
    private val failed: Failed by lazy { Failed() }
    private val deleted: Deleted by lazy { Deleted() }

    var i: p_2 = a
    val j: MutableMap<Any, (p_2) -> Unit> = mutableMapOf()

    var k = TimingConfig()

    init {
        // Stored under a fresh Any key, so no later entry can overwrite this callback.
        j[Any()] = callback
    }

    fun a() {
        j.forEach { it.value(i) }
    }

    fun g() {
        i = i(pending)
        a()
        m?.b(task)
    }

    fun h() {
        i = i(started)
        a()
        m?.b(task)
        m?.c(task, i)
        "$logTag [${task.name}] started".log()
    }

    fun d(k: TimingConfig) {
        this.k = k
        i = i(downloading)
        a()
        m?.c(task, i)
        "$logTag [${task.name}] downloading".log()
    }

    fun f() {
        i = i(paused)
        a()
        m?.c(task, i)
        "$logTag [${task.name}] paused".log()
    }

    fun b() {
        i = i(completed)
        a()
        m?.c(task, i)
        "$logTag [${task.name}] completed".log()
    }

    fun e(e: Throwable) {
        i = failed.apply {
            this.a = this@y_2.k
        }
        a()
        m?.c(task, i)
        "$logTag [${task.name}] failed".log()
    }

    fun c() {
        // k is reset before stamping, so the deleted state carries a fresh TimingConfig instead of
        // the last one.
        k = TimingConfig()
        i = i(deleted)
        a()
        m?.a(task)
        "$logTag [${task.name}] deleted".log()
    }

    fun i(p: p_2): p_2 {
        p.a = k
        return p
    }
}

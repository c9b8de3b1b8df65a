// Stand-in for the download manager's status and recorder types (not served), named as y_2 and z
// call them. Each status carries the task's progress in `a`.
package zlc.season.rxdownload4.manager

import app.timing.TimingConfig
import download.state.DownloadRequest

open class p_2(var a: TimingConfig = TimingConfig())

/** The status before anything happened to the task. */
class f_2 : p_2()
class Pending : p_2()
class Started : p_2()
class Downloading : p_2()
class Paused : p_2()
class Completed : p_2()
class Failed : p_2()
class Deleted : p_2()

typealias a0_2 = p_2

/** Keeps tasks and their statuses: b inserts, c updates, a deletes. */
interface s0_2 {
    fun a(task: DownloadRequest)
    fun b(task: DownloadRequest)
    fun c(task: DownloadRequest, status: p_2)
}

// Stand-in for the download library's logging helper (not served).
package logging

import android.util.Log

fun String.log() {
    Log.d("RxDownload", this)
}

// Stand-in for the download library (not served): a download task and the download call that the
// app makes. download() really fetches url into savePath/saveName and emits the progress as
// TimingConfig(downloaded bytes, total bytes or -1, total unknown).
package download.state

import app.timing.TimingConfig
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class DownloadRequest(
    val url: String,
    val name: String,
    val saveName: String,
    val savePath: String,
    val extraInfo: String = ""
) {
    fun download(): Flowable<TimingConfig> = Flowable.create<TimingConfig>({ emitter ->
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            if (connection.responseCode !in 200..299) {
                throw IOException("HTTP ${connection.responseCode} for $url")
            }
            val total = connection.contentLengthLong
            var done = 0L
            File(savePath).mkdirs()
            connection.inputStream.use { input ->
                File(savePath, saveName).outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    while (!emitter.isCancelled) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        output.write(buffer, 0, read)
                        done += read
                        emitter.onNext(TimingConfig(done, total, total < 0))
                    }
                }
            }
            emitter.onComplete()
        } finally {
            connection.disconnect()
        }
    }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io())
}

package app.mod.install

import app.timing.TimingConfig
import com.alnefen.pokebroard.data.DownloadFile
import java.io.File

/** Each chunk of the download: the percentage into the installer's progress. */
class InstallProgressListener(private val installer: ModInstaller) : (TimingConfig) -> Unit {
    override fun invoke(progress: TimingConfig) {
        // durationMillis is the bytes downloaded, offsetMillis the total (-1 while unknown).
        if (progress.offsetMillis > 0) {
            installer.progress.value = (progress.durationMillis * 100 / progress.offsetMillis).toInt()
        }
    }
}

/** The download is complete: its file is kept for the game and the unzip step starts. */
class InstallCompleteListener(
    private val installer: ModInstaller,
    private val path: String,
    private val file: DownloadFile,
    private val callback: (Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        installer.file = File(path, file.name)
        callback(true)
    }
}

/** The download failed. */
class InstallErrorListener(private val callback: (Boolean) -> Unit) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) = callback(false)
}

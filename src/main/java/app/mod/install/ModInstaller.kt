package app.mod.install

import android.content.Context
import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.Disposable
import java.io.File

/**
 * One mod page's download: its subscription, the file once it is downloaded, and the percentage
 * downloaded so far.
 */
class ModInstaller(@JvmField val context: Context) {
    @JvmField
    var disposable: Disposable? = null

    var file: File? = null

    @JvmField
    val progress = MutableLiveData<Int>()
}

package app.observer

import androidx.lifecycle.Observer
import com.alnefen.pokebroard.ui.mod.ModFragment

/** Shows the download's percentage on the mod page. */
class InstallStateObserver(private val fragment: ModFragment) : Observer<Int> {
    override fun onChanged(value: Int) = fragment.updateProgressText(0, value)
}

package f4

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alnefen.pokebroard.data.ModData

/**
 * The app's one view model: MainActivity fills it and every fragment reads it through
 * activityViewModels, so all of them see the same instance.
 */
class ModViewModel : ViewModel() {
    /** The server's mods by id; null until the list has arrived. */
    val data = MutableLiveData<Map<Int, ModData>>()

    val modList: Map<Int, ModData>
        get() = data.value ?: emptyMap()

    /** Ids of the favourite mods, in the order they were added. */
    var favoriteIds: MutableList<Int> = mutableListOf()

    /** The values of switches 1 to 5 of the settings screen. */
    var settings: MutableList<Boolean> = defaultSettings()

    /** True while the rating dialog should still be shown. */
    var ratingPending = true

    companion object {
        /** The settings of a first start, before anything was saved. */
        fun defaultSettings() = mutableListOf(true, true, true, true, true)
    }
}

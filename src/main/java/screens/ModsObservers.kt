package screens

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.ui.FavoritesFragment
import com.alnefen.pokebroard.data.ModData
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import silver.mods.among.mod.R
import ui.adapter.FavAdapter
import ui.adapter.MainAdapter

/** The four card colours that the adapters cycle through. */
private fun cardColors(fragment: FavoritesFragment) =
    listOf(R.color.card_1, R.color.card_2, R.color.card_3, R.color.card_4).map { fragment.resources.getColor(it, null) }

private fun recycler(fragment: FavoritesFragment) = fragment.requireView().findViewById<RecyclerView>(R.id.recycler)

/** When the mods arrive, the skeleton gives way to every mod's card. */
class MainModsObserver(
    private val skeleton: RecyclerViewSkeletonScreen,
    private val fragment: FavoritesFragment
) : Observer<Map<Int, ModData>> {
    override fun onChanged(value: Map<Int, ModData>) {
        skeleton.hide()
        recycler(fragment).adapter = MainAdapter(value.keys.toList(), value, cardColors(fragment), fragment)
    }
}

/** When the mods arrive, the skeleton gives way to the favourites' cards, keyed by the live id list. */
class FavModsObserver(
    private val skeleton: RecyclerViewSkeletonScreen,
    private val fragment: FavoritesFragment
) : Observer<Map<Int, ModData>> {
    override fun onChanged(value: Map<Int, ModData>) {
        skeleton.hide()
        recycler(fragment).adapter = FavAdapter(fragment.viewModel.favoriteIds, value, cardColors(fragment), fragment)
    }
}

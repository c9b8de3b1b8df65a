/*
 * Flips an item's favorite state when the mod list asks for it. The id is removed from or added to
 * the view model's favoriteIds, and the item's fav flag and a toast follow. The whole id
 * collection is then written as JSON under the "favorites" key in the activity's private
 * preferences.
 */
package app.ui

import android.content.Context
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.mod.action.ModActionListener
import f4.ModViewModel
import com.alnefen.pokebroard.data.ModData
import silver.mods.among.mod.R
import com.google.gson.Gson

open class FavoritesFragment : Fragment(), ModActionListener {
    /**
     * Scoped to the activity, so other fragments of that activity see the same favoriteIds.
     */
    val viewModel by activityViewModels<ModViewModel>()
    override fun onClick(data: ModData) {
    }

    override fun toggleFavorite(data: ModData) {
        // Check if the item is already in favorites
        val isFavorite = requireActivity().let { viewModel.favoriteIds.contains(data.id) }

        if (isFavorite) {
            // Remove from favorites
            Toast.makeText(requireContext(), getString(R.string.fav_removed), Toast.LENGTH_LONG).show()
            viewModel.favoriteIds.remove(data.id)
            data.fav = false
        }else {
            // Add to favorites
            Toast.makeText(requireContext(), getString(R.string.fav_added), Toast.LENGTH_LONG).show()
            viewModel.favoriteIds.add(data.id)
            data.fav = true
        }

        // Update SharedPreferences
        val json = Gson().toJson(viewModel.favoriteIds)
        // The full collection is rewritten on every toggle, and apply() saves it without blocking.
        requireActivity().getPreferences(Context.MODE_PRIVATE)?.edit()?.apply {
            putString("favorites", json)
            apply()
        }

    }
}

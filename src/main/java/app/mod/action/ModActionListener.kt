package app.mod.action

import com.alnefen.pokebroard.data.ModData

/**
 * What a mod card can ask of its fragment: open the mod, or toggle it as a favourite.
 */
interface ModActionListener {
    fun onClick(data: ModData)

    fun toggleFavorite(data: ModData)
}

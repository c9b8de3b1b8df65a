package ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.mod.action.ModActionListener
import com.alnefen.pokebroard.data.ModData

/**
 * The heart on a card: toggles the favourite and redraws the list. FavAdapter's list holds the
 * favourite ids themselves, so there a removed favourite leaves the list.
 */
class MainFavoriteListener(
    private val listener: ModActionListener,
    private val data: ModData,
    private val adapter: RecyclerView.Adapter<*>
) : View.OnClickListener {
    override fun onClick(v: View) {
        listener.toggleFavorite(data)
        adapter.notifyDataSetChanged()
    }
}

/** A card opens its mod. */
class MainCardClickListener(private val listener: ModActionListener, private val data: ModData) : View.OnClickListener {
    override fun onClick(v: View) = listener.onClick(data)
}

typealias FavFavoriteListener = MainFavoriteListener

typealias FavCardClickListener = MainCardClickListener

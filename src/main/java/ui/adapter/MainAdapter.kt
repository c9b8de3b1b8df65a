/*
 * Binds the main list to RecyclerView cards. Each position maps through keyList to a ModData in
 * map, which supplies the title, picture, rating, favourite state and tags, while card colours
 * rotate through colors starting at index 0. Unlike the favourites card, this card has a download
 * button, so onCreateViewHolder requires nine child views and onBindViewHolder attaches three
 * listeners, each wrapping onClick together with the current data.
 */
package ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import app.mod.action.ModActionListener

import com.alnefen.pokebroard.data.ModData

import databinding.ItemMainRvBinding

import com.squareup.picasso.Picasso

import silver.mods.among.mod.R

import app.mod.ui.DialogClickListener

class MainAdapter(
    private val keyList: List<Int>,
    private val map: Map<Int, ModData>,
    private val colors: List<Int>,
    private val onClick: ModActionListener,
) : RecyclerView.Adapter<MainAdapter.MainViewHolder>() {

    /**
     * Index of the next colour. With three colours the binds take 0, 1 and 2, then the else branch
     * resets the index and takes 0 again.
     */
    private var colorIndex = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MainViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_main_rv, parent, false)
        // id of the first required view that is missing, reported below
        var missingId = R.id.btn_download
        val btnDownload = ViewBindings.findChildViewById<AppCompatButton>(itemView, R.id.btn_download)
        if (btnDownload != null) {
            missingId = R.id.btn_fav
            val btnFav = ViewBindings.findChildViewById<ImageButton>(itemView, R.id.btn_fav)
            if (btnFav != null) {
                missingId = R.id.image
                val image = ViewBindings.findChildViewById<ImageView>(itemView, R.id.image)
                if (image != null) {
                    missingId = R.id.image_card
                    val imageCard = ViewBindings.findChildViewById<CardView>(itemView, R.id.image_card)
                    if (imageCard != null) {
                        missingId = R.id.image_zoom
                        val imageZoom = ViewBindings.findChildViewById<ImageView>(itemView, R.id.image_zoom)
                        if (imageZoom != null) {
                            missingId = R.id.rate
                            val rate = ViewBindings.findChildViewById<TextView>(itemView, R.id.rate)
                            if (rate != null) {
                                missingId = R.id.star
                                val star = ViewBindings.findChildViewById<ImageView>(itemView, R.id.star)
                                if (star != null) {
                                    missingId = R.id.tags
                                    val tags = ViewBindings.findChildViewById<TextView>(itemView, R.id.tags)
                                    if (tags != null) {
                                        missingId = R.id.title
                                        val title = ViewBindings.findChildViewById<TextView>(itemView, R.id.title)
                                        if (title != null) {
                                            val binding = ItemMainRvBinding(
                                                itemView as CardView, btnDownload, btnFav, image, imageCard,
                                                imageZoom, rate, star, tags, title
                                            )
                                            return MainViewHolder(binding)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached when a lookup came back null. Because each level set missingId before
        // searching, the name reported is that of the first missing view, and the views after it
        // are never checked.
        val resourceName = itemView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindViewHolder(holder: MainViewHolder, index: Int) {
        val key = keyList[index]
        // Returns before touching the holder when map lacks the key, so the row keeps what it
        // showed last, while getItemCount still counts that key.
        val data = map[key] ?: return

        // Wraps to the start once the index runs past the end, which requires colors to be
        // non-empty.
        val color = if (colorIndex < colors.size) {
            colors[colorIndex++]
        } else {
            colorIndex = 0
            colors[colorIndex++]
        }

        val b = holder.binding
        // Only a holder's first bind paints the card. Later binds of a recycled holder still use
        // up a colour from the rotation without showing it.
        if (holder.colorUnset) {
            b.root.setCardBackgroundColor(color)
            holder.colorUnset = false
        }
        b.title.text = data.title.rendered
        if (data.jetpack_featured_media_url.isNotEmpty()) {
            Picasso.get().load(data.jetpack_featured_media_url)
                .into(b.image, null)
        } else {
            // A recycled holder drops the previous item's picture and any load still on its way.
            Picasso.get().cancelRequest(b.image)
            b.image.setImageDrawable(null)
        }
        // Rounds to one decimal using the default locale, so 3.76 shows as 3.8.
        b.rate.text = "%.1f".format(data.rate)
        // Here the whole button fades, dropping to view alpha 0.6 for items that are not
        // favourites.
        if (data.fav) b.btnFav.alpha = 1.0f else b.btnFav.alpha = 0.6f
        // Exactly three tags are needed; with two or four the tags row is hidden.
        if (data.tags.size == 3) {
            b.tags.text = "\u25CF ${data.tags[0]} \u25CF ${data.tags[1]} \u25CF ${data.tags[2]}"
            b.tags.visibility = View.VISIBLE
        } else
            b.tags.visibility = View.GONE

        // Every bind replaces the previous listeners, so clicks act on the data bound last. The
        // favourite listener also receives this adapter.
        b.btnFav.setOnClickListener(MainFavoriteListener(onClick, data, this))
        b.root.setOnClickListener(MainCardClickListener(onClick, data))
        b.btnDownload.setOnClickListener(DialogClickListener(onClick, data, 1))
    }

    override fun getItemCount(): Int {
        return keyList.size
    }

    inner class MainViewHolder(val binding: ItemMainRvBinding) : RecyclerView.ViewHolder(binding.root) {
        var colorUnset: Boolean = true
    }
}

/*
 * Shows one picture per item from a list of URLs, loading each one through Picasso into the single
 * image view of an item_gallery_vp card.
 */
package ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import binding.ItemGalleryVpBinding

import com.squareup.picasso.Picasso

import silver.mods.among.mod.R

class GalleryAdapter(private val urls: List<String>) :
    RecyclerView.Adapter<GalleryAdapter.GalleryViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_gallery_vp, parent, false)
        val image = ViewBindings.findChildViewById<ImageView>(itemView, R.id.item_mod_vp_image)
        // The layout must contain item_mod_vp_image; if it does not, creation stops with a
        // NullPointerException that names that id.
        if (image == null) {
            val resourceName = itemView.resources.getResourceName(R.id.item_mod_vp_image)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val binding = ItemGalleryVpBinding(itemView as CardView, image)
        return GalleryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: GalleryViewHolder, position: Int) {
        val url = urls[position]

        with(holder.binding) {
            // An empty URL starts no load and leaves the view untouched, so a recycled holder
            // keeps the last picture it showed.
            if (url.isNotEmpty()) {
                Picasso.get().load(url)
                    .into(image, null)
            }
        }
    }

    override fun getItemCount(): Int {
        return urls.size
    }

    inner class GalleryViewHolder(val binding: ItemGalleryVpBinding) :
        RecyclerView.ViewHolder(binding.root)
}

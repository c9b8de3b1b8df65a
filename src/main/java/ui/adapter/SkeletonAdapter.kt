/*
 * Fills a list with placeholder cards that carry no data. Only the size of placeholders matters:
 * it sets the item count, and no entry is ever read. onCreateViewHolder checks that the skeleton
 * layout has a CardView root and its five child blocks, and binding leaves the views untouched.
 */
package ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import databinding.ItemSkeletonRvBinding

import silver.mods.among.mod.R

class SkeletonAdapter(private val placeholders: List<Int>) :
    RecyclerView.Adapter<SkeletonAdapter.SkeletonViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SkeletonViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_skeleton_rv, parent, false)
        // id of the first required view that is missing, reported below
        var missingId = R.id.btn_download
        // The blocks share ids with the views of the real item, but each is looked up as a
        // CardView, so each must be one.
        val btnDownload = ViewBindings.findChildViewById<CardView>(itemView, R.id.btn_download)
        if (btnDownload != null) {
            missingId = R.id.btn_fav
            val btnFav = ViewBindings.findChildViewById<CardView>(itemView, R.id.btn_fav)
            if (btnFav != null) {
                missingId = R.id.image_card
                val imageCard = ViewBindings.findChildViewById<CardView>(itemView, R.id.image_card)
                if (imageCard != null) {
                    missingId = R.id.tags
                    val tags = ViewBindings.findChildViewById<CardView>(itemView, R.id.tags)
                    if (tags != null) {
                        missingId = R.id.title
                        val title = ViewBindings.findChildViewById<CardView>(itemView, R.id.title)
                        if (title != null) {
                            val binding = ItemSkeletonRvBinding(
                                itemView as CardView, btnDownload, btnFav, imageCard, tags, title
                            )
                            return SkeletonViewHolder(binding)
                        }
                    }
                }
            }
        }
        // Reached when one of the five lookups returned null; the message names the first block
        // missing from item_skeleton_rv.
        val resourceName = itemView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Every placeholder looks the same, so a recycled holder needs no update.
     */
    override fun onBindViewHolder(holder: SkeletonViewHolder, position: Int) {
    }

    override fun getItemCount(): Int {
        return placeholders.size
    }

    /**
     * The binding only supplies the root view and is not kept.
     */
    inner class SkeletonViewHolder(binding: ItemSkeletonRvBinding) : RecyclerView.ViewHolder(binding.root)
}

/*
 * Shows the favorites list: the binding is inflated on first use, the activity's bottom navigation
 * is made visible, a skeleton placeholder covers the recycler, and that skeleton goes to an
 * observer of the inherited view model's data. Tapping an item navigates to the mod screen with
 * the item's id as an argument.
 */
package com.alnefen.pokebroard.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import ui.adapter.SkeletonAdapter
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import com.alnefen.pokebroard.MainActivity
import com.alnefen.pokebroard.data.ModData
import databinding.FragmentFavBinding
import screens.FavModsObserver
import app.ui.FavoritesFragment
import silver.mods.among.mod.R

class FavFragment: FavoritesFragment() {

    /**
     * Built once, on first access in onCreateView. Each required child is looked up in turn and id
     * is set before each lookup, so the exception names the first view that is missing.
     */
    private val binding: FragmentFavBinding by lazy {
        val view = layoutInflater.inflate(R.layout.fragment_fav, null, false)
        var id = R.id.banner
        val banner = ViewBindings.findChildViewById<FrameLayout>(view, R.id.banner)
        if (banner != null) {
            id = R.id.recycler
            val recycler = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler)
            if (recycler != null) {
                id = R.id.title
                val title = ViewBindings.findChildViewById<TextView>(view, R.id.title)
                if (title != null) {
                    // The root must be a ConstraintLayout, or the cast throws.
                    return@lazy FragmentFavBinding(view as ConstraintLayout, banner, recycler, title)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val activity = requireActivity() as MainActivity
        activity.bottomNavigation?.visibility = View.VISIBLE

        // Asks for one placeholder row over the recycler before any data is observed. The returned
        // screen object is handed to the observer below.
        val skeleton = RecyclerViewSkeletonScreen.Builder(binding.recycler)
            .adapter(SkeletonAdapter(listOf(1,2,3)))
            .load(R.layout.item_skeleton_rv)
            .count(1)
            .show()

        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed even if the
        // fragment itself lives on.
        viewModel.data.observe(viewLifecycleOwner, FavModsObserver(skeleton, this))
        return binding.root
    }

    override fun onClick(data: ModData) {
        // Fails early when the fragment is no longer attached to an activity
        requireActivity()
        // The clicked item's id travels under the key "modId". Null means no extra navigation
        // options are applied.
        findNavController().navigate(R.id.to_modFragment, Bundle().apply {
            putInt("modId", data.id)
        }, null)
    }
}

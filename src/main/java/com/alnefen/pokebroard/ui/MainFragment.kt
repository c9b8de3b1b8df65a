/*
 * Shows the main mods list, built like the favorites screen but with five skeleton rows and a
 * MainModsObserver. The binding is inflated on first use, the activity's bottom navigation is
 * shown, and the skeleton screen goes to the observer of the inherited view model's data. Clicking
 * an item opens the mod screen with that item's id.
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
import databinding.FragmentMainBinding
import app.ui.FavoritesFragment
import screens.MainModsObserver
import silver.mods.among.mod.R

class MainFragment: FavoritesFragment() {

    /**
     * Inflated lazily without a parent, and the lookups run in order while id records the current
     * one. For example, if banner is found but recycler is not, the message names recycler.
     */
    private val binding: FragmentMainBinding by lazy {
        val view = layoutInflater.inflate(R.layout.fragment_main, null, false)
        var id = R.id.banner
        val banner = ViewBindings.findChildViewById<FrameLayout>(view, R.id.banner)
        if (banner != null) {
            id = R.id.recycler
            val recycler = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler)
            if (recycler != null) {
                id = R.id.title
                val title = ViewBindings.findChildViewById<TextView>(view, R.id.title)
                if (title != null) {
                    return@lazy FragmentMainBinding(view as ConstraintLayout, banner, recycler, title)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val activity = requireActivity() as MainActivity
        activity.bottomNavigation?.visibility = View.VISIBLE

        // Five placeholder rows cover the recycler before data is observed, and the screen object
        // itself is handed to MainModsObserver.
        val skeleton = RecyclerViewSkeletonScreen.Builder(binding.recycler)
            .adapter(SkeletonAdapter(listOf(1,2,3)))
            .load(R.layout.item_skeleton_rv)
            .count(5)
            .show()

        // Observing with viewLifecycleOwner rather than the fragment detaches the observer when
        // the view goes away.
        viewModel.data.observe(viewLifecycleOwner, MainModsObserver(skeleton, this))
        return binding.root
    }

    override fun onClick(data: ModData) {
        // Fails early when the fragment is no longer attached to an activity
        requireActivity()
        // Follows the to_modFragment action with a one-entry bundle that maps "modId" to the
        // clicked item's id.
        findNavController().navigate(R.id.to_modFragment, Bundle().apply {
            putInt("modId", data.id)
        }, null)
    }
}

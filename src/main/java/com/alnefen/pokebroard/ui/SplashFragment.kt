/*
 * Shows the splash screen. The binding is inflated on first use, the progress bar is given a
 * starting value, and loadSplashProgress is launched in a coroutine tied to the fragment's
 * lifecycle before the root view is returned.
 */
package com.alnefen.pokebroard.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import databinding.FragmentSplashBinding
import kotlinx.coroutines.launch
import app.ui.loadSplashProgress
import silver.mods.among.mod.R

class SplashFragment: Fragment() {

    /**
     * Not private, unlike the other screens' bindings, so code outside this class can reach the
     * card, image, progress bar and text views. The required views are checked in that order.
     */
    val binding: FragmentSplashBinding by lazy {
        val view = layoutInflater.inflate(R.layout.fragment_splash, null, false)
        var id = R.id.cardView
        val cardView = ViewBindings.findChildViewById<CardView>(view, R.id.cardView)
        if (cardView != null) {
            id = R.id.imageView
            val imageView = ViewBindings.findChildViewById<ImageView>(view, R.id.imageView)
            if (imageView != null) {
                id = R.id.progressBar
                val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progressBar)
                if (progressBar != null) {
                    id = R.id.textView
                    val textView = ViewBindings.findChildViewById<TextView>(view, R.id.textView)
                    if (textView != null) {
                        return@lazy FragmentSplashBinding(view as ConstraintLayout, cardView, imageView,
                            progressBar, textView)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Set before the coroutine starts, so the bar already holds this value when
        // loadSplashProgress begins.
        binding.progressBar.progress = 17
        // Work launched in lifecycleScope is cancelled when the fragment's lifecycle is destroyed.
        lifecycleScope.launch { loadSplashProgress() }
        return binding.root
    }
}

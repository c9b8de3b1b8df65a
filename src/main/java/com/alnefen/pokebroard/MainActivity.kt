/*
 * Hosts the main screen. On a fresh start it loads favourites, settings and the rating flag from
 * private preferences into the activity-scoped ModViewModel, queues a Volley request for the mod
 * list and schedules notifications. On every creation it connects the bottom bar to the navigation
 * controller. It also handles the rating callbacks.
 */
package com.alnefen.pokebroard

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import androidx.navigation.NavController
import androidx.navigation.findNavController
import b1.InstallObserver
import b1.NavDestinationListener
import b4.RatingListener
import com.android.volley.toolbox.Volley
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alnefen.pokebroard.data.ModsList
import com.alnefen.pokebroard.utils.NotifBroadcastReceiver
import d4.BottomNavBinder
import d4.ErrorListener
import f4.ModViewModel
import k4.JsonRequest
import java.lang.ref.WeakReference
import silver.mods.among.mod.R

class MainActivity : AppCompatActivity(), RatingListener {
    var bottomNavigation: BottomNavigationView? = null
    /**
     * Scoped to the activity, so it survives configuration changes; that is why restoring only
     * happens when savedInstanceState is null.
     */
    val viewModel: ModViewModel by viewModels()

    /**
     * Only this callback saves the rating flag. A rating above 3, such as 4, opens the store
     * listing, while 3 or lower only shows a thank-you toast.
     */
    override fun onRated(rating: Int) {
        viewModel.ratingPending = false
        getPreferences(PREFS_MODE)?.edit {
            putBoolean("rating", viewModel.ratingPending)
        }
        if (rating > 3) {
            openStoreListing()
        } else {
            Toast.makeText(this, getString(R.string.rate_thanks), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Sets the flag in memory only; the stored value stays as it was.
     */
    override fun onRatingLater() {
        viewModel.ratingPending = true
    }

    override fun onFeedbackSent(rating: Int, comment: String) {
        viewModel.ratingPending = false
        if (rating > 3) {
            openStoreListing()
        }
    }

    override fun onRatingDismissed() {
        viewModel.ratingPending = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        bottomNavigation = findViewById(R.id.bottomNavigationView)

        // Runs on first creation only, so recreation neither reloads the saved state nor repeats
        // the request or the scheduling.
        if (savedInstanceState == null) { // not restored from a saved instance state
            getPreferences(PREFS_MODE)?.let { prefs ->

                val gson = Gson()
                val favJson = prefs.getString("favorites", "")
                // An absent or blank entry leaves the ViewModel's default list in place.
                if (!favJson.isNullOrBlank()) {
                    // FavoritesFragment stores the favourite ids; TypeToken keeps the element
                    // type, so Gson builds Ints rather than Doubles.
                    val favType = object : TypeToken<MutableList<Int>>() {}.type
                    viewModel.favoriteIds = gson.fromJson(favJson, favType)
                }
                val setJson = prefs.getString("settings", "")
                if (!setJson.isNullOrBlank()) {
                    val setType = object : TypeToken<MutableList<Boolean>>() {}.type
                    viewModel.settings = gson.fromJson(setJson, setType)
                }
                // Defaults to true, so the rating counts as pending until onRated saves false.
                viewModel.ratingPending = prefs.getBoolean("rating", true)

                // load json
                val requestQueue = Volley.newRequestQueue(this)
                // The endpoint is the three string resources joined in order, with no separator
                // added.
                val url = getString(R.string.api_link) +
                        getString(R.string.api_request) +
                        getString(R.string.api_ending)

                // ModsList is passed as the target type, with both listeners built on this
                // activity.
                val modsRequest = JsonRequest(url, ModsList::class.java, null, InstallObserver(this), ErrorListener(this))
                requestQueue.add(modsRequest)
            }

            NotifBroadcastReceiver.schedule(this)
        }

        val bottomNav = bottomNavigation!!
        val navController: NavController = findNavController(R.id.fragment)
        bottomNav.setOnItemSelectedListener(InstallObserver(navController))
        // The destination listener gets the bar through a WeakReference, so the nav controller's
        // listener does not keep the view alive; BottomNavBinder holds it directly.
        val weakRef = WeakReference(bottomNav)
        navController.addOnDestinationChangedListener(NavDestinationListener(weakRef, navController))
        navController.addOnDestinationChangedListener(BottomNavBinder(bottomNav))
    }

    /**
     * Tries the store app's market scheme first; if no activity handles it, opens the same
     * package's listing on the web.
     */
    fun openStoreListing() {
        val uri: Uri = Uri.parse("market://details?id=$packageName")
        val goToMarket = Intent(Intent.ACTION_VIEW).apply {
            data = uri
        }
        try {
            startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                )
            )
        }
    }

    companion object {
        /**
         * The preferences file is readable only by this app.
         */
        const val PREFS_MODE = Context.MODE_PRIVATE
    }
}

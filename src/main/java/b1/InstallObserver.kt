package b1

import android.view.MenuItem
import androidx.navigation.NavController
import androidx.navigation.ui.NavigationUI
import com.alnefen.pokebroard.MainActivity
import com.alnefen.pokebroard.data.ModsList
import com.android.volley.Response
import com.google.android.material.navigation.NavigationBarView

/**
 * Built with the activity, it takes the server's mod list into the view model; built with the nav
 * controller, it switches destinations from the bottom navigation.
 */
class InstallObserver private constructor(
    private val activity: MainActivity?,
    private val navController: NavController?
) : Response.Listener<ModsList>, NavigationBarView.OnItemSelectedListener {

    constructor(activity: MainActivity) : this(activity, null)

    constructor(navController: NavController) : this(null, navController)

    override fun onResponse(response: ModsList) {
        val viewModel = activity!!.viewModel
        // Favourites restored from preferences mark their cards.
        response.forEach { it.fav = viewModel.favoriteIds.contains(it.id) }
        viewModel.data.value = response.associateBy { it.id }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean =
        NavigationUI.onNavDestinationSelected(item, navController!!)
}

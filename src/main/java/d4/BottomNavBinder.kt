package d4

import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Shows the bottom navigation on the destinations it has an item for and hides it elsewhere, such
 * as on the splash.
 */
class BottomNavBinder(private val bottomNav: BottomNavigationView) : NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        bottomNav.visibility = if (bottomNav.menu.findItem(destination.id) != null) View.VISIBLE else View.GONE
    }
}

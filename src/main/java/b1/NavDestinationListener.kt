package b1

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.lang.ref.WeakReference

/**
 * Checks the bottom navigation item of the current destination; once the view is gone it removes
 * itself from the controller.
 */
class NavDestinationListener(
    private val bottomNav: WeakReference<BottomNavigationView>,
    private val navController: NavController
) : NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        val view = bottomNav.get()
        if (view == null) {
            navController.removeOnDestinationChangedListener(this)
            return
        }
        view.menu.findItem(destination.id)?.isChecked = true
    }
}

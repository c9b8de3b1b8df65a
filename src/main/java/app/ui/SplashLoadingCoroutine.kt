/*
 * Drives the splash progress bar through timed steps and then leaves the splash screen. After 500
 * ms the bar shows 34 and then 46, after another 500 ms it shows 100, and 500 ms later it
 * navigates to the main screen.
 */
package app.ui

import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.alnefen.pokebroard.ui.SplashFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import silver.mods.among.mod.R

suspend fun SplashFragment.loadSplashProgress() {
    delay(500)
    // Throws if the fragment is no longer attached
    requireContext()
    binding.progressBar.setProgress(34)

    binding.progressBar.setProgress(46)

    lifecycleScope.launch {
        delay(500)
        requireContext()
        binding.progressBar.setProgress(100)

        lifecycleScope.launch {
            delay(500)
            navigateToMain()
        }
    }
}

// Extension function to encapsulate fragment-specific navigation
fun SplashFragment.navigateToMain() {
    requireActivity()
    // The inclusive pop removes the splash entry, so Back does not return to it.
    findNavController().popBackStack(R.id.splashFragment, true)
    findNavController().navigate(R.id.mainFragment, null, null)
}

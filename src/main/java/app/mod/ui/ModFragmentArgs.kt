/*
 * Navigation argument holder with one modId. fromBundle reads it from a Bundle and uses -1 when
 * the key is absent.
 */
package app.mod.ui

import android.os.Bundle

data class ModFragmentArgs(val modId: Int = -1) : androidx.navigation.NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ModFragmentArgs {
            // The class loader is set on the bundle before any values are read from it.
            bundle.setClassLoader(ModFragmentArgs::class.java.getClassLoader())
            val modId: Int
            if (bundle.containsKey("modId")) {
                modId = bundle.getInt("modId")
            } else {
                modId = -1
            }

            return ModFragmentArgs(modId)
        }
    }
}

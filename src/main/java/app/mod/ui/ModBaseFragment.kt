package app.mod.ui

import androidx.fragment.app.n_2

/**
 * Declared open so it can be extended; it adds nothing itself.
 */
open class ModBaseFragment : n_2()

/*
 * Open Fragment subclass that adds no members of its own.
 */
package app.mod.ui

import androidx.fragment.app.Fragment

open class ModBaseFragment : Fragment()

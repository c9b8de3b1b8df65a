/*
 * Shows five switches whose starting states come from the settings list held by the
 * activity-scoped ModViewModel. Each switch gets a listener that receives that same list and this
 * fragment. saveSettings turns a list of booleans into JSON and stores it in the activity's
 * private preferences under the key "settings". The binding is inflated on first use and throws
 * unless the banner, all five switches and the title are found.
 */
package com.alnefen.pokebroard.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBindings
import com.google.android.material.switchmaterial.SwitchMaterial
import databinding.FragmentSettingsBinding
import screens.AutoSwitchListener
import screens.PushSwitchListener
import screens.SoundSwitchListener
import screens.VibrateSwitchListener
import com.google.gson.Gson
import silver.mods.among.mod.R
import f4.ModViewModel

class SettingsFragment: Fragment() {

    /**
     * Each lookup sets id first, so if switch3 is absent after switch1 and switch2 were found, the
     * exception names switch3.
     */
    private val binding: FragmentSettingsBinding by lazy {
        val view = layoutInflater.inflate(R.layout.fragment_settings, null, false)
        var id = R.id.banner
        val banner = ViewBindings.findChildViewById<FrameLayout>(view, R.id.banner)
        if (banner != null) {
            id = R.id.switch1
            val switch1 = ViewBindings.findChildViewById<SwitchMaterial>(view, R.id.switch1)
            if (switch1 != null) {
                id = R.id.switch2
                val switch2 = ViewBindings.findChildViewById<SwitchMaterial>(view, R.id.switch2)
                if (switch2 != null) {
                    id = R.id.switch3
                    val switch3 = ViewBindings.findChildViewById<SwitchMaterial>(view, R.id.switch3)
                    if (switch3 != null) {
                        id = R.id.switch4
                        val switch4 = ViewBindings.findChildViewById<SwitchMaterial>(view, R.id.switch4)
                        if (switch4 != null) {
                            id = R.id.switch5
                            val switch5 = ViewBindings.findChildViewById<SwitchMaterial>(view, R.id.switch5)
                            if (switch5 != null) {
                                id = R.id.title
                                val title = ViewBindings.findChildViewById<TextView>(view, R.id.title)
                                if (title != null) {
                                    return@lazy FragmentSettingsBinding(view as ConstraintLayout, banner, switch1,
                                        switch2, switch3, switch4, switch5, title)
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
    /**
     * Scoped to the activity, so every fragment of that activity that asks for ModViewModel this
     * way gets the same instance and the same settings.
     */
    private val viewModel: ModViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Switch n reads settings[n-1], so the list needs at least five entries or indexing
        // throws.
        val settings = viewModel.settings

        binding.switch1.isChecked = settings[0]
        binding.switch2.isChecked = settings[1]
        binding.switch3.isChecked = settings[2]
        binding.switch4.isChecked = settings[3]
        binding.switch5.isChecked = settings[4]

        // Listeners are attached only after the initial isChecked values are set, so loading the
        // stored state does not fire them. Switch1 and switch5 share AutoSwitchListener and differ
        // only by the index 0 or 1 passed in.
        binding.switch1.setOnCheckedChangeListener(AutoSwitchListener(settings, this, 0))
        binding.switch2.setOnCheckedChangeListener(PushSwitchListener(settings, this))
        binding.switch3.setOnCheckedChangeListener(SoundSwitchListener(settings, this))
        binding.switch4.setOnCheckedChangeListener(VibrateSwitchListener(settings, this))
        binding.switch5.setOnCheckedChangeListener(AutoSwitchListener(settings, this, 1))

        return binding.root
    }

    fun saveSettings(settings: List<Boolean>) {
        // For example, listOf(true, false, true) becomes the string [true,false,true].
        val serializedSettings = Gson().toJson(settings)
        // requireActivity throws if the fragment is detached. The elvis return covers a null from
        // the platform call, and in that case nothing is written.
        val sharedPref = requireActivity().getPreferences(Context.MODE_PRIVATE) ?: return
        with (sharedPref.edit()) {
            putString("settings", serializedSettings)
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, without reporting failure.
            apply()
        }
    }
}

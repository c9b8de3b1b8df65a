/*
 * Keeps the settings switches and the shared settings list in step: each listener writes its
 * switch's new state into one fixed position and saves the whole list. NotifBroadcastReceiver
 * later reads positions 1 to 3.
 */
package screens

import android.widget.CompoundButton
import com.alnefen.pokebroard.ui.SettingsFragment

/**
 * The list is changed in place before saving, so every holder of that same list sees the new value
 * even before saveSettings runs.
 */
private fun SettingsFragment.store(settings: MutableList<Boolean>, position: Int, isChecked: Boolean) {
    settings[position] = isChecked
    saveSettings(settings)
}

/** Switches 1 (index 0) and 5 (index 1). */
class AutoSwitchListener(
    private val settings: MutableList<Boolean>,
    private val fragment: SettingsFragment,
    private val index: Int
) : CompoundButton.OnCheckedChangeListener {
    /**
     * Any index other than 0 writes position 4: index 1, switch 5, stores into the fifth entry,
     * and index 0 stores into the first.
     */
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) =
        fragment.store(settings, if (index == 0) 0 else 4, isChecked)
}

/** Switch 2: notifications. */
class PushSwitchListener(private val settings: MutableList<Boolean>, private val fragment: SettingsFragment) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) = fragment.store(settings, 1, isChecked)
}

/** Switch 3: the notification's sound. */
class SoundSwitchListener(private val settings: MutableList<Boolean>, private val fragment: SettingsFragment) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) = fragment.store(settings, 2, isChecked)
}

/** Switch 4: the notification's vibration. */
class VibrateSwitchListener(private val settings: MutableList<Boolean>, private val fragment: SettingsFragment) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) = fragment.store(settings, 3, isChecked)
}

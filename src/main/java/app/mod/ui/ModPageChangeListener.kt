package app.mod.ui

import androidx.viewpager2.widget.ViewPager2

import com.alnefen.pokebroard.ui.mod.ModFragment

class ModPageChangeListener(val fragment: ModFragment) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        // Page 0 is ignored, and any other selected page calls fragment.requireActivity().
        if (position == 0) {
            return
        }
        fragment.requireActivity()
    }
}

package app.mod.ui

import androidx.viewpager2.widget.ViewPager2

import com.alnefen.pokebroard.ui.mod.ModFragment

class ModPageChangeListener(val fragment: ModFragment) : ViewPager2.e() {

    override fun c(position: Int) {
        // Page 0 is ignored, and any other selected page calls fragment.X().
        if (position == 0) {
            return
        }
        fragment.X()
    }
}

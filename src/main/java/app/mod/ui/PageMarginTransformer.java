package app.mod.ui;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Keeps the margin given at construction. The value cannot change afterwards.
 */
public final class PageMarginTransformer implements ViewPager2.g_2 {
    public final float margin;

    public PageMarginTransformer(float margin) {
        this.margin = margin;
    }
}

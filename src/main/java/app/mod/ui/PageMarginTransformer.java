package app.mod.ui;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Keeps the margin given at construction. The value cannot change afterwards.
 */
public final class PageMarginTransformer implements ViewPager2.PageTransformer {
    public final float margin;

    public PageMarginTransformer(float margin) {
        this.margin = margin;
    }

    @Override
    public void transformPage(View page, float position) {
        // Pulls the neighbouring pages in by the margin, so their edges show beside the current one.
        page.setTranslationX(-this.margin * position);
    }
}

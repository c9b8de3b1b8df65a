package app.mod.ui;

import com.google.android.material.chip.ChipGroup;

import z5.p_2;

/**
 * Holds the selection object it was built with. The reference is final.
 */
public final class ChipSelectionListener implements ChipGroup.d_2 {
    public final p_2 selection;

    public ChipSelectionListener(p_2 selection) {
        this.selection = selection;
    }
}

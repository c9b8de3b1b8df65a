package app.mod.ui;

import com.google.android.material.chip.ChipGroup;

import kotlin.jvm.internal.Ref;

/**
 * Holds the selection object it was built with. The reference is final.
 */
public final class ChipSelectionListener implements ChipGroup.OnCheckedChangeListener {
    public final Ref.IntRef selection;

    public ChipSelectionListener(Ref.IntRef selection) {
        this.selection = selection;
    }

    @Override
    public void onCheckedChanged(ChipGroup group, int checkedId) {
        // Each chip's id is its file's index, so the checked id is the chosen file.
        this.selection.element = checkedId;
    }
}

/*
 * Restores the mod screen after a dialog is cancelled. The buttons are re-enabled, the fragment's
 * current mod is bound to the views again, and the permission check and progress start run.
 * Whatever value kind holds, the same steps run.
 */
package app.mod.ui;

import android.content.DialogInterface;

import com.alnefen.pokebroard.data.ModData;
import com.alnefen.pokebroard.ui.mod.ModFragment;

import java.util.Objects;

public final class ModCancelListener implements DialogInterface.OnCancelListener {

    /**
     * Any value leads to the same three steps in onCancel.
     */
    public final int kind;
    public final ModFragment fragment;

    public ModCancelListener(ModFragment modFragment, int kind) {
        this.kind = kind;
        this.fragment = modFragment;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        switch (this.kind) {
            default: {
                ModFragment fragment = this.fragment;
                fragment.setButtonsEnabled(true);
                ModData modData = fragment.modData;
                // The fragment's modData must be set by now; a null throws NullPointerException
                // before bindMod runs.
                Objects.requireNonNull(modData);
                fragment.bindMod(modData);
                fragment.ensureWriteCloudPermissionAndStartProgress();
                return;
            }
            case 0: 
        }
        ModFragment fragment = this.fragment;
        fragment.setButtonsEnabled(true);
        ModData modData = fragment.modData;
        Objects.requireNonNull(modData);
        fragment.bindMod(modData);
        fragment.ensureWriteCloudPermissionAndStartProgress();
    }
}

/*
 * Runs when a dialog is cancelled and puts the mod screen back: buttons enabled again, the
 * fragment's current mod rebound, then the permission check and progress start.
 */
package app.mod.ui;

import android.content.DialogInterface;

import com.alnefen.pokebroard.data.ModData;
import com.alnefen.pokebroard.ui.mod.ModFragment;

import java.util.Objects;

public final class ModDismissListener implements DialogInterface.OnCancelListener {
    public final ModFragment fragment;

    public ModDismissListener(ModFragment modFragment) {
        this.fragment = modFragment;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        ModFragment fragment = this.fragment;
        fragment.setButtonsEnabled(true);
        ModData modData = fragment.modData;
        // A null modData throws NullPointerException here, before any rebinding.
        Objects.requireNonNull(modData);
        fragment.bindMod(modData);
        fragment.ensureWriteCloudPermissionAndStartProgress();
    }
}

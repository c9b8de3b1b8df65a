package app.mod.ui;

import android.app.AlertDialog;
import android.view.View;

import com.alnefen.pokebroard.data.ModData;
import com.alnefen.pokebroard.ui.mod.ModFragment;

import app.mod.action.ModActionListener;

/**
 * kind decides how first and second are cast. 0 expects an AlertDialog and a ModFragment. Any
 * other value expects a ModActionListener and ModData. A mismatched pair throws ClassCastException
 * on click.
 */
public final class DialogClickListener implements View.OnClickListener {

    public final int kind;
    public final Object first;
    public final Object second;

    public DialogClickListener(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            default: {
                ModActionListener listener = (ModActionListener) this.first;
                ModData mod = (ModData) this.second;
                listener.onClick(mod);
                return;
            }
            case 0: {
                AlertDialog dialog = (AlertDialog) this.first;
                ModFragment fragment = (ModFragment) this.second;
                // The dialog is closed before the state change, so startProgress never runs with it
                // still showing.
                dialog.dismiss();
                fragment.startProgress(1);
                fragment.ensureWriteCloudPermissionAndStartProgress();
            }
        }
    }
}

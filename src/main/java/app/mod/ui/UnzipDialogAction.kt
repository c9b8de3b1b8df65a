/*
 * Reacts to a Boolean result by either building a warning dialog from a view binding or showing a
 * toast. Cancelling the dialog is routed to ModCancelListener with code 1. Its OK button goes to
 * DialogClickListener with code 0.
 */
package app.mod.ui

import android.app.AlertDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.Toast

import com.alnefen.pokebroard.ui.mod.ModFragment

import databinding.DialogWarningBinding

import silver.mods.among.mod.R

/**
 * true shows the unzip warning, and false shows a connection error toast only when fragment.isAdded is
 * true.
 */
class UnzipDialogAction(val fragment: ModFragment) : (Boolean) -> Unit {
    override fun invoke(state: Boolean) {
        if (state) {
            val unzipBinding = DialogWarningBinding.inflate(fragment.layoutInflater)
            val unzipDialog = AlertDialog.Builder(fragment.requireContext()).apply {
                setView(unzipBinding.root)
                // Code 1 is what separates this cancellation from the selection dialog's, which
                // uses code 0.
                setOnCancelListener(ModCancelListener(fragment, 1))
            }.create()
            unzipBinding.title.text = fragment.getString(R.string.unzip_title)
            unzipBinding.body.text = fragment.getString(R.string.unzip_body)
            // The dialog instance is handed to the click listener before show().
            unzipBinding.okBtn.setOnClickListener(DialogClickListener(unzipDialog, fragment, 0))
            // The transparent window background leaves only the inflated layout visible.
            unzipDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            unzipDialog.show()
            return
        } else if (fragment.isAdded) {
            Toast.makeText(
                fragment.requireContext(), fragment.getString(R.string.error_connection), Toast.LENGTH_LONG
            ).show()
        }
    }
}

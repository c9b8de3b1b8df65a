/*
 * Click handler for a mod screen, with two modes fixed when it is built. In mode 0 it either opens
 * a download-selection dialog, after a storage-permission check, or hands the already-downloaded
 * file to an external app. In mode 1 it dismisses a dialog and starts stage 2 on the fragment. The
 * selection dialog fills a ChipGroup from the mod's download files. It then wires a shared IntRef
 * between the chip listener and the install button's listener.
 */
package app.mod.ui

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Process
import android.text.TextUtils
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.core.app.ActivityCompat
import androidx.cardview.widget.CardView
import androidx.core.content.FileProvider
import androidx.viewbinding.ViewBindings

import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.alnefen.pokebroard.data.ModData
import com.alnefen.pokebroard.ui.mod.ModFragment

import java.util.Arrays
import kotlin.jvm.internal.Ref

import silver.mods.among.mod.R

/**
 * The private primary constructor keeps action and target paired: action 0 always carries a
 * ModData and action 1 an AlertDialog, which matches the casts in onClick.
 */
class ModDialogClickListener private constructor(
    private val action: Int,
    private val target: Any,
    val fragment: ModFragment
) : View.OnClickListener {

    /**
     * Mode 1: the target is the dialog that onClick dismisses.
     */
    constructor(dialog: AlertDialog, fragment: ModFragment) : this(1, dialog, fragment)

    /**
     * Mode 0: the target is the mod whose download files fill the selection dialog.
     */
    constructor(fragment: ModFragment, modData: ModData) : this(0, modData, fragment)

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val modData = target as ModData
                // When isReady is false the mod still has to be fetched; when it is true the
                // installed file is opened instead.
                if (!fragment.isReady) {
                    // Load mod
                    var permitted = true
                    // The request fires only when both permissions are denied. For example, READ
                    // granted and WRITE denied leaves permitted true, so the dialog opens.
                    if (
                        fragment.requireContext().checkPermission(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Process.myPid(),
                            Process.myUid()
                        ) != PackageManager.PERMISSION_GRANTED && fragment.requireContext()
                            .checkPermission(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Process.myPid(),
                                Process.myUid()
                            ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        // After a request the dialog is not shown on this click; the user has to
                        // click again once the permissions are granted.
                        permitted = false

                        // Request permission
                        val activity = fragment.requireActivity()
                        val permissions = arrayOf(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        )
                        // This check runs over the two constant permissions before they are passed
                        // to the request API.
                        for (permission in permissions) {
                            if (TextUtils.isEmpty(permission)) {
                                throw IllegalArgumentException(
                                    "Permission request for permissions " + Arrays.toString(permissions) +
                                            " must not contain null or empty values"
                                )
                            }
                        }
                        // Request code 1 is used on both paths; below 23, ActivityCompat posts the
                        // result to the main looper instead.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            activity.requestPermissions(permissions, 1)
                        } else {
                            ActivityCompat.requestPermissions(activity, permissions, 1)
                        }
                    }

                    if (permitted) {
                        // The layout is inflated with a null parent, because the AlertDialog
                        // becomes its host through setView.
                        val selectView = fragment.layoutInflater.inflate(R.layout.dialog_select_file, null, false)
                        // Look up the dialog's views; a missing one is reported by its resource name
                        var missingId = R.id.chips
                        val chips = ViewBindings.findChildViewById<ChipGroup>(selectView, R.id.chips)
                        if (chips != null) {
                            missingId = R.id.dialog_body
                            if (ViewBindings.findChildViewById<TextView>(selectView, R.id.dialog_body) != null) {
                                missingId = R.id.dialog_title
                                if (ViewBindings.findChildViewById<TextView>(selectView, R.id.dialog_title) != null) {
                                    missingId = R.id.ok_btn
                                    val okBtn = ViewBindings.findChildViewById<AppCompatButton>(selectView, R.id.ok_btn)
                                    if (okBtn != null) {
                                        // The layout's root must be a CardView, or this cast
                                        // throws ClassCastException.
                                        val root = selectView as CardView
                                        val selectDialog = AlertDialog.Builder(fragment.requireContext()).apply {
                                            setView(root)
                                            setOnCancelListener(ModCancelListener(fragment, 0))
                                        }.create()
                                        // The same IntRef instance goes to both the chip listener
                                        // and the install listener, so a value one of them writes
                                        // is visible to the other.
                                        val selection = Ref.IntRef()

                                        modData.meta_box.download_files.forEachIndexed { i, file ->
                                            val chip = (fragment.layoutInflater
                                                .inflate(R.layout.base_chip, chips, false) as Chip).apply {
                                                text = file.title
                                                // Each chip's id is its index in download_files.
                                                // With three files the ids are 0, 1 and 2, so a
                                                // checked id maps straight back to a file.
                                                id = i
                                            }

                                            chips.addView(chip)
                                        }

                                        // The listener is registered before check(0), so the
                                        // initial selection passes through it as well.
                                        chips.setOnCheckedChangeListener(
                                            ChipSelectionListener(selection)
                                        )
                                        // This selects the chip built for the first file; with an
                                        // empty file list no chip has id 0.
                                        chips.check(0)
                                        okBtn.setOnClickListener(
                                            ModInstallClickListener(
                                                selectDialog,
                                                fragment,
                                                modData,
                                                selection
                                            )
                                        )
                                        // The transparent window background lets the CardView's
                                        // own shape and corners show instead of the default dialog
                                        // frame.
                                        selectDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                                        selectDialog.show()
                                        fragment.requireActivity()
                                        return
                                    }
                                }
                            }
                        }
                        // Reached only when one of the four lookups returned null; getResourceName
                        // turns the id into its full package:type/name form for the message.
                        val resourceName = selectView.resources.getResourceName(missingId)
                        throw NullPointerException("Missing required view with ID: $resourceName")
                    }
                } else {
                    val install = fragment.installMod
                    // If the download produced no file, the click does nothing.
                    val file = install.file ?: return
                    val intent = Intent(Intent.ACTION_VIEW)
                    // The authority string must match a FileProvider declared for this app, and
                    // the file must lie under one of its configured paths, or getUriForFile throws
                    // IllegalArgumentException.
                    val uri = FileProvider.getUriForFile(install.context, "silver.mods.among.mod.provider", file)

                    intent.type = ".mcpack"
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    intent.putExtra(Intent.EXTRA_STREAM, uri)
                    // The extension is taken from the content URI's string. When it is empty or
                    // MimeTypeMap has no type for it, text/plain is used.
                    val mime = MimeTypeMap.getSingleton()
                        .getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()))
                        ?: "text/plain"
                    // setDataAndType sets both fields together, replacing the type assigned above.
                    intent.setDataAndType(uri, mime)
                    // setPackage limits the intent to activities of that one package, so the
                    // chooser offers only its matching handlers.
                    intent.setPackage("com.mojang.minecraftpe")
                    // The chooser wraps the intent. The read-URI grant flag above lets the chosen
                    // app open the content URI.
                    install.context.startActivity(Intent.createChooser(intent, "Open with"))
                }
            }
            else -> {
                // Dismisses the dialog, starts stage 2 on the fragment, then calls
                // requireActivity().
                val dialog = target as AlertDialog
                // The dialog is dismissed before startProgress(2) runs, so it is gone before the
                // next stage begins.
                dialog.dismiss()
                fragment.startProgress(2)
                fragment.requireActivity()
            }
        }
    }
}

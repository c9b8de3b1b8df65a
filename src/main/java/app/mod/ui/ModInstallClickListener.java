/*
 * Starts a mod download when the dialog's install button is clicked. The dialog closes, the screen
 * shows a wait message with its buttons off, and the fragment's observer is attached to the
 * installer's progress. The chosen file is downloaded into a folder that depends on the Android
 * version. The download's progress, completion and errors reach the installer and an unzip dialog
 * callback on the main thread.
 */
package app.mod.ui;

import android.app.AlertDialog;
import android.os.Build;
import android.os.Environment;
import android.view.View;

import app.timing.TimingConfig;
import download.state.DownloadRequest;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.rxkotlin.SubscribersKt;

import app.mod.install.InstallCompleteListener;
import app.mod.install.InstallErrorListener;
import app.mod.install.InstallProgressListener;
import app.mod.install.ModInstaller;
import app.observer.InstallStateObserver;

import com.alnefen.pokebroard.data.DownloadFile;
import com.alnefen.pokebroard.data.ModData;
import com.alnefen.pokebroard.ui.mod.ModFragment;

import java.io.File;
import java.util.Iterator;
import java.util.Objects;

import silver.mods.among.mod.R;

import kotlin.io.FilesKt;
import kotlin.jvm.internal.Ref;

public final class ModInstallClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final ModFragment fragment;
    public final ModData modData;
    /**
     * Read only at click time, so any change made to it before the click counts.
     */
    public final Ref.IntRef selectedFile;

    @Override
    public final void onClick(View view) {
        try {
            dialog.dismiss();
            // The index picks an entry of download_files below and must lie within that list's
            // bounds.
            int selectedIndex = selectedFile.element;
            fragment.setButtonsEnabled(false);
            fragment.getBinding().blockList.setText(fragment.getString(R.string.please_wait));
            ModInstaller installer = fragment.installMod;
            // The observer is tied to the view lifecycle, so it stops receiving updates once the
            // fragment's view is destroyed. A repeated install replaces the earlier run's observer.
            installer.progress.removeObservers(fragment.getViewLifecycleOwner());
            installer.progress.observe(fragment.getViewLifecycleOwner(), new InstallStateObserver(fragment));
            DownloadFile file = modData.getMeta_box().getDownload_files().get(selectedIndex);
            UnzipDialogAction callback = new UnzipDialogAction(fragment);
            String path;
            // From Android 11 (API 30) onward the file goes to an mcmods folder under public
            // Downloads; earlier versions use the app's own external Downloads folder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                        .getPath(), "mcmods");
                if (dir.exists()) {
                    // Clear out whatever a previous download left in the folder
                    // Bottom-up, so each folder comes after its children.
                    Iterator<File> iterator = FilesKt.walkBottomUp(dir).iterator();
                    boolean deleted = true;
                    while (iterator.hasNext()) {
                        File child = iterator.next();
                        deleted = (child.delete() || !child.exists()) && deleted;
                    }
                }
                // The bottom-up walk ends with the mcmods folder itself, so it is made again here;
                // the .nomedia file keeps media scanners from indexing the folder.
                dir.mkdir();
                new File(dir, ".nomedia").createNewFile();
                path = dir.getPath();
            } else {
                File externalFilesDir = installer.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                // getExternalFilesDir returns null when shared storage is unavailable, which
                // throws here.
                Objects.requireNonNull(externalFilesDir);
                path = externalFilesDir.getPath();
            }
            DownloadRequest task = new DownloadRequest(file.getUrl(), file.getName(), file.getName(), path, "");
            Flowable<TimingConfig> download = task.download();
            // subscribeBy takes the error, completion and item handlers in that order; the
            // returned disposable is kept on the installer.
            installer.disposable = SubscribersKt.subscribeBy(download.observeOn(AndroidSchedulers.mainThread()),
                    new InstallErrorListener(callback), new InstallCompleteListener(installer, path, file, callback),
                    new InstallProgressListener(installer));
            fragment.ensureWriteCloudPermissionAndStartProgress();
        } catch (Throwable thrown) {
            // Any exception, including checked ones from createNewFile, leaves onClick as it is,
            // without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    public ModInstallClickListener(AlertDialog dialog, ModFragment fragment, ModData modData, Ref.IntRef selectedFile) {
        this.dialog = dialog;
        this.fragment = fragment;
        this.modData = modData;
        this.selectedFile = selectedFile;
    }

    // Rethrows checked exceptions (e.g. from createNewFile) without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so no check happens and the original throwable is thrown; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}

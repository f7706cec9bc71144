/*
 * Connects the create-document picker to the actual write. The Uri it receives goes, together with
 * the host fragment, into a SaveTextJob that is passed to AdsUtils.launch in the view model's
 * scope.
 */
package app.editor;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.ViewModelKt;

import app.openfile.MainViewModel;

import kotlin.jvm.internal.Intrinsics;
import util.AdsUtils;

/**
 * Receives the picked Uri. A null Uri, such as from a cancelled pick, does nothing. Otherwise a
 * SaveTextJob for that Uri is launched in the view model's scope.
 */
public final class SaveCopyResultCallback implements ActivityResultCallback {
    public final EditorFragment host;

    public SaveCopyResultCallback(EditorFragment host) {
        this.host = host;
    }

    @Override
    public void onActivityResult(Object result) {
        final EditorFragment host = this.host;
        // The result arrives as Object, so this cast throws if the contract produces anything
        // other than a Uri.
        final Uri uri = (Uri) result;

        Intrinsics.checkNotNullParameter(host, "this$0");

        if (uri != null) {
            // viewModel is read when the result arrives, so an unset field throws
            // UninitializedPropertyAccessException instead of skipping the save.
            MainViewModel viewModel = host.viewModel;
            if (viewModel != null) {
                AdsUtils.launch(ViewModelKt.getViewModelScope(viewModel), new SaveTextJob(host, uri));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
        }
    }
}

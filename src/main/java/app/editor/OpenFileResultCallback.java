/*
 * Receives the Uri from a file-picking activity result. A null Uri, meaning no file was chosen, is
 * ignored. Otherwise OpenFileCoroutine is launched for that Uri in the view model's scope, so
 * loading is tied to the view model's lifetime rather than to the fragment's.
 */
package app.editor;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.ViewModelKt;

import app.openfile.MainViewModel;
import util.AdsUtils;
import kotlin.jvm.internal.Intrinsics;

public final class OpenFileResultCallback implements ActivityResultCallback {
    public final ViewerFragment fragment;

    public OpenFileResultCallback(ViewerFragment viewerFragment) {
        this.fragment = viewerFragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        ViewerFragment viewerFragment = this.fragment;
        // The callback is untyped, so the result is cast to Uri here.
        Uri uri = (Uri) obj;
        Intrinsics.checkNotNullParameter(viewerFragment, "this$0");
        if (uri != null) {
            MainViewModel viewModel = viewerFragment.viewModel;
            if (viewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            AdsUtils.launch(ViewModelKt.getViewModelScope(viewModel), new OpenFileCoroutine(viewerFragment, uri));
        }
    }
}

package app.editor;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import app.openfile.MainViewModel;

import runtime.Intrinsics;

/**
 * Receives the picked Uri. A null Uri, such as from a cancelled pick, does nothing. Otherwise a
 * LoadUriTask for that Uri is passed to a1.a_2.m together with a value derived from the view
 * model.
 */
public final class UriPickCallback implements ActivityResultCallback {
    public final EditorFragment host;

    public UriPickCallback(EditorFragment host) {
        this.host = host;
    }

    @Override
    public void onActivityResult(Object result) {
        final EditorFragment host = this.host;
        final Uri uri = (Uri) result;
        final int NO_FLAGS = EditorFragment.initialPage;

        Intrinsics.g(host, "this$0");

        if (uri != null) {
            MainViewModel viewModel = host.viewModel;
            if (viewModel != null) {
                a1.a_2.m(w.d_2.e(viewModel), new LoadUriTask(host, uri, null));
            } else {
                Intrinsics.s("viewModel");
                throw null;
            }
        }
    }
}

/*
 * Starts the fragment's importLauncher with three MIME types, XML, application/octet-stream and
 * JSON; the result goes to whatever callback that launcher was registered with.
 */
package app.editor;

import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

public final class OpenFileClickListener implements View.OnClickListener {

    public final ViewerFragment fragment;

    public OpenFileClickListener(final ViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        final ViewerFragment fragment = this.fragment;
        final ActivityResultLauncher<String[]> launcher = fragment.importLauncher;
        final String[] mimeTypes = {"text/xml", "application/octet-stream", "application/json"};
        launcher.launch(mimeTypes);
    }
}

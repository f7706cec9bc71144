/*
 * Handles the save-a-copy button. It clears focus from the current view, builds a file name from
 * the current time and the view model's file name, and launches the fragment's documentLauncher
 * with the MIME type and that name.
 */
package app.editor;

import android.icu.text.SimpleDateFormat;
import android.view.View;

import java.util.Date;
import java.util.Locale;

import kotlin.Pair;

/**
 * Opens the create-document picker with a time-prefixed copy of the current file name, so the
 * edited text can be saved as a new file.
 */
public final class SaveCopyClickListener implements View.OnClickListener {

    public final EditorFragment fragment;

    public SaveCopyClickListener(EditorFragment editorFragment) {
        fragment = editorFragment;
    }

    @Override
    public void onClick(View view) {

        // clear focus from editText
        View focusedView = fragment.requireActivity().getCurrentFocus();
        // getCurrentFocus returns null when no view has focus, hence the check.
        if (focusedView != null)
            focusedView.clearFocus();


        // A fixed English locale keeps the prefix in ASCII digits. For example, 14:05:09 gives
        // "14-05-09-" in front of the file name.
        Locale locale = Locale.ENGLISH;
        // suggest file name
        String suggestedName = new SimpleDateFormat("HH-mm-ss-", locale)
                .format(new Date(System.currentTimeMillis()))
                + fragment.viewModel.getFileName();

        // The pair hands the MIME type and the suggested name to the create-document contract.
        fragment.documentLauncher.launch(new Pair<>(fragment.viewModel.getMimeType(), suggestedName));

    }
}

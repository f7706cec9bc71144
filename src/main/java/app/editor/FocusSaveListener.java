package app.editor;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

import app.editor2.LineBuffer;

/**
 * Used when the buffer has exactly one line. The edit text's whole content is written back on
 * focus loss.
 */
public final class FocusSaveListener implements View.OnFocusChangeListener {

    public final EditorFragment fragment;
    public final TextInputEditText editText;

    public FocusSaveListener(EditorFragment editorFragment, TextInputEditText textInputEditText) {
        fragment = editorFragment;
        editText = textInputEditText;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {

        // save when view loses focus
        // Only focus loss saves. The whole text replaces line 0, so the buffer must already
        // contain a line.
        if (!hasFocus) {

            // get line buffer
            LineBuffer line = fragment.viewModel.rawLines;

            // update viewModel with editText value
            line.lines.set(0, String.valueOf(editText.getText()));
        }
    }
}

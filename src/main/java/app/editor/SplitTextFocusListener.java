/*
 * Writes the edited text back into the shared LineBuffer when the field loses focus. The text is
 * split in half by length. The first half replaces the entry at the host's pageStartIndex, and the
 * second half replaces the entry right after it. Gaining focus does nothing.
 */
package app.editor;

import android.view.View;

import app.editor2.LineBuffer;
import app.openfile.MainViewModel;

import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class SplitTextFocusListener implements View.OnFocusChangeListener {
    public final EditorFragment host;
    public final TextInputEditText editText;

    public SplitTextFocusListener(EditorFragment host, TextInputEditText editText) {
        this.host = host;
        this.editText = editText;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        final EditorFragment host = this.host;
        final TextInputEditText editText = this.editText;


        Intrinsics.checkNotNullParameter(host, "this$0");
        Intrinsics.checkNotNullParameter(editText, "$this_apply");

        if (!hasFocus) {
            MainViewModel viewModel = host.viewModel;
            if (viewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }

            LineBuffer rawLines = viewModel.rawLines;
            Intrinsics.checkNotNull(rawLines);

            int pageStartIndex = host.pageStartIndex;
            String s = String.valueOf(editText.getText());
            // First half goes to the current line, second half to the next one
            int half = s.length() / 2;

            // Entries are replaced in place with set, so the buffer's size never changes here and
            // other indexes keep their meaning.
            ArrayList<String> lines = rawLines.lines;
            // Integer division puts any extra character in the second half. For example, 7
            // characters split into 3 and 4, and 1 character leaves the current line empty.
            String substring = s.substring(0, half);
            Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String\u2026ing(startIndex, endIndex)");

            lines.set(pageStartIndex, substring);

            lines = rawLines.lines;
            substring = s.substring(half);
            Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String).substring(startIndex)");

            // pageStartIndex + 1 is always an index in lines: the paging listeners keep
            // pageStartIndex at most getSize() - 2.
            lines.set(pageStartIndex + 1, substring);
        }
    }
}

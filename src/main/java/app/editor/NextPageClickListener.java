package app.editor;

import android.view.View;

import app.editor2.LineBuffer;
import app.openfile.MainViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class NextPageClickListener implements View.OnClickListener {
    public final EditorFragment host;

    public NextPageClickListener(EditorFragment host) { this.host = host; }

    @Override
    public void onClick(View view) {
        EditorFragment host = this.host;

        Intrinsics.checkNotNullParameter(host, "this$0");

        int i = host.pageStartIndex;
        MainViewModel viewModel = host.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }

        LineBuffer rawLines = viewModel.rawLines;
        Intrinsics.checkNotNull(rawLines);
        // A page is the line pair (index, index + 1), so it moves forward only while the index is
        // below getSize() - 2. With 5 entries, index 3 is the last page and the button does
        // nothing there.
        if (i < rawLines.getSize() - 2) {
            // Focus is cleared first so pending edits are written to the current line before the
            // page changes.
            View focus = host.requireActivity().getCurrentFocus();
            if (focus != null) focus.clearFocus();
            host.showPage(host.pageStartIndex + 1);
        }
    }
}

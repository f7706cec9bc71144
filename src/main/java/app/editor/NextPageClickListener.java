package app.editor;

import android.view.View;

import app.editor2.LineBuffer;
import app.openfile.MainViewModel;

import runtime.Intrinsics;

public final class NextPageClickListener implements View.OnClickListener {
    public final EditorFragment host;

    public NextPageClickListener(EditorFragment host) { this.host = host; }

    @Override
    public void onClick(View view) {
        EditorFragment host = this.host;
        final int NO_FLAGS = EditorFragment.initialPage;

        Intrinsics.g(host, "this$0");

        int i = host.pageStartIndex;
        MainViewModel viewModel = host.viewModel;
        if (viewModel == null) {
            Intrinsics.s("viewModel");
            throw null;
        }

        LineBuffer pendingRequest = viewModel.pendingRequest;
        Intrinsics.e(pendingRequest);
        // Moves forward only while the index is below getSize() - 1. With 5 entries, index 4 is
        // the last and the button does nothing there.
        if (i < pendingRequest.getSize() - 1) {
            // Focus is cleared first so pending edits are written to the current line before the
            // page changes.
            View focus = host.X().getCurrentFocus();
            if (focus != null) focus.clearFocus();
            host.showPage(host.pageStartIndex + 1);
        }
    }
}

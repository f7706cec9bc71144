/*
 * Moves the EditorFragment back one page, unless it already shows the first page at pageStartIndex
 * 0.
 */
package app.editor;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class PreviousPageClickListener implements View.OnClickListener {
    public final EditorFragment host;

    public PreviousPageClickListener(EditorFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        EditorFragment host = this.host;

        Intrinsics.checkNotNullParameter(host, "this$0");

        if (host.pageStartIndex != 0) {
            // Focus is cleared before the page changes, so a focus-loss listener such as
            // SplitTextFocusListener still sees the old pageStartIndex when it writes its text
            // back.
            View focus = host.requireActivity().getCurrentFocus();
            if (focus != null) focus.clearFocus();

            host.showPage(host.pageStartIndex - 1);
        }
    }
}

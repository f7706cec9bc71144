/*
 * Handles the go-to dialog's confirm button by reading the typed number as a 1-based page and
 * asking the EditorFragment to show it. Text that is not an integer, or a number outside the range
 * rawLines allows, posts "Invalid input" to the view model. Asking for the page already on screen
 * does nothing. The typed number n maps to the host's 0-based start index n - 1.
 */
package app.editor;

import android.content.DialogInterface;
import android.widget.EditText;

import app.editor2.LineBuffer;
import app.openfile.MainViewModel;

import kotlin.jvm.internal.Ref.ObjectRef;

import kotlin.jvm.internal.Intrinsics;

public final class GoToPositionClickListener implements DialogInterface.OnClickListener {
    public final ObjectRef<EditText> editTextRef;
    public final EditorFragment host;

    public GoToPositionClickListener(ObjectRef<EditText> editTextRef, EditorFragment host) {
        this.editTextRef = editTextRef;
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final ObjectRef<EditText> editTextRef = this.editTextRef;
        final EditorFragment host = this.host;

        Intrinsics.checkNotNullParameter(editTextRef, "$editText");
        Intrinsics.checkNotNullParameter(host, "this$0");

        int pageIndex = 0;
        try {
            // parseInt rejects blank text, decimals and values beyond int range with
            // NumberFormatException, and all of them are reported as invalid input. A leading
            // minus sign parses, and the range check below then rejects the number.
            pageIndex = Integer.parseInt((editTextRef.element).getText().toString());
        } catch (NumberFormatException e) {
            MainViewModel viewModel = host.viewModel;
            if (viewModel != null) {
                MainViewModel.postNotice(viewModel, "Invalid input");

                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
        }

        boolean isValidPage;
        // A page is the line pair (index, index + 1), so the accepted range is 1 to getSize() - 1
        // inclusive. For example, with 10 entries, 9 goes to index 8, while 0 and 10 are rejected.
        if (1 <= pageIndex) {
            MainViewModel viewModel = host.viewModel;
            if (viewModel != null) {
                LineBuffer rawLines = viewModel.rawLines;
                Intrinsics.checkNotNull(rawLines);

                isValidPage = (pageIndex <= rawLines.getSize() - 1);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
        } else {
            isValidPage = false;
        }

        if (isValidPage) {
            // pageStartIndex is 0-based, so typing 3 while it is 2 matches the current page and
            // skips the reload. Typing 5 calls showPage(4).
            if (pageIndex != host.pageStartIndex + 1) host.showPage(pageIndex - 1);
        } else {
            MainViewModel viewModel = host.viewModel;
            if (viewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }

            MainViewModel.postNotice(viewModel, "Invalid input");
        }
    }
}

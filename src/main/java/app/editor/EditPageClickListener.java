/*
 * Opens a dialog for jumping to a page of the text editor. It first clears focus, then inflates
 * the page layout and shows the valid range as 1 up to the line buffer's size. The field is
 * pre-filled with the current page start, counted from 1, and the field is passed through an
 * ObjectRef to GoToPositionClickListener for YES. NO uses a no-op listener, and the dialog cannot
 * be cancelled by tapping outside it.
 */
package app.editor;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torlaria.xmljsoneditor.R;

import app.editor2.LineBuffer;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class EditPageClickListener implements View.OnClickListener {

    public final EditorFragment fragment;

    public EditPageClickListener(EditorFragment editorFragment) {
        fragment = editorFragment;
    }

    @Override
    public void onClick(View view) {

        // clear focus from editText
        View focusedView = fragment.requireActivity().getCurrentFocus();
        // Clearing focus lets the edit field's focus listener write any pending text back to the
        // line buffer before the buffer's size is read.
        if (focusedView != null)
            focusedView.clearFocus();


        // get dialog view and instantiate views
        final ObjectRef<EditText> editEditText = new ObjectRef<>();
        View dialogLayoutView = fragment.getLayoutInflater().inflate(R.layout.dialog_page, null);

        TextView dTextView = dialogLayoutView.findViewById(R.id.pTextView);
        // show available page range
        LineBuffer line = fragment.viewModel.rawLines;
        dTextView.setText("1 - " + line.getSize());

        EditText dEditText = dialogLayoutView.findViewById(R.id.pEditText);
        // pageStartIndex counts from zero; adding one shows it counted from 1, so index 4 appears
        // as 5.
        dEditText.setText(String.valueOf(fragment.pageStartIndex + 1));
        editEditText.element = dEditText;




        // set click listeners for ok and cancel button
        AlertDialog.Builder dialogBuilder =
                new AlertDialog.Builder(fragment.requireActivity())
                        .setView(dialogLayoutView)
                        .setPositiveButton("YES", new GoToPositionClickListener(editEditText, fragment))
                        .setNegativeButton("NO", NoOpClickListener.INSTANCE)
                        .setCancelable(false);

        // show dialog
        dialogBuilder.show();

    }

}

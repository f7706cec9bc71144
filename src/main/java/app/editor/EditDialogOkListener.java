/*
 * Handles the OK button of the edit dialog. It reads two text fields from shared reference holders
 * and passes them, first then second, to the document's editSelected. If editSelected rejects
 * them, it posts an "Invalid input" notice through MainViewModel.
 */
package app.editor;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import app.editor2.TreeDocument;
import app.openfile.MainViewModel;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Ref.ObjectRef;

/**
 * Positive button of the edit dialog. isEdited is set only when the document's editSelected accepts
 * both field values.
 */
public final class EditDialogOkListener implements DialogInterface.OnClickListener {

    public final View view;
    public final WriteFragment fragment;
    public final ObjectRef editEditText;
    public final ObjectRef editEditText2;
    public final BooleanRef isEdited;

    public EditDialogOkListener(View view1,
                                WriteFragment fragment1,
                                ObjectRef objectRef,
                                ObjectRef objectRef1,
                                BooleanRef booleanRef) {
        view = view1;
        fragment = fragment1;
        editEditText = objectRef;
        editEditText2 = objectRef1;
        isEdited = booleanRef;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        // The document is looked up when OK is pressed, not when the dialog is built. So the edit
        // applies to whatever document the view model holds at that moment.
        TreeDocument document = fragment.viewModel.document;
        if( !document.editSelected(
                ((EditText) editEditText.element).getText().toString(),
                ((EditText) editEditText2.element).getText().toString()
        ))
            MainViewModel.postNotice(fragment.viewModel, "Invalid input");
        else
            isEdited.element = true;

    }
}

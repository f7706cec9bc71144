/*
 * Opens an "Edit" dialog filled with the selected node's pair: the first part goes into the first
 * field and the second into the second. A field is hidden when the node has no name or no value of
 * its own. A nameless container gets the "Immutable" notice instead of a dialog. On YES,
 * EditDialogOkListener receives the dialog view, both fields and the isEdited flag.
 */
package app.editor;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import app.editor2.TreeDocument;
import app.openfile.MainViewModel;
import com.torlaria.xmljsoneditor.R;
import com.google.android.material.textfield.TextInputLayout;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Ref.ObjectRef;

/**
 * Opens the edit dialog for the selected node. With nothing selected it posts "Please select a
 * node."
 */
public final class EditNodeClickListener implements View.OnClickListener {
    public final WriteFragment fragment;
    public final BooleanRef isEdited;

    public EditNodeClickListener(WriteFragment writeFragment, BooleanRef booleanRef) {
        this.fragment = writeFragment;
        this.isEdited = booleanRef;
    }

    @Override
    public final void onClick(View view) {
        WriteFragment writeFragment = fragment;
        BooleanRef booleanRef = isEdited;
        Intrinsics.checkNotNullParameter(writeFragment, "this$0");
        Intrinsics.checkNotNullParameter(booleanRef, "$isEdited");
        
        if (!writeFragment.nothingSelected()) {
            ObjectRef<EditText> editText1Ref = new ObjectRef<>();
            ObjectRef<EditText> editText2Ref = new ObjectRef<>();
            // The view is inflated before the node checks, so on the "Immutable" path it is built
            // and then dropped unused.
            View dialogView = writeFragment.getLayoutInflater().inflate(R.layout.dialog_edit, null);
            
            View view2 = dialogView.findViewById(R.id.editEditText);
            Intrinsics.checkNotNullExpressionValue(view2, "findViewById(R.id.editEditText)");
            editText1Ref.element = (EditText) view2;
            View view3 = dialogView.findViewById(R.id.editEditText2);
            Intrinsics.checkNotNullExpressionValue(view3, "findViewById(R.id.editEditText2)");
            editText2Ref.element = (EditText) view3;
            
            MainViewModel viewModel = writeFragment.viewModel;
            if (viewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            TreeDocument treeDocument = viewModel.document;
            Intrinsics.checkNotNull(treeDocument);
            // A node with no name of its own hides the name field. If it is also a container,
            // "Immutable" is posted and no dialog opens.
            if (!treeDocument.hasName()) {
                ((TextInputLayout) dialogView.findViewById(R.id.editTextInputLayout)).setVisibility(View.GONE);
                // A nameless node that is not a container goes on to the dialog with only the
                // value field, unless it also lacks a value.
                if (treeDocument.isContainer()) {
                    MainViewModel viewModel2 = writeFragment.viewModel;
                    if (viewModel2 != null) {
                        MainViewModel.postNotice(viewModel2, "Immutable");
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                }
            }
            // A node with no value of its own hides the value field.
            if (!treeDocument.hasValue()) {
                ((TextInputLayout) dialogView.findViewById(R.id.editTextInputLayout2)).setVisibility(View.GONE);
            }
            
            // Both fields get their text even when hidden, so a hidden field still holds the
            // node's current part when the confirm listener reads it.
            Pair<String, String> pair = treeDocument.getPair();
            editText1Ref.element.setText(pair.getFirst());
            editText2Ref.element.setText(pair.getSecond());
            
            // Non-cancelable, so the dialog closes only through YES or NO.
            AlertDialog alertDialog = new AlertDialog.Builder(writeFragment.requireActivity())
                    .setTitle("Edit")
                    .setView(dialogView)
                    .setPositiveButton("YES", new EditDialogOkListener(dialogView, writeFragment, editText1Ref, editText2Ref, booleanRef))
                    .setNegativeButton("NO", CancelDialogListener.INSTANCE)
                    .setCancelable(false)
                    .show();
        } else {
            // Reached only when nothing is selected.
            MainViewModel viewModel = writeFragment.viewModel;
            if (viewModel != null) {
                MainViewModel.postNotice(viewModel, "Please select a node.");
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
        }
    }
}

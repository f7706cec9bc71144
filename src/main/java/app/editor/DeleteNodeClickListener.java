/*
 * Handles the tree editor's delete button. It first checks for a selection and reports through the
 * view model when there is none; otherwise it asks the shared TreeDocument to drop the selected
 * node. The fragment and the BooleanRef come from WriteFragment.onViewCreated, which gives the
 * same ref to the edit, add and switch listeners.
 */
package app.editor;

import android.view.View;

import app.editor2.TreeDocument;
import app.openfile.MainViewModel;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.BooleanRef;

/**
 * Deletes the selected node. With nothing selected it only posts "Please select a node."
 */
public final class DeleteNodeClickListener implements View.OnClickListener {
    public final WriteFragment fragment;
    public final BooleanRef isEdited;

    public DeleteNodeClickListener(WriteFragment writeFragment, BooleanRef booleanRef) {
        this.fragment = writeFragment;
        this.isEdited = booleanRef;
    }

    @Override
    public final void onClick(View view) {
        WriteFragment writeFragment = this.fragment;
        BooleanRef booleanRef = this.isEdited;
        Intrinsics.checkNotNullParameter(writeFragment, "this$0");
        Intrinsics.checkNotNullParameter(booleanRef, "$isEdited");
        
        // nothingSelected reads viewModel and its document, so this handler relies on
        // onViewCreated having run.
        if (writeFragment.nothingSelected()) {
            MainViewModel viewModel = writeFragment.viewModel;
            if (viewModel != null) {
                MainViewModel.postNotice(viewModel, "Please select a node.");
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
        }
        
        MainViewModel viewModel = writeFragment.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        TreeDocument treeDocument = viewModel.document;
        // This throws when no document is loaded, before deleteSelected is called.
        Intrinsics.checkNotNull(treeDocument);
        // The flag below is set only if this returns normally. For XmlTreeAdapter, this call also
        // updates the list rows.
        treeDocument.deleteSelected();
        // Marks the document as edited, so SwitchFragmentClickListener reports documentLoaded when
        // leaving the write screen.
        booleanRef.element = true;
    }
}

/*
 * Handles the add button of the write screen: when a node is selected and it is a container, it
 * opens an "Add" dialog chosen by the view model's MIME type. JSON types get a type picker plus
 * two text fields, and "text/xml" gets a radio group plus two text fields. The widgets are put
 * into Kotlin ObjectRef boxes and passed, with the isEdited flag, to the YES-button listener,
 * which reads them when the user confirms. With no selection, or with a selected node that is not
 * a container, a notice is posted instead.
 */
package app.editor;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.text.InputType;

import app.editor2.TreeDocument;
import app.openfile.MainViewModel;
import com.torlaria.xmljsoneditor.R;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Ref.ObjectRef;

/**
 * Opens an add dialog matching the document's MIME type. A node must be selected and be a container;
 * otherwise "Please select a foldable node." is posted.
 */
public final class AddNodeClickListener implements View.OnClickListener {
    public final WriteFragment fragment;
    /**
     * Mutable flag box that this class never reads; it is only passed on to the dialog's confirm
     * listener.
     */
    public final BooleanRef isEdited;

    public AddNodeClickListener(WriteFragment writeFragment, BooleanRef booleanRef) {
        this.fragment = writeFragment;
        this.isEdited = booleanRef;
    }

    @Override
    public final void onClick(View view) {
        WriteFragment writeFragment = fragment;
        BooleanRef booleanRef = isEdited;
        Intrinsics.checkNotNullParameter(writeFragment, "this$0");
        Intrinsics.checkNotNullParameter(booleanRef, "$isEdited");
        // The checks nest so that a missing selection and a non-container selection both fall
        // through to the notice at the end of the method.
        if (!writeFragment.nothingSelected()) {
            MainViewModel mainViewModel = writeFragment.viewModel;
            // A null view model means the fragment has not set it yet; the Kotlin helper throws
            // rather than continuing with null.
            if (mainViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            TreeDocument treeDocument = mainViewModel.document;
            Intrinsics.checkNotNull(treeDocument);
            // Only containers can take children; a leaf node skips the whole branch and gets the
            // "foldable node" notice.
            if (treeDocument.isContainer()) {
                MainViewModel mainViewModel2 = writeFragment.viewModel;
                if (mainViewModel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                String str = mainViewModel2.getMimeType();
                // Each hash value is confirmed by an equals on the string, so only exact
                // "application/json" or "application/octet-stream" reach the JSON dialog, and only
                // exact "text/xml" reaches the XML one. Any other type returns without a dialog or
                // a notice.
                int hashCode = str.hashCode();
                if (hashCode != -1004727243) {
                    if (hashCode != -43840953 ? hashCode != 1178484637 || !str.equals("application/octet-stream") : !str.equals("application/json")) {
                        return;
                    }

                    // The list order matters: entry 0, "Object", is preselected below, and the
                    // same list goes to the confirm listener so it can match the chosen text.
                    List<String> types = CollectionsKt.listOf(new String[]{"Object", "Array", "Number", "String", "True", "False", "Null"});
                    // Boxes let the confirm listener, built before any click, read the widget
                    // references that are filled in just below.
                    ObjectRef<AutoCompleteTextView> objectRef = new ObjectRef<>();
                    ObjectRef<EditText> objectRef2 = new ObjectRef<>();
                    ObjectRef<EditText> objectRef3 = new ObjectRef<>();
                    // Inflated with no parent because the AlertDialog supplies the frame for this
                    // view.
                    View inflate = writeFragment.getLayoutInflater().inflate(R.layout.dialog_json_add, null);
                    View findViewById = inflate.findViewById(R.id.jAddAutoCompleteTextView);
                    Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.jAddAutoCompleteTextView)");
                    objectRef.element = (AutoCompleteTextView) findViewById;
                    View findViewById2 = inflate.findViewById(R.id.jAddEditText);
                    Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.jAddEditText)");
                    objectRef2.element = (EditText) findViewById2;
                    View findViewById3 = inflate.findViewById(R.id.jAddEditText2);
                    Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(R.id.jAddEditText2)");
                    objectRef3.element = (EditText) findViewById3;
                    MainViewModel mainViewModel3 = writeFragment.viewModel;
                    if (mainViewModel3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    TreeDocument selectedNode = mainViewModel3.document;
                    Intrinsics.checkNotNull(selectedNode);
                    // The second part of the pair is compared with "[" to tell whether the
                    // selected container is an array.
                    Pair<String, String> nodePair = selectedNode.getPair();
                    // Children of an array are addressed by index.
                    if (Intrinsics.areEqual(nodePair.getSecond(), "[")) {
                        ((TextInputLayout) inflate.findViewById(R.id.jAddTextInputLayout2)).setHint("Index");
                        // The index field takes digits only.
                        objectRef2.element.setInputType(InputType.TYPE_CLASS_NUMBER);
                    }
                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(writeFragment.requireActivity(), R.layout.auto_text, types);
                    // Sets the visible type text before attaching the adapter, so the field starts
                    // on "Object" even if the user never opens the list.
                    objectRef.element.setText(types.get(0));
                    objectRef.element.setAdapter(arrayAdapter);
                    // The listener receives the whole inflated view, so it can reach the dialog's
                    // other widgets when a type is picked.
                    objectRef.element.setOnItemClickListener(new ItemTypeSelectListener(inflate));
                    // Non-cancelable, so back or an outside tap does not dismiss it; only YES or
                    // NO close it.
                    AlertDialog alertDialog = new AlertDialog.Builder(writeFragment.requireActivity())
                            .setTitle("Add")
                            .setView(inflate)
                            .setPositiveButton("YES", new AddItemConfirmListener(inflate, writeFragment, objectRef, types, objectRef2, objectRef3, booleanRef))
                            .setNegativeButton("NO", CancelDialogListener.INSTANCE)
                            .setCancelable(false)
                            .show();
                } else if (str.equals("text/xml")) {
                    // The XML branch follows the same pattern, but it has a radio group in place
                    // of the type picker and no array check.
                    ObjectRef<RadioGroup> radioGroupRef = new ObjectRef<>();
                    ObjectRef<EditText> editText1Ref = new ObjectRef<>();
                    ObjectRef<EditText> editText2Ref = new ObjectRef<>();
                    View inflate2 = writeFragment.getLayoutInflater().inflate(R.layout.dialog_xml_add, null);
                    View findViewById4 = inflate2.findViewById(R.id.xAddRadioGroup);
                    Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(R.id.xAddRadioGroup)");
                    radioGroupRef.element = (RadioGroup) findViewById4;
                    View findViewById5 = inflate2.findViewById(R.id.xAddEditText);
                    Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(R.id.xAddEditText)");
                    editText1Ref.element = (EditText) findViewById5;
                    View findViewById6 = inflate2.findViewById(R.id.xAddEditText2);
                    Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(R.id.xAddEditText2)");
                    editText2Ref.element = (EditText) findViewById6;
                    AlertDialog alertDialog2 = new AlertDialog.Builder(writeFragment.requireActivity())
                            .setTitle("Add")
                            .setView(inflate2)
                            .setPositiveButton("YES", new AddDialogOkListener(inflate2, writeFragment, radioGroupRef, editText1Ref, editText2Ref, booleanRef))
                            .setNegativeButton("NO", CancelDialogListener.INSTANCE)
                            .setCancelable(false)
                            .show();
                }
                // This return keeps every container case, including an unmatched MIME type, from
                // reaching the notice below.
                return;
            }
        }
        MainViewModel viewModel = writeFragment.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Reached when nothing is selected or when the selected node cannot hold children.
        MainViewModel.postNotice(viewModel, "Please select a foldable node.");
    }
}

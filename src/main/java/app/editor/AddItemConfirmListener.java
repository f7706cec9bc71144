/*
 * Adds a new entry to the document held by the shared MainViewModel when the add-item dialog is
 * confirmed. The text in the type field is compared with the first six strings of itemList in turn
 * to pick a jakarta.json value type, and NULL is used when none match. The key and value texts go
 * to addEntry as plain strings. A false result posts "Invalid input" through the view model, and a
 * true result sets the shared edited flag. The dialog widgets sit in ObjectRef holders, so they
 * are read at click time, not when the listener is built.
 */
package app.editor;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import java.util.List;

import app.editor2.TreeDocument;
import app.openfile.MainViewModel;

import jakarta.json.JsonValue;

import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Ref.ObjectRef;

import kotlin.jvm.internal.Intrinsics;

public final class AddItemConfirmListener implements DialogInterface.OnClickListener {
    public final View dialogView;
    public final WriteFragment fragment;
    /**
     * Holds the dropdown whose current text picks the value type; it is dereferenced without a
     * null check, so the holder must be filled before the dialog's button can be pressed.
     */
    public final ObjectRef<AutoCompleteTextView> typeField;
    /**
     * Its order sets the type mapping: index 0 is OBJECT, then ARRAY, NUMBER, STRING, TRUE and
     * FALSE. When the text matches none of the first five, get(5) is still called, so the list
     * needs at least six entries.
     */
    public final List<String> itemList;
    public final ObjectRef<EditText> keyField;
    public final ObjectRef<EditText> valueField;
    /**
     * Shared with the code that created the listener; this listener only ever sets it to true and
     * never resets it.
     */
    public final BooleanRef edited;

    public AddItemConfirmListener(View dialogView, WriteFragment fragment, ObjectRef<AutoCompleteTextView> typeField, List<String> itemList, ObjectRef<EditText> keyField, ObjectRef<EditText> valueField, BooleanRef edited) {
        this.dialogView = dialogView;
        this.fragment = fragment;
        this.typeField = typeField;
        this.itemList = itemList;
        this.keyField = keyField;
        this.valueField = valueField;
        this.edited = edited;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final WriteFragment fragment = this.fragment;
        final ObjectRef<AutoCompleteTextView> typeField = this.typeField;
        final List<String> itemList = this.itemList;
        ObjectRef<EditText> keyField = this.keyField;
        final ObjectRef<EditText> valueField = this.valueField;
        final BooleanRef edited = this.edited;

        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(typeField, "$jAddAutoCompleteTextView");
        Intrinsics.checkNotNullParameter(itemList, "$itemList");
        Intrinsics.checkNotNullParameter(keyField, "$jAddEditText");
        Intrinsics.checkNotNullParameter(valueField, "$jAddEditText2");
        Intrinsics.checkNotNullParameter(edited, "$isEdited");

        // The same viewModel check appears in every listener here: a null value throws
        // UninitializedPropertyAccessException naming the property rather than a plain
        // NullPointerException.
        MainViewModel viewModel = fragment.viewModel;
        if (viewModel != null) {
            TreeDocument addCurrentItem = viewModel.document;
            Intrinsics.checkNotNull(addCurrentItem);
            AutoCompleteTextView autoCompleteTextView = typeField.element;

            String c = autoCompleteTextView.getText().toString();

            JsonValue.ValueType t;

            // Comparison stops at the first match. For example, text equal to itemList.get(2)
            // gives NUMBER, and text equal to none of the six gives NULL.
            if (Intrinsics.areEqual(c, itemList.get(0))) {
                t = JsonValue.ValueType.OBJECT;
            } else {
                if (Intrinsics.areEqual(c, itemList.get(1))) {
                    t = JsonValue.ValueType.ARRAY;
                } else {
                    if (Intrinsics.areEqual(c, itemList.get(2))) {
                        t = JsonValue.ValueType.NUMBER;
                    } else {
                        if (Intrinsics.areEqual(c, itemList.get(3))) {
                            t = JsonValue.ValueType.STRING;
                        } else {
                            if (Intrinsics.areEqual(c, itemList.get(4))) {
                                t = JsonValue.ValueType.TRUE;
                            } else {
                                t = (Intrinsics.areEqual(c, itemList.get(5)) ? JsonValue.ValueType.FALSE : JsonValue.ValueType.NULL);
                            }
                        }
                    }
                }
            }
            // The key and value are passed exactly as typed, and addEntry's boolean result is the
            // only success signal this method checks.
            if (!addCurrentItem.addEntry(t, (keyField.element).getText().toString(), (valueField.element).getText().toString())) {
                // The view model is read from the fragment again before the notice is posted.
                viewModel = fragment.viewModel;
                if (viewModel != null) MainViewModel.postNotice(viewModel, "Invalid input");
                else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            } else {
                edited.element = true;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }
}

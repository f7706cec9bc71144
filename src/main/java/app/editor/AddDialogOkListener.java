/*
 * Handles the OK button of the add dialog. It reads a radio group and two text fields through
 * shared reference holders and asks the view model's document to add an entry. If the document
 * rejects the entry, it posts an "Invalid input" notice; if it accepts, it sets the shared edited
 * flag. Each holder's element is cast when the button is clicked, so by then they must hold a
 * RadioGroup and two EditTexts.
 */
package app.editor;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.torlaria.xmljsoneditor.R;

import app.editor2.TreeDocument;
import app.openfile.MainViewModel;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Ref.ObjectRef;
import org.dom4j.Node;

public final class AddDialogOkListener implements DialogInterface.OnClickListener {

    public final View view;
    public final WriteFragment fragment;
    public final ObjectRef xAddRadioGroup;
    public final ObjectRef xAddEditText;
    public final ObjectRef xAddEditText2;
    /**
     * Shared flag set to true only after a successful add. Nothing here resets it, so one success
     * keeps it true for whoever owns the holder.
     */
    public final BooleanRef isEdited;

    public AddDialogOkListener(View view1,
                                WriteFragment fragment1,
                                ObjectRef objectRef,
                                ObjectRef objectRef1,
                                ObjectRef objectRef2,
                               BooleanRef booleanRef) {
        view = view1;
        fragment = fragment1;
        xAddRadioGroup = objectRef;
        xAddEditText = objectRef1;
        xAddEditText2 = objectRef2;
        isEdited = booleanRef;
    }

    /**
     * The type is an attribute when xAddRadioButton is checked. Otherwise it is an element,
     * including when nothing is checked and the id is -1.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        // get radio button value
        short type = ((RadioGroup) xAddRadioGroup.element).getCheckedRadioButtonId() != R.id.xAddRadioButton?
                Node.ELEMENT_NODE : Node.ATTRIBUTE_NODE;
        // try adding entry
        TreeDocument document = fragment.viewModel.document;
        // The first field's text goes before the second's. Both are read at click time, so any
        // typing up to the press is included. A false result leaves isEdited as it was.
        if(!document.addEntry(type,
                ((EditText) xAddEditText.element).getText().toString(),
                ((EditText) xAddEditText2.element).getText().toString()))
            MainViewModel.postNotice(fragment.viewModel, "Invalid input");
        else
            isEdited.element = true;
    }
}

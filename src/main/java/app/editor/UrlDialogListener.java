/*
 * Handles a confirmed URL dialog. It holds the viewer fragment and the Ref holders for the
 * dialog's radio button and text field, and on click passes them to OpenUrlJob, which goes to
 * AdsUtils.launch with the view model's scope.
 */
package app.editor;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.lifecycle.ViewModelKt;

import app.openfile.MainViewModel;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;
import util.AdsUtils;

/**
 * Starts OpenUrlJob once the URL dialog is confirmed.
 */
public final class UrlDialogListener implements DialogInterface.OnClickListener {
    public final ViewerFragment fragment;
    public final ObjectRef<RadioButton> radioButton;
    public final ObjectRef<EditText> editText;

    public UrlDialogListener(ViewerFragment viewerFragment, ObjectRef<RadioButton> objectRef, ObjectRef<EditText> objectRef2) {
        this.fragment = viewerFragment;
        this.radioButton = objectRef;
        this.editText = objectRef2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ViewerFragment viewerFragment = fragment;
        ObjectRef<RadioButton> objectRef = radioButton;
        ObjectRef<EditText> objectRef2 = editText;
        // The strings name the captured variables; they appear in the exception if one of them is
        // null.
        Intrinsics.checkNotNullParameter(viewerFragment, "this$0");
        Intrinsics.checkNotNullParameter(objectRef, "$uRadioButton");
        Intrinsics.checkNotNullParameter(objectRef2, "$uEditText");
        // viewModel must be assigned before the dialog is confirmed, or an
        // UninitializedPropertyAccessException ends the click without starting the job.
        MainViewModel viewModel = viewerFragment.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // The holders are passed as they are, so the coroutine reads the radio button and text as
        // they are when it runs, not at click time.
        AdsUtils.launch(ViewModelKt.getViewModelScope(viewModel), new OpenUrlJob(viewerFragment, objectRef, objectRef2));
    }
}

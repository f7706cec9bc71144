package app.editor;

import android.content.DialogInterface;

import app.openfile.MainViewModel;

/**
 * Starts AddXmlNodeCoroutine once the add-XML-node dialog is confirmed.
 */
public final class AddXmlNodeDialogListener implements DialogInterface.OnClickListener {
    public final ViewerFragment fragment;
    public final z5.k_2 radioButton;
    public final z5.k_2 editText;

    public AddXmlNodeDialogListener(ViewerFragment viewerFragment, z5.k_2 objectRef, z5.k_2 objectRef2) {
        this.fragment = viewerFragment;
        this.radioButton = objectRef;
        this.editText = objectRef2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ViewerFragment viewerFragment = fragment;
        z5.k_2 objectRef = radioButton;
        z5.k_2 objectRef2 = editText;
        int i2 = ViewerFragment.requestCode;
        o2.p0_2.g(viewerFragment, "this$0");
        o2.p0_2.g(objectRef, "$uRadioButton");
        o2.p0_2.g(objectRef2, "$uEditText");
        MainViewModel viewModel = viewerFragment.viewModel;
        if (viewModel == null) {
            o2.p0_2.s("viewModel");
            throw null;
        }
        // The holders are passed as they are, so the coroutine reads the radio button and text as
        // they are when it runs, not at click time.
        a1.a_2.m(w.d_2.e(viewModel), new AddXmlNodeCoroutine(viewerFragment, objectRef, objectRef2, null));
    }
}

/*
 * Handles a click in the paste dialog. The fragment and the pasted text are captured when the
 * listener is made, and a click starts PasteTextJob through AdsUtils.launch in the view model's
 * scope.
 */
package app.editor;

import android.content.DialogInterface;

import androidx.lifecycle.ViewModelKt;

import app.openfile.MainViewModel;
import util.AdsUtils;
import kotlin.jvm.internal.Intrinsics;

/**
 * Starts PasteTextJob with the pasted string once the user answers the confirmation dialog.
 */
public final class PasteTypeClickListener implements DialogInterface.OnClickListener {
    public final ViewerFragment fragment;
    public final String str;

    public PasteTypeClickListener(ViewerFragment viewerFragment, String str2) {
        this.fragment = viewerFragment;
        this.str = str2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ViewerFragment viewerFragment = this.fragment;
        String str3 = this.str;
        // These Kotlin null checks throw if either captured value is null, before any work starts.
        Intrinsics.checkNotNullParameter(viewerFragment, "this$0");
        Intrinsics.checkNotNullParameter(str3, "$str");
        // viewModel must be assigned before the dialog can be answered, or the click ends in an
        // UninitializedPropertyAccessException.
        MainViewModel viewModel = viewerFragment.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // The clicked button or item index is passed unchanged, so PasteTextJob decides what each
        // choice means.
        AdsUtils.launch(ViewModelKt.getViewModelScope(viewModel), new PasteTextJob(viewerFragment, i, str3));
    }
}

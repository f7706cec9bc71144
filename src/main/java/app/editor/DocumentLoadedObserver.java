/*
 * Connects a LiveData of Booleans to the viewer's reveal animation. Each update passes a new
 * RevealDocumentJob to AdsUtils.launch with the view model's scope.
 */
package app.editor;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelKt;

import app.openfile.MainViewModel;
import util.AdsUtils;
import kotlin.jvm.internal.Intrinsics;

/**
 * Every emitted Boolean, true or false, starts RevealDocumentJob; the value itself is ignored.
 */
public final class DocumentLoadedObserver implements Observer {
    public final ViewerFragment fragment;

    public DocumentLoadedObserver(ViewerFragment viewerFragment) {
        this.fragment = viewerFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        ViewerFragment viewerFragment = this.fragment;
        // A value of any other type throws ClassCastException at this cast, before anything is
        // launched.
        Boolean bool = (Boolean) obj;
        Intrinsics.checkNotNullParameter(viewerFragment, "this$0");
        // viewModel must be assigned before the first update arrives, or an
        // UninitializedPropertyAccessException is thrown.
        MainViewModel viewModel = viewerFragment.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        AdsUtils.launch(ViewModelKt.getViewModelScope(viewModel), new RevealDocumentJob(viewerFragment));
    }
}

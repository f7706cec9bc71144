package app.editor;

import app.openfile.MainViewModel;

/**
 * Every emitted Boolean, true or false, starts ReadFragmentRevealJob; the value itself is ignored.
 */
public final class BooleanValueObserver implements androidx.lifecycle.t_2 {
    public final ViewerFragment fragment;

    public BooleanValueObserver(ViewerFragment viewerFragment) {
        this.fragment = viewerFragment;
    }

    @Override
    public final void a(Object obj) {
        ViewerFragment viewerFragment = this.fragment;
        Boolean bool = (Boolean) obj;
        int i = ViewerFragment.requestCode;
        o2.p0_2.g(viewerFragment, "this$0");
        MainViewModel viewModel = viewerFragment.viewModel;
        if (viewModel == null) {
            o2.p0_2.s("viewModel");
            throw null;
        }
        a1.a_2.m(w.d_2.e(viewModel), new ReadFragmentRevealJob(viewerFragment, null));
    }
}

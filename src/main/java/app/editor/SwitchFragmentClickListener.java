package app.editor;

import android.view.View;

import app.openfile.MainViewModel;

/**
 * Leaves the write screen for the viewer, first reporting any edit made there.
 */
public final class SwitchFragmentClickListener implements View.OnClickListener {
    public final z5.j_2 isEdited;
    public final WriteFragment fragment;

    public SwitchFragmentClickListener(z5.j_2 booleanRef, WriteFragment writeFragment) {
        this.isEdited = booleanRef;
        this.fragment = writeFragment;
    }

    @Override
    public final void onClick(View view) {
        z5.j_2 booleanRef = this.isEdited;
        WriteFragment writeFragment = this.fragment;
        int i = WriteFragment.defaultFlag;
        
        o2.p0_2.g(booleanRef, "$isEdited");
        o2.p0_2.g(writeFragment, "this$0");
        
        // The flag is reset after posting, so a second switch without a new edit does not report
        // documentLoaded again.
        if (booleanRef.p) {
            MainViewModel viewModel = writeFragment.viewModel;
            if (viewModel != null) {
                viewModel.documentLoaded.i(Boolean.TRUE);
                booleanRef.p = false;
            } else {
                o2.p0_2.s("viewModel");
                throw null;
            }
        }
        
        androidx.fragment.app.z fragmentManager = writeFragment.q();
        androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
        
        // Fragments are tagged with their class's simple name.
        androidx.fragment.app.m_2 fragmentByTag = fragmentManager.F(((z5.d_2) z5.l_2.a(WriteFragment.class)).b());
        o2.p0_2.e(fragmentByTag);
        transaction.l(fragmentByTag);
        
        fragmentByTag = fragmentManager.F(((z5.d_2) z5.l_2.a(ViewerFragment.class)).b());
        o2.p0_2.e(fragmentByTag);
        transaction.n(fragmentByTag);
        
        // Both fragment changes are committed in one transaction.
        transaction.h();
    }
}

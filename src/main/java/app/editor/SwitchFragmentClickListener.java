/*
 * Leaves the write screen for the viewer by hiding WriteFragment and showing ViewerFragment in one
 * transaction, so neither fragment is destroyed. If the shared isEdited flag is set, it first sets
 * documentLoaded to true and clears the flag.
 */
package app.editor;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.openfile.MainViewModel;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Reflection;

public final class SwitchFragmentClickListener implements View.OnClickListener {
    public final BooleanRef isEdited;
    public final WriteFragment fragment;

    public SwitchFragmentClickListener(BooleanRef booleanRef, WriteFragment writeFragment) {
        this.isEdited = booleanRef;
        this.fragment = writeFragment;
    }

    @Override
    public final void onClick(View view) {
        BooleanRef booleanRef = this.isEdited;
        WriteFragment writeFragment = this.fragment;
        
        Intrinsics.checkNotNullParameter(booleanRef, "$isEdited");
        Intrinsics.checkNotNullParameter(writeFragment, "this$0");
        
        // The flag is cleared after the signal, so a later switch with no new edits does not set
        // documentLoaded again.
        if (booleanRef.element) {
            MainViewModel viewModel = writeFragment.viewModel;
            if (viewModel != null) {
                viewModel.documentLoaded.setValue(Boolean.TRUE);
                booleanRef.element = false;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
        }
        
        FragmentManager fragmentManager = writeFragment.getParentFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        
        // Fragments are tagged with their class's simple name.
        Fragment fragmentByTag = fragmentManager.findFragmentByTag(Reflection.getOrCreateKotlinClass(WriteFragment.class).getSimpleName());
        // Both fragments must already be added under their simple class names; a missing one makes
        // checkNotNull throw.
        Intrinsics.checkNotNull(fragmentByTag);
        // Hide and show keep both fragments and their state in the manager, unlike replace.
        transaction.hide(fragmentByTag);
        
        fragmentByTag = fragmentManager.findFragmentByTag(Reflection.getOrCreateKotlinClass(ViewerFragment.class).getSimpleName());
        Intrinsics.checkNotNull(fragmentByTag);
        transaction.show(fragmentByTag);
        
        transaction.commit();
    }
}

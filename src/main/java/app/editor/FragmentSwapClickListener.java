/*
 * Switches the visible screen in one transaction on the parent fragment manager, hiding the
 * fragment tagged with ViewerFragment's simple class name and showing the one tagged with
 * WriteFragment's. It only looks both fragments up by tag and never adds either one, so each must
 * already be in that manager under that tag.
 */
package app.editor;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class FragmentSwapClickListener implements View.OnClickListener {

    public final ViewerFragment fragment;

    public FragmentSwapClickListener(final ViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {

        final Fragment fragment = this.fragment;

        final FragmentManager fm = fragment.getParentFragmentManager();
        final FragmentTransaction command = fm.beginTransaction();

        final KClass<?> viewerFragmentKey
                = Reflection.getOrCreateKotlinClass(ViewerFragment.class);

        // The tag is the Kotlin class's simple name, so findFragmentByTag matches only fragments
        // that were added with exactly that string.
        final String viewerFragmentKeyString = viewerFragmentKey.getSimpleName();
        final Fragment viewerFragment = fm.findFragmentByTag(viewerFragmentKeyString);

        command.hide(viewerFragment);

        // The Edit button leads to the tree editor, which is tagged WriteFragment.
        final KClass<?> editorFragmentKey
                = Reflection.getOrCreateKotlinClass(WriteFragment.class);
        final String editorFragmentKeyString = editorFragmentKey.getSimpleName();
        final Fragment editorFragment = fm.findFragmentByTag(editorFragmentKeyString);

        command.show(editorFragment);

        // commit schedules the hide and the show to run together later on the main thread, not
        // immediately on this call.
        command.commit();
    }
}

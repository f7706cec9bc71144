package app.editor;

import android.view.View;

/**
 * Both fragments are found by strings derived from their own classes, so each must have been added
 * under exactly that string.
 */
public final class FragmentSwapClickListener implements View.OnClickListener {

    public final ViewerFragment fragment;

    public FragmentSwapClickListener(final ViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {

        final androidx.fragment.app.m_2 fragment = this.fragment;

        final androidx.fragment.app.z fm = fragment.q();
        final androidx.fragment.app.a_2 command = new androidx.fragment.app.a_2(fm);

        final z5.d_2 viewerFragmentKey
                = (z5.d_2) z5.l_2.a(ViewerFragment.class);

        final String viewerFragmentKeyString = viewerFragmentKey.b();
        final androidx.fragment.app.m_2 viewerFragment = fm.F(viewerFragmentKeyString);

        command.l(viewerFragment);

        final z5.d_2 editorFragmentKey
                = (z5.d_2) z5.l_2.a(EditorFragment.class);
        final String editorFragmentKeyString = editorFragmentKey.b();
        final androidx.fragment.app.m_2 editorFragment = fm.F(editorFragmentKeyString);

        command.n(editorFragment);

        command.h();
    }
}

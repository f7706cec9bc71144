/*
 * Shows or hides WriteFragment's three floating buttons together, using the first button as the
 * guide. If it is shown or about to be shown, all three are hidden; otherwise all three are shown.
 * Other buttons' states are not checked.
 */
package app.editor;

import android.view.View;

import app.databinding.FragmentWriteBinding;

public final class ToggleButtonsClickListener implements View.OnClickListener {

    public final WriteFragment fragment;

    public ToggleButtonsClickListener(WriteFragment editorFragment) {
        fragment = editorFragment;
    }

    @Override
    public void onClick(View view) {

        FragmentWriteBinding binding = fragment.binding;

        // toggle buttons visibility
        if (binding.wFloatingButton.isOrWillBeShown()) {
            binding.wFloatingButton.hide();
            binding.wFloatingButton2.hide();
            binding.wFloatingButton3.hide();
        } else {
            binding.wFloatingButton.show();
            binding.wFloatingButton2.show();
            binding.wFloatingButton3.show();
        }
    }
}

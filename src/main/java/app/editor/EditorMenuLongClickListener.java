/*
 * Shows a popup menu anchored to the long-pressed view with Share, an optional Consent entry,
 * Manual and Raw Text Editor, and sends the chosen item to a MenuItemClickListener built with the
 * same fragment.
 */
package app.editor;

import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import app.openfile.MainViewModel;

public final class EditorMenuLongClickListener implements View.OnLongClickListener {

    public final ViewerFragment fragment;

    public EditorMenuLongClickListener(final ViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(final View v) {
        final ViewerFragment fragment = this.fragment;
        final PopupMenu popupMenu = new PopupMenu(fragment.requireActivity(), v);
        final Menu menu = popupMenu.getMenu();
        menu.add("Share");

        final MainViewModel viewModel = fragment.viewModel;

        final boolean isConsentChecked = viewModel.consentChecked;
        // Consent is added only while the fragment's view model has consentChecked set, so the
        // menu holds either three or four entries.
        if (isConsentChecked) {
            menu.add("Consent");
        }

        menu.add("Manual");
        menu.add("Raw Text Editor");

        popupMenu.setOnMenuItemClickListener(new MenuItemClickListener(fragment));
        popupMenu.show();
        // Returning true marks the long press as consumed.
        return true;
    }
}

/*
 * Shows a popup menu with URL and Paste entries anchored to the long-pressed view and routes the
 * chosen item to a PasteMenuListener for the same fragment; returning true consumes the long
 * press.
 */
package app.editor;

import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

public final class UrlPasteMenuLongClickListener implements View.OnLongClickListener {

    public final ViewerFragment fragment;

    public UrlPasteMenuLongClickListener(final ViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(final View v) {
        final ViewerFragment fragment = this.fragment;
        final PopupMenu popupMenu = new PopupMenu(fragment.requireActivity(), v);

        final Menu menu = popupMenu.getMenu();
        menu.add("URL");
        menu.add("Paste");

        popupMenu.setOnMenuItemClickListener(
                new PasteMenuListener(fragment)
        );
        popupMenu.show();
        return true;
    }
}

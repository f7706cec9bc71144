/*
 * Shows a dialog titled New that lists XML, JSON Object and JSON Array, and hands the chosen
 * index, 0 to 2 in that order, to a FileTypeDialogListener for the same fragment.
 */
package app.editor;

import android.app.AlertDialog;
import android.view.View;

public final class NewItemClickListener implements View.OnClickListener {

    public final ViewerFragment fragment;

    public NewItemClickListener(final ViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        final ViewerFragment fragment = this.fragment;

        final AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireActivity());
        builder.setTitle("New");
        final String[] options = {"XML", "JSON Object", "JSON Array"};
        builder.setItems(options, new FileTypeDialogListener(fragment));
        builder.show();
    }
}

/*
 * Dialog button listener that does nothing; its shared INSTANCE serves any button that only needs
 * to close the dialog.
 */
package app.editor;

import android.content.DialogInterface;

public final class NoOpDialogListener implements DialogInterface.OnClickListener {
    public static final NoOpDialogListener INSTANCE = new NoOpDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}

/*
 * A dialog button listener whose click does nothing. It keeps no state, so a single static
 * INSTANCE can be shared.
 */
package app.editor;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {

    public static final CancelDialogListener INSTANCE = new CancelDialogListener();

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // do nothing
    }

}

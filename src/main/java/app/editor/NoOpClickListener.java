/*
 * A dialog button listener that does nothing, shared through one static INSTANCE so no new object
 * is made per dialog.
 */
package app.editor;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
    public static final NoOpClickListener INSTANCE=new NoOpClickListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //NO-OP
    }
}

/*
 * Dialog click listener whose onClick does nothing; the single static INSTANCE can be reused
 * wherever a button needs no action.
 */
package app.openfile;

import android.content.DialogInterface;

import com.torlaria.xmljsoneditor.MainActivity;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}

/*
 * Dialog button listener that closes the activity when pressed, whichever button or dialog fired
 * it.
 */
package app.openfile;

import android.content.DialogInterface;

import com.torlaria.xmljsoneditor.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class FinishOnClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public FinishOnClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        MainActivity mainActivity = this.activity;
        // Throws on a null activity reference before finish() is called.
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        mainActivity.finish();
    }
}

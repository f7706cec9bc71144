/*
 * Click listener that hides the soft keyboard for the clicked view's window and then clears focus
 * from whichever view holds it.
 */
package app.openfile;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.torlaria.xmljsoneditor.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class HideKeyboardClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public HideKeyboardClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        // The token comes from the clicked view, so the keyboard is hidden for the window that
        // view belongs to.
        mainActivity.getSystemService(InputMethodManager.class).hideSoftInputFromWindow(view.getWindowToken(), 0);
        View currentFocus = mainActivity.getCurrentFocus();
        // getCurrentFocus() returns null when no view has focus.
        if (currentFocus != null) {
            currentFocus.clearFocus();
        }
    }
}

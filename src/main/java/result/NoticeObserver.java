/*
 * Shows each (text, duration) pair posted to an observed LiveData as a Snackbar over the root view
 * of the MainActivity it holds.
 */
package result;

import androidx.lifecycle.Observer;

import com.google.android.material.snackbar.Snackbar;
import com.torlaria.xmljsoneditor.MainActivity;

import kotlin.Pair;

import kotlin.jvm.internal.Intrinsics;

public final class NoticeObserver implements Observer<Pair<String, Integer>> {
    public final MainActivity activity;

    public NoticeObserver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Shows the notice text in a Snackbar on the activity's root view; the Integer is the Snackbar
     * duration (-1 short, 0 long).
     */
    @Override // androidx.lifecycle.Observer
    public final void onChanged(Pair<String, Integer> pair) {
        MainActivity mainActivity = this.activity;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        // A null pair shows nothing, so the LiveData can hold null without a Snackbar appearing.
        if (pair == null) {
            return;
        }
        // A null duration in the pair makes intValue throw NullPointerException.
        Snackbar.make(mainActivity.binding.getRoot(), pair.getFirst(), pair.getSecond().intValue()).show();
    }
}
